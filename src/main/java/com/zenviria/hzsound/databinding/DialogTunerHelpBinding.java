/*
 * Builds the dialog_tuner_help layout and keeps typed handles to its close text view and its
 * scrolling content under a LinearLayout root. Both inflate overloads end in bind. bind resolves
 * the two child ids in order and returns a binding holding all three views, or throws naming the
 * first id it could not find.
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

public final class DialogTunerHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHelpClose;

  @NonNull
  public final ScrollView svHelpContent;

  private DialogTunerHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHelpClose,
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
  public static DialogTunerHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets suitable layout parameters. Attaching is
   * done separately afterwards, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogTunerHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tuner_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported. If both views are absent, the message names
   * btnHelpClose, because that check runs first.
   */
  @NonNull
  public static DialogTunerHelpBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnHelpClose;
      TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      id = R.id.svHelpContent;
      ScrollView svHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (svHelpContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DialogTunerHelpBinding((LinearLayout) rootView, btnHelpClose, svHelpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
