/*
 * Binds the item_auto_voice_preset layout, whose root is itself a single TextView, so no child
 * lookup is needed and the root and tvPreset refer to the same view.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenviria.hzsound.R;

public final class ItemAutoVoicePresetBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPreset;

  private ItemAutoVoicePresetBinding(@NonNull TextView rootView, @NonNull TextView tvPreset) {
    this.rootView = rootView;
    this.tvPreset = tvPreset;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoVoicePresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoVoicePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the TextView itself, which bind requires; attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.item_auto_voice_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoVoicePresetBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null root would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView; any other view throws ClassCastException here.
    TextView tvPreset = (TextView) rootView;

    return new ItemAutoVoicePresetBinding((TextView) rootView, tvPreset);
  }
}
