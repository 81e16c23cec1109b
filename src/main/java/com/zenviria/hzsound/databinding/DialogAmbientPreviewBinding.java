/*
 * Binds the dialog_ambient_preview layout: a LinearLayout container for list entries and two
 * TextView buttons, all under a LinearLayout root. inflate creates the tree and passes its root to
 * bind. bind resolves the three children by id in order and hands them to the private constructor,
 * or throws NullPointerException naming the first id it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogAmbientPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ambientListContainer;

  @NonNull
  public final TextView btnAmbientClose;

  @NonNull
  public final TextView btnAmbientVip;

  private DialogAmbientPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ambientListContainer, @NonNull TextView btnAmbientClose,
      @NonNull TextView btnAmbientVip) {
    this.rootView = rootView;
    this.ambientListContainer = ambientListContainer;
    this.btnAmbientClose = btnAmbientClose;
    this.btnAmbientVip = btnAmbientVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAmbientPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAmbientPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is explicit so bind sees the dialog's own
    // root.
    View root = inflater.inflate(R.layout.dialog_ambient_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAmbientPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is ambient_list_container, btn_ambient_close, btn_ambient_vip; id holds the current
    // lookup when a break leaves this block.
    missingId: {
      id = R.id.ambient_list_container;
      // The assignment casts to LinearLayout, so a different view class with this id throws
      // ClassCastException.
      LinearLayout ambientListContainer = ViewBindings.findChildViewById(rootView, id);
      if (ambientListContainer == null) {
        break missingId;
      }

      id = R.id.btn_ambient_close;
      TextView btnAmbientClose = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientClose == null) {
        break missingId;
      }

      id = R.id.btn_ambient_vip;
      TextView btnAmbientVip = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientVip == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root cast throws ClassCastException if it is
      // not a LinearLayout.
      return new DialogAmbientPreviewBinding((LinearLayout) rootView, ambientListContainer,
          btnAmbientClose, btnAmbientVip);
    }
    // For example, with the container present but both buttons absent, the second lookup breaks
    // first and btn_ambient_close is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
