/*
 * Wraps the dialog_ringdroid_error layout, exposing an OK button, a message text view and a title
 * text view. inflate builds the view tree and hands the root to bind. bind checks
 * btn_ringdroid_error_ok, tv_ringdroid_error_message and tv_ringdroid_error_title in that order,
 * and constructs the binding only when all three are found. A missing child stops the search and
 * raises NullPointerException with that child's resource name.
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

public final class DialogRingdroidErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView used as the OK control. The binding sets no text or listener on it, so both come
   * from the layout or the caller.
   */
  @NonNull
  public final TextView btnRingdroidErrorOk;

  @NonNull
  public final TextView tvRingdroidErrorMessage;

  @NonNull
  public final TextView tvRingdroidErrorTitle;

  private DialogRingdroidErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRingdroidErrorOk, @NonNull TextView tvRingdroidErrorMessage,
      @NonNull TextView tvRingdroidErrorTitle) {
    this.rootView = rootView;
    this.btnRingdroidErrorOk = btnRingdroidErrorOk;
    this.tvRingdroidErrorMessage = tvRingdroidErrorMessage;
    this.tvRingdroidErrorTitle = tvRingdroidErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRingdroidErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRingdroidErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout
    // root itself and bind receives that rather than parent.
    View root = inflater.inflate(R.layout.dialog_ringdroid_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRingdroidErrorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_ringdroid_error_ok;
      TextView btnRingdroidErrorOk = ViewBindings.findChildViewById(rootView, id);
      if (btnRingdroidErrorOk == null) {
        break missingId;
      }

      id = R.id.tv_ringdroid_error_message;
      TextView tvRingdroidErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRingdroidErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_ringdroid_error_title;
      TextView tvRingdroidErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRingdroidErrorTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views, which is what makes the
      // @NonNull fields hold.
      return new DialogRingdroidErrorBinding((LinearLayout) rootView, btnRingdroidErrorOk,
          tvRingdroidErrorMessage, tvRingdroidErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
