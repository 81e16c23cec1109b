/*
 * Exposes the title and message TextViews of the dialog_lissajous_gif_progress layout, which has a
 * LinearLayout root. bind checks tv_gif_progress_msg and then tv_gif_progress_title, throwing on
 * the first one that is absent. Only a complete pair reaches the private constructor; inflate just
 * creates the tree and hands it to bind.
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

public final class DialogLissajousGifProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor. The field is final, but the TextView's own text can still be
   * changed through it.
   */
  @NonNull
  public final TextView tvGifProgressMsg;

  @NonNull
  public final TextView tvGifProgressTitle;

  private DialogLissajousGifProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGifProgressMsg, @NonNull TextView tvGifProgressTitle) {
    this.rootView = rootView;
    this.tvGifProgressMsg = tvGifProgressMsg;
    this.tvGifProgressTitle = tvGifProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLissajousGifProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLissajousGifProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lissajous_gif_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLissajousGifProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_gif_progress_msg;
      TextView tvGifProgressMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvGifProgressMsg == null) {
        break missingId;
      }

      id = R.id.tv_gif_progress_title;
      TextView tvGifProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGifProgressTitle == null) {
        break missingId;
      }

      return new DialogLissajousGifProgressBinding((LinearLayout) rootView, tvGifProgressMsg,
          tvGifProgressTitle);
    }
    // Reached only through a break, so id always holds one of the two ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
