/*
 * Gives typed access to the item_drum_preset layout: a LinearLayout root plus three TextViews for
 * the BPM, name and style. Both inflate overloads end in bind, and a caller with an already
 * inflated view can call bind directly. bind resolves each child by id in a fixed order and builds
 * the object only after every lookup succeeds, so no instance ever exists with a missing view.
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
public final class ItemDrumPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPresetBpm;

  @NonNull
  public final TextView tvPresetName;

  @NonNull
  public final TextView tvPresetStyle;

  /**
   * Private, so bind is the only way to construct one, and it calls this only after all three
   * views were found.
   */
  private ItemDrumPresetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPresetBpm,
      @NonNull TextView tvPresetName, @NonNull TextView tvPresetStyle) {
    this.rootView = rootView;
    this.tvPresetBpm = tvPresetBpm;
    this.tvPresetName = tvPresetName;
    this.tvPresetStyle = tvPresetStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrumPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrumPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive the root's layout params from it, while false
    // stops it from attaching the root. Attaching happens below only on request, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_drum_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrumPresetBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.tv_preset_bpm;
      TextView tvPresetBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetBpm == null) {
        break missingId;
      }

      id = R.id.tv_preset_name;
      TextView tvPresetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetName == null) {
        break missingId;
      }

      id = R.id.tv_preset_style;
      TextView tvPresetStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetStyle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout. Any other root type fails here
      // with a ClassCastException, and only after all three children were found.
      return new ItemDrumPresetBinding((LinearLayout) rootView, tvPresetBpm, tvPresetName,
          tvPresetStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
