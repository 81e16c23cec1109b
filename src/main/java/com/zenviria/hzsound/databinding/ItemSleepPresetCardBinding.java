/*
 * Binds the emoji and name labels of a preset card whose root is a FrameLayout. inflate creates
 * the card's layout and passes its root to bind. bind can also take a view inflated elsewhere.
 * Either way, both labels are resolved once and checked before a binding exists.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

@SuppressWarnings("CPD-START")
public final class ItemSleepPresetCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPresetEmoji;

  @NonNull
  public final TextView tvPresetName;

  private ItemSleepPresetCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPresetEmoji, @NonNull TextView tvPresetName) {
    this.rootView = rootView;
    this.tvPresetEmoji = tvPresetEmoji;
    this.tvPresetName = tvPresetName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepPresetCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepPresetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so layout parameters come from parent.
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_sleep_preset_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepPresetCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the emoji label is found but the name label is not, id holds R.id.tv_preset_name on exit,
    // and that resource name goes into the exception.
    missingId: {
      id = R.id.tv_preset_emoji;
      TextView tvPresetEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetEmoji == null) {
        break missingId;
      }

      id = R.id.tv_preset_name;
      TextView tvPresetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetName == null) {
        break missingId;
      }

      // Reached only when both labels exist. A root other than a FrameLayout throws
      // ClassCastException at this cast.
      return new ItemSleepPresetCardBinding((FrameLayout) rootView, tvPresetEmoji, tvPresetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
