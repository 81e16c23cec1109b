/*
 * Binds the dialog_chakra_favorites layout to a LinearLayout root, an inner LinearLayout, an
 * ImageView and two TextViews. Inflation always routes through bind, which resolves the four
 * children in field order and throws on the first missing id. This leaves every public field
 * non-null.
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

public final class DialogChakraFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFavClose;

  /**
   * A LinearLayout found under the root by id ll_favorites_content. It is a different view from
   * the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llFavoritesContent;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView tvFavTitle;

  private DialogChakraFavoritesBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFavClose,
      @NonNull LinearLayout llFavoritesContent, @NonNull ImageView mIvCloseDialog,
      @NonNull TextView tvFavTitle) {
    this.rootView = rootView;
    this.btnFavClose = btnFavClose;
    this.llFavoritesContent = llFavoritesContent;
    this.mIvCloseDialog = mIvCloseDialog;
    this.tvFavTitle = tvFavTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChakraFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the inflater returns the layout root rather than the parent. When
   * attachToParent is true, addView runs on parent, which must then be non-null.
   */
  @NonNull
  public static DialogChakraFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chakra_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChakraFavoritesBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_fav_close;
      TextView btnFavClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFavClose == null) {
        break missingId;
      }

      id = R.id.ll_favorites_content;
      LinearLayout llFavoritesContent = ViewBindings.findChildViewById(rootView, id);
      if (llFavoritesContent == null) {
        break missingId;
      }

      // The id names here mix styles (mIvCloseDialog beside btn_fav_close), and each must match
      // the layout exactly for findChildViewById to succeed.
      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_fav_title;
      TextView tvFavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFavTitle == null) {
        break missingId;
      }

      // All four lookups passed. The root is cast to LinearLayout and throws ClassCastException if
      // it is another type.
      return new DialogChakraFavoritesBinding((LinearLayout) rootView, btnFavClose,
          llFavoritesContent, mIvCloseDialog, tvFavTitle);
    }
    // For example, if mIvCloseDialog is absent, the first two lookups succeed and the message ends
    // in id/mIvCloseDialog. tv_fav_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
