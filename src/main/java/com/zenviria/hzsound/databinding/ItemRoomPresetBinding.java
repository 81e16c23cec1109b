/*
 * Binds the item_room_preset layout, a LinearLayout root with three TextViews, to public final
 * fields. inflate hands its new tree to bind, which looks the three IDs up in order. It then
 * either builds the instance through the private constructor or throws NullPointerException naming
 * the first ID not found.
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

public final class ItemRoomPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomRt60;

  @NonNull
  public final TextView tvVipTag;

  private ItemRoomPresetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRoomName,
      @NonNull TextView tvRoomRt60, @NonNull TextView tvVipTag) {
    this.rootView = rootView;
    this.tvRoomName = tvRoomName;
    this.tvRoomRt60 = tvRoomRt60;
    this.tvVipTag = tvVipTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the returned root has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomPresetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Because id is assigned before each search, a missing tv_room_rt60 ends the block with id
    // naming tv_room_rt60, and tv_vip_tag is never searched.
    missingId: {
      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_rt60;
      TextView tvRoomRt60 = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomRt60 == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag;
      TextView tvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three lookups succeed, and any other root
      // type throws ClassCastException here.
      return new ItemRoomPresetBinding((LinearLayout) rootView, tvRoomName, tvRoomRt60, tvVipTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
