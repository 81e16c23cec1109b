/*
 * Gives typed access to the item_dtmf_key_ext layout, which has the same key_root, tv_digit and
 * tv_sub children as the plain key item plus a tag_vip TextView. inflate creates the layout and
 * passes it to bind. bind resolves the four ids in order and constructs the binding only when all
 * of them are present.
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
public final class ItemDtmfKeyExtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout keyRoot;

  /**
   * The one child not present in the plain key layout. bind requires it, so a key layout without
   * tag_vip cannot be bound with this class.
   */
  @NonNull
  public final TextView tagVip;

  @NonNull
  public final TextView tvDigit;

  @NonNull
  public final TextView tvSub;

  private ItemDtmfKeyExtBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout keyRoot,
      @NonNull TextView tagVip, @NonNull TextView tvDigit, @NonNull TextView tvSub) {
    this.rootView = rootView;
    this.keyRoot = keyRoot;
    this.tagVip = tagVip;
    this.tvDigit = tvDigit;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDtmfKeyExtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDtmfKeyExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root, so attachToParent alone decides whether it
    // is added. Adding it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dtmf_key_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDtmfKeyExtBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // For example, if tag_vip is absent, id still holds R.id.tag_vip at the break. tv_digit and
    // tv_sub are then never searched, and the message names tag_vip.
    missingId: {
      id = R.id.key_root;
      LinearLayout keyRoot = ViewBindings.findChildViewById(rootView, id);
      if (keyRoot == null) {
        break missingId;
      }

      id = R.id.tag_vip;
      TextView tagVip = ViewBindings.findChildViewById(rootView, id);
      if (tagVip == null) {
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

      // The constructor is private, so this is the only place an instance is created. It also
      // requires the top view to be a LinearLayout.
      return new ItemDtmfKeyExtBinding((LinearLayout) rootView, keyRoot, tagVip, tvDigit, tvSub);
    }
    // Converts the id of the first missing child to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
