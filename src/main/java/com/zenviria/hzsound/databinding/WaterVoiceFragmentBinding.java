/*
 * Binds the water_voice_fragment resource: a RelativeLayout root containing a CardView, three
 * TextViews with the ids chip_15, chip_30 and chip_60, a control_panel LinearLayout, an
 * AnimEqualizerView, four ImageViews, a RecyclerView, a plain View with the id scrim, a timeLayout
 * LinearLayout with a time TextView, a title and a volume SeekBar. inflate inflates the resource
 * and passes it to bind. bind resolves all sixteen children in a fixed order and builds the
 * binding only if every one is found. Callers then read each field directly, so no child lookup
 * happens after bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.AnimEqualizerView;

/**
 * 水声模拟器的某个分组的布局
 */
public final class WaterVoiceFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView chip15;

  @NonNull
  public final TextView chip30;

  @NonNull
  public final TextView chip60;

  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final AnimEqualizerView eqView;

  @NonNull
  public final ImageView gaosi;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so any view class carrying the id scrim is accepted.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final ImageView startMusic;

  @NonNull
  public final ImageView stopMusic;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final SeekBar volumeSeekbar;

  private WaterVoiceFragmentBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TextView chip15, @NonNull TextView chip30, @NonNull TextView chip60,
      @NonNull LinearLayout controlPanel, @NonNull AnimEqualizerView eqView,
      @NonNull ImageView gaosi, @NonNull ImageView musicIcon, @NonNull RecyclerView recyclerView,
      @NonNull View scrim, @NonNull ImageView startMusic, @NonNull ImageView stopMusic,
      @NonNull TextView time, @NonNull LinearLayout timeLayout, @NonNull TextView title,
      @NonNull SeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chip15 = chip15;
    this.chip30 = chip30;
    this.chip60 = chip60;
    this.controlPanel = controlPanel;
    this.eqView = eqView;
    this.gaosi = gaosi;
    this.musicIcon = musicIcon;
    this.recyclerView = recyclerView;
    this.scrim = scrim;
    this.startMusic = startMusic;
    this.stopMusic = stopMusic;
    this.time = time;
    this.timeLayout = timeLayout;
    this.title = title;
    this.volumeSeekbar = volumeSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type rather than View, so callers can use RelativeLayout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static WaterVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When parent is non-null it only supplies layout
    // params, and the addView below attaches on request, which then needs that parent.
    View root = inflater.inflate(R.layout.water_voice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterVoiceFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Sixteen lookups run in field order, and each first stores its id, so a break leaves id at
    // the first missing view. For example, a tree lacking only scrim and title reports scrim,
    // because it is searched first.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chip_15;
      TextView chip15 = ViewBindings.findChildViewById(rootView, id);
      if (chip15 == null) {
        break missingId;
      }

      id = R.id.chip_30;
      TextView chip30 = ViewBindings.findChildViewById(rootView, id);
      if (chip30 == null) {
        break missingId;
      }

      id = R.id.chip_60;
      TextView chip60 = ViewBindings.findChildViewById(rootView, id);
      if (chip60 == null) {
        break missingId;
      }

      id = R.id.control_panel;
      LinearLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.eq_view;
      // findChildViewById is generic, so the assignment casts the found view. A view with id
      // eq_view of another class throws ClassCastException rather than taking the missing-id path.
      AnimEqualizerView eqView = ViewBindings.findChildViewById(rootView, id);
      if (eqView == null) {
        break missingId;
      }

      id = R.id.gaosi;
      ImageView gaosi = ViewBindings.findChildViewById(rootView, id);
      if (gaosi == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrim;
      // Only a null result breaks out here, since a View-typed lookup accepts any class.
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.startMusic;
      ImageView startMusic = ViewBindings.findChildViewById(rootView, id);
      if (startMusic == null) {
        break missingId;
      }

      id = R.id.stopMusic;
      ImageView stopMusic = ViewBindings.findChildViewById(rootView, id);
      if (stopMusic == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.volume_seekbar;
      SeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      // The root cast assumes bind received this layout's RelativeLayout root. Any other root type
      // throws ClassCastException after all sixteen lookups have succeeded.
      return new WaterVoiceFragmentBinding((RelativeLayout) rootView, cardView, chip15, chip30,
          chip60, controlPanel, eqView, gaosi, musicIcon, recyclerView, scrim, startMusic,
          stopMusic, time, timeLayout, title, volumeSeekbar);
    }
    // Only reached by a break. getResourceName turns the int id into a package:type/entry name, so
    // the message tells which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
