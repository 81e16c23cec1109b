/*
 * Binds the dialog_tinnitus_history layout: a close text view, a close image and the LinearLayout
 * llHistoryContent, all under a LinearLayout root. inflate creates the tree and passes its root to
 * bind. bind finds each view by id and either returns the binding or throws naming the first id it
 * lacks.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogTinnitusHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * Found by id among the root's descendants, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout llHistoryContent;

  @NonNull
  public final ImageView mIvCloseDialog;

  private DialogTinnitusHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout llHistoryContent, @NonNull ImageView mIvCloseDialog) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llHistoryContent = llHistoryContent;
    this.mIvCloseDialog = mIvCloseDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTinnitusHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTinnitusHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done separately, so bind sees the layout's
    // own root.
    View root = inflater.inflate(R.layout.dialog_tinnitus_history, parent, false);
    // parent must not be null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTinnitusHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so whichever lookup breaks leaves its own id for the
    // message. btn_close is tried first.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ll_history_content;
      LinearLayout llHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryContent == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root cast throws ClassCastException
      // if the top element is not a LinearLayout.
      return new DialogTinnitusHistoryBinding((LinearLayout) rootView, btnClose, llHistoryContent,
          mIvCloseDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
