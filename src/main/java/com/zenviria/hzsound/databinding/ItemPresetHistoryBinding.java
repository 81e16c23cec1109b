/*
 * Binds the item_preset_history layout, a LinearLayout root holding an ImageView and two
 * TextViews. bind first casts the root into itemRoot, then looks up iv_wave_icon, tv_preset_detail
 * and tv_preset_label in order. Once all are found, it builds the instance through the private
 * constructor. getRoot's rootView and the public itemRoot are filled from the same root view, so
 * they are one object.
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

public final class ItemPresetHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView ivWaveIcon;

  @NonNull
  public final TextView tvPresetDetail;

  @NonNull
  public final TextView tvPresetLabel;

  private ItemPresetHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRoot, @NonNull ImageView ivWaveIcon,
      @NonNull TextView tvPresetDetail, @NonNull TextView tvPresetLabel) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivWaveIcon = ivWaveIcon;
    this.tvPresetDetail = tvPresetDetail;
    this.tvPresetLabel = tvPresetLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens afterwards, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_preset_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This cast runs before any lookup and before id is set. A root that is not a LinearLayout
      // therefore fails at once with ClassCastException rather than through the missing-view path.
      LinearLayout itemRoot = (LinearLayout) rootView;

      // From here each ID is stored before its search, so a null result breaks out with the
      // failing ID. If iv_wave_icon is missing, neither TextView is searched.
      id = R.id.iv_wave_icon;
      ImageView ivWaveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveIcon == null) {
        break missingId;
      }

      id = R.id.tv_preset_detail;
      TextView tvPresetDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetDetail == null) {
        break missingId;
      }

      id = R.id.tv_preset_label;
      TextView tvPresetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetLabel == null) {
        break missingId;
      }

      return new ItemPresetHistoryBinding((LinearLayout) rootView, itemRoot, ivWaveIcon,
          tvPresetDetail, tvPresetLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
