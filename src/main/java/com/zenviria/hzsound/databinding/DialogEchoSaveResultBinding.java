/*
 * Binds the dialog_echo_save_result layout: a root LinearLayout, a TextView used to close it, and
 * a TextView for a save path. inflate creates the tree and calls bind. bind finds btn_close_result
 * and then tv_save_path, and only builds the binding when both exist.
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

public final class DialogEchoSaveResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseResult;

  /**
   * Starts with whatever text the layout gives it. Showing the actual path is left to the caller.
   */
  @NonNull
  public final TextView tvSavePath;

  private DialogEchoSaveResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseResult, @NonNull TextView tvSavePath) {
    this.rootView = rootView;
    this.btnCloseResult = btnCloseResult;
    this.tvSavePath = tvSavePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEchoSaveResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEchoSaveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. Attaching happens on the next lines
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_echo_save_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEchoSaveResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btn_close_result is missing, the block exits before tv_save_path is searched, so the
    // message always names the first gap.
    missingId: {
      id = R.id.btn_close_result;
      TextView btnCloseResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseResult == null) {
        break missingId;
      }

      id = R.id.tv_save_path;
      TextView tvSavePath = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogEchoSaveResultBinding((LinearLayout) rootView, btnCloseResult, tvSavePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
