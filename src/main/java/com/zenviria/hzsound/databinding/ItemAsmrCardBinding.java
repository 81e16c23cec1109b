/*
 * Binds the item_asmr_card layout: a LinearLayout root with text views for category, emoji, name
 * and a VIP badge. Either inflate overload produces the view tree and delegates to bind. bind
 * fetches each child by id from beneath the root and fails fast with a NullPointerException naming
 * the missing resource if any is absent. Callers use the public fields to fill the card and
 * getRoot to place it.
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

public final class ItemAsmrCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVipBadge;

  private ItemAsmrCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCategory,
      @NonNull TextView tvEmoji, @NonNull TextView tvName, @NonNull TextView tvVipBadge) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
    this.tvEmoji = tvEmoji;
    this.tvName = tvName;
    this.tvVipBadge = tvVipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAsmrCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAsmrCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_asmr_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAsmrCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child so the failing id can be reported.
    int id;
    missingId: {
      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_vip_badge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      return new ItemAsmrCardBinding((LinearLayout) rootView, tvCategory, tvEmoji, tvName,
          tvVipBadge);
    }
    // Reaching here means a break fired, so id still holds the resource that was not found.
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
