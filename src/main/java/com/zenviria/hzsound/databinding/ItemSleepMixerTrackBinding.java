/*
 * Gives typed access to the close icon, volume seek bar, emoji and name labels and indicator view
 * of one mixer track row whose root is a LinearLayout. The inflate overloads create the row's
 * layout and hand its root to bind. bind can also be called directly on a view inflated elsewhere.
 * bind looks up every child once and builds no binding if any of the five is absent, so callers
 * read the public fields instead of searching by id again.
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

@SuppressWarnings("CPD-START")
public final class ItemSleepMixerTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrackClose;

  @NonNull
  public final SeekBar seekbarTrackVolume;

  @NonNull
  public final TextView tvTrackEmoji;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final View vTrackIndicator;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument.
   */
  private ItemSleepMixerTrackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTrackClose, @NonNull SeekBar seekbarTrackVolume,
      @NonNull TextView tvTrackEmoji, @NonNull TextView tvTrackName,
      @NonNull View vTrackIndicator) {
    this.rootView = rootView;
    this.ivTrackClose = ivTrackClose;
    this.seekbarTrackVolume = seekbarTrackVolume;
    this.tvTrackEmoji = tvTrackEmoji;
    this.tvTrackName = tvTrackName;
    this.vTrackIndicator = vTrackIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepMixerTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepMixerTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. The inflater is
    // told false, and attaching happens below by hand. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_sleep_mixer_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepMixerTrackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. If, say, the seek bar is absent, id still holds
    // R.id.seekbar_track_volume when the block is left, and the exception message names that
    // entry.
    missingId: {
      id = R.id.iv_track_close;
      ImageView ivTrackClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackClose == null) {
        break missingId;
      }

      id = R.id.seekbar_track_volume;
      SeekBar seekbarTrackVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTrackVolume == null) {
        break missingId;
      }

      id = R.id.tv_track_emoji;
      TextView tvTrackEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackEmoji == null) {
        break missingId;
      }

      id = R.id.tv_track_name;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.v_track_indicator;
      View vTrackIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vTrackIndicator == null) {
        break missingId;
      }

      // The cast runs only after all five children are found. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ItemSleepMixerTrackBinding((LinearLayout) rootView, ivTrackClose,
          seekbarTrackVolume, tvTrackEmoji, tvTrackName, vTrackIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
