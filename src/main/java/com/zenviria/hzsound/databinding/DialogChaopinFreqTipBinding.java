/*
 * Binds the dialog_chaopin_freq_tip layout to a LinearLayout root, an ImageView and a TextView.
 * Inflating always ends in bind, which resolves both children or throws, so a constructed binding
 * holds no nulls.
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

public final class DialogChaopinFreqTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvCloseDialog;

  /**
   * Found by id tv_i_know, the second and last lookup in bind.
   */
  @NonNull
  public final TextView tvIKnow;

  private DialogChaopinFreqTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView tvIKnow) {
    this.rootView = rootView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.tvIKnow = tvIKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChaopinFreqTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the view it returns is the layout root. addView attaches
   * afterwards when asked, which requires a non-null parent.
   */
  @NonNull
  public static DialogChaopinFreqTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chaopin_freq_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChaopinFreqTipBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new DialogChaopinFreqTipBinding((LinearLayout) rootView, mIvCloseDialog, tvIKnow);
    }
    // Here id is the lookup that broke out of the block. For example, a layout missing tv_i_know
    // gets past mIvCloseDialog and then reports id/tv_i_know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
