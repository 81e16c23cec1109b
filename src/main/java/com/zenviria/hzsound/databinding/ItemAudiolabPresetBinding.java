/*
 * Binds the item_audiolab_preset layout, a FrameLayout holding a preset button and a VIP badge
 * text. The inflate overloads create the tree and pass it to bind. bind requires both children and
 * throws, naming the first id it cannot find; otherwise it returns a binding whose getRoot is the
 * FrameLayout.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemAudiolabPresetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnPreset;

  @NonNull
  public final TextView tvVipBadge;

  private ItemAudiolabPresetBinding(@NonNull FrameLayout rootView, @NonNull Button btnPreset,
      @NonNull TextView tvVipBadge) {
    this.rootView = rootView;
    this.btnPreset = btnPreset;
    this.tvVipBadge = tvVipBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudiolabPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudiolabPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audiolab_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudiolabPresetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child so the failing id can be reported.
    int id;
    missingId: {
      // The button is looked up before the badge, so if both are absent the error names
      // btn_preset.
      id = R.id.btn_preset;
      Button btnPreset = ViewBindings.findChildViewById(rootView, id);
      if (btnPreset == null) {
        break missingId;
      }

      id = R.id.tv_vip_badge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemAudiolabPresetBinding((FrameLayout) rootView, btnPreset, tvVipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
