/*
 * Binds the item_water_sound layout to typed references for a play button, an AnimEqualizerView, a
 * cover image, a volume SeekBar and two text views, all held under a LinearLayout root. The
 * one-argument inflate delegates to the three-argument form, which inflates and hands the root to
 * bind. bind resolves the six children in a fixed order and either returns the holder or throws
 * for the first one that is absent. The fields are final and set once in the private constructor.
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
import com.zenviria.hzsound.view.AnimEqualizerView;

public final class ItemWaterSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final AnimEqualizerView eqView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  private ItemWaterSoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPlay,
      @NonNull AnimEqualizerView eqView, @NonNull ImageView ivCover, @NonNull SeekBar sbVolume,
      @NonNull TextView tvTags, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.eqView = eqView;
    this.ivCover = ivCover;
    this.sbVolume = sbVolume;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added by hand afterwards, so
    // with true the parent argument must not be null.
    View root = inflater.inflate(R.layout.item_water_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterSoundBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single error exit: any null lookup breaks out with id still holding
    // the id just searched.
    missingId: {
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.eq_view;
      // The lookup's type comes from this variable, so a view with this id of an unrelated class
      // fails with a ClassCastException instead of being reported as missing.
      AnimEqualizerView eqView = ViewBindings.findChildViewById(rootView, id);
      if (eqView == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      SeekBar sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemWaterSoundBinding((LinearLayout) rootView, btnPlay, eqView, ivCover, sbVolume,
          tvTags, tvTitle);
    }
    // getResourceName turns the numeric id back into its resource name, so the
    // NullPointerException message shows the layout's id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
