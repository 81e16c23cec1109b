/*
 * Binds the dialog_pet_help layout, exposing its LinearLayout root, a TextView and a ScrollView.
 * Both inflate overloads end in bind, which finds the two children by id and fails with
 * NullPointerException naming the first one absent.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogPetHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHelpClose;

  @NonNull
  public final ScrollView svHelpContent;

  private DialogPetHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHelpClose,
      @NonNull ScrollView svHelpContent) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
    this.svHelpContent = svHelpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPetHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPetHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs the root's layout parameters, but attachment waits for the addView below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_pet_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPetHelpBinding bind(@NonNull View rootView) {
    int id;
    // btnHelpClose is checked before svHelpContent, so if both are missing the message names
    // btnHelpClose.
    missingId: {
      id = R.id.btnHelpClose;
      TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      id = R.id.svHelpContent;
      // Declared as ScrollView, so a differently typed view with this id throws ClassCastException
      // here.
      ScrollView svHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (svHelpContent == null) {
        break missingId;
      }

      return new DialogPetHelpBinding((LinearLayout) rootView, btnHelpClose, svHelpContent);
    }
    // The id left by the break is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
