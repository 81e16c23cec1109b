/*
 * Gives typed access to the item_dtmf_key layout: the top LinearLayout, an inner LinearLayout with
 * id key_root, and two TextViews for the digit and a sub label. inflate creates the layout and
 * calls bind. bind checks the three ids in order and throws NullPointerException naming the first
 * one that is absent.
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

/**
 * @noinspection unused
 */
public final class ItemDtmfKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id under the top view. It is separate from the root that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout keyRoot;

  @NonNull
  public final TextView tvDigit;

  @NonNull
  public final TextView tvSub;

  private ItemDtmfKeyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout keyRoot,
      @NonNull TextView tvDigit, @NonNull TextView tvSub) {
    this.rootView = rootView;
    this.keyRoot = keyRoot;
    this.tvDigit = tvDigit;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDtmfKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDtmfKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but attaches only if asked. That path requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_dtmf_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDtmfKeyBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The lookups run key_root, tv_digit, then tv_sub. If several are missing, only the first in
    // that order is reported.
    missingId: {
      id = R.id.key_root;
      LinearLayout keyRoot = ViewBindings.findChildViewById(rootView, id);
      if (keyRoot == null) {
        break missingId;
      }

      id = R.id.tv_digit;
      TextView tvDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvDigit == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // Casting the top view to LinearLayout is the last check and throws ClassCastException for
      // any other root type.
      return new ItemDtmfKeyBinding((LinearLayout) rootView, keyRoot, tvDigit, tvSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
