/*
 * Binds the item_asmr_track layout, a LinearLayout row with mute and remove image views, a volume
 * seek bar, an azimuth text and a track name text. inflate builds the row, and bind collects the
 * five children by id. A binding exists only if every child was found, so code holding one can use
 * any field without null checks. A missing child aborts bind with a NullPointerException carrying
 * that child's resource name.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemAsmrTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextView tvAzimuth;

  @NonNull
  public final TextView tvTrackName;

  private ItemAsmrTrackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMute,
      @NonNull ImageView ivRemove, @NonNull SeekBar seekbarVolume, @NonNull TextView tvAzimuth,
      @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.ivMute = ivMute;
    this.ivRemove = ivRemove;
    this.seekbarVolume = seekbarVolume;
    this.tvAzimuth = tvAzimuth;
    this.tvTrackName = tvTrackName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAsmrTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAsmrTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it
    // while still returning the row itself for bind.
    View root = inflater.inflate(R.layout.item_asmr_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAsmrTrackBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child so the failing id can be reported.
    int id;
    missingId: {
      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // The typed lookup assumes the view with this id is a SeekBar. A view of another class under
      // the same id throws ClassCastException at this assignment rather than being reported as
      // missing.
      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.tv_azimuth;
      TextView tvAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAzimuth == null) {
        break missingId;
      }

      id = R.id.tv_track_name;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      // This cast requires a LinearLayout at the top of the layout.
      return new ItemAsmrTrackBinding((LinearLayout) rootView, ivMute, ivRemove, seekbarVolume,
          tvAzimuth, tvTrackName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
