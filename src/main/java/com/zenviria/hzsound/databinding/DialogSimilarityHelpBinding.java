/*
 * Binds the dialog_similarity_help layout, whose root is a ScrollView, to its single required
 * close button; inflate builds the tree and bind verifies btn_help_close exists before wrapping
 * both views in an instance.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogSimilarityHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnHelpClose;

  private DialogSimilarityHelpBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnHelpClose) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimilarityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimilarityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation, so bind gets the ScrollView rather than
    // the parent; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_similarity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimilarityHelpBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_help_close;
      TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      // The cast holds only when the layout root is a ScrollView.
      return new DialogSimilarityHelpBinding((ScrollView) rootView, btnHelpClose);
    }
    // The only id that can be reported here is btn_help_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
