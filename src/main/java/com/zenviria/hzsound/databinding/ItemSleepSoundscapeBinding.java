/*
 * Binds a soundscape list item whose root is a FrameLayout. It holds an inner LinearLayout
 * background and three labels for emoji, info and name. inflate creates the item layout and gives
 * its root to bind, or bind takes an existing view. Every child is resolved once, and a missing
 * child stops construction with an exception naming it.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

@SuppressWarnings("CPD-START")
public final class ItemSleepSoundscapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llItemBg;

  @NonNull
  public final TextView tvItemEmoji;

  @NonNull
  public final TextView tvItemInfo;

  @NonNull
  public final TextView tvItemName;

  private ItemSleepSoundscapeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llItemBg, @NonNull TextView tvItemEmoji, @NonNull TextView tvItemInfo,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.llItemBg = llItemBg;
    this.tvItemEmoji = tvItemEmoji;
    this.tvItemInfo = tvItemInfo;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepSoundscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepSoundscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent here gives the root layout parameters, while attaching stays under
    // attachToParent. A true flag with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_sleep_soundscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepSoundscapeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Four lookups in field order. With the background and emoji present but the info label
    // absent, the block exits with id equal to R.id.tv_item_info, and that name is thrown.
    missingId: {
      id = R.id.ll_item_bg;
      LinearLayout llItemBg = ViewBindings.findChildViewById(rootView, id);
      if (llItemBg == null) {
        break missingId;
      }

      id = R.id.tv_item_emoji;
      TextView tvItemEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEmoji == null) {
        break missingId;
      }

      id = R.id.tv_item_info;
      TextView tvItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvItemInfo == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // Only reached when all four children exist. The root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ItemSleepSoundscapeBinding((FrameLayout) rootView, llItemBg, tvItemEmoji,
          tvItemInfo, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
