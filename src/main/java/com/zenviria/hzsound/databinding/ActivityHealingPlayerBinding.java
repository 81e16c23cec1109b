/*
 * Binds the activity_healing_player layout to typed fields, following the same path as the
 * play-screen binding. An inflate overload builds the view tree and calls bind, which looks up
 * each required child by id in declaration order and passes them to the private constructor. The
 * root must be a LinearLayout, and a missing child makes bind throw NullPointerException naming
 * the first absent id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityHealingPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCompare;

  @NonNull
  public final LinearLayout btnCustomHz;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final TextView btnJourney;

  @NonNull
  public final GridLayout gridFrequencies;

  @NonNull
  public final ImageView ivBack;

  /**
   * Set to the root view itself rather than to a looked-up child, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout llFavorites;

  @NonNull
  public final TextView tvTotalDuration;

  private ActivityHealingPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCompare, @NonNull LinearLayout btnCustomHz,
      @NonNull ImageView btnHelp, @NonNull TextView btnJourney,
      @NonNull GridLayout gridFrequencies, @NonNull ImageView ivBack,
      @NonNull LinearLayout layout2, @NonNull LinearLayout llFavorites,
      @NonNull TextView tvTotalDuration) {
    this.rootView = rootView;
    this.btnCompare = btnCompare;
    this.btnCustomHz = btnCustomHz;
    this.btnHelp = btnHelp;
    this.btnJourney = btnJourney;
    this.gridFrequencies = gridFrequencies;
    this.ivBack = ivBack;
    this.layout_2 = layout2;
    this.llFavorites = llFavorites;
    this.tvTotalDuration = tvTotalDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, or addView throws NullPointerException.
   * Inflating with attachToRoot false keeps the layout's own root as the value passed to bind.
   */
  @NonNull
  public static ActivityHealingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_healing_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealingPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. The fields are non-null only because
    // this block is left normally, through the return, after every check has passed.
    missingId: {
      id = R.id.btn_compare;
      ImageView btnCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      id = R.id.btn_custom_hz;
      LinearLayout btnCustomHz = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomHz == null) {
        break missingId;
      }

      id = R.id.btn_help;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_journey;
      TextView btnJourney = ViewBindings.findChildViewById(rootView, id);
      if (btnJourney == null) {
        break missingId;
      }

      id = R.id.grid_frequencies;
      GridLayout gridFrequencies = ViewBindings.findChildViewById(rootView, id);
      if (gridFrequencies == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This is the root itself, because the child search below never looks at the root; a root of
      // another class throws ClassCastException here, before ll_favorites and tv_total_duration
      // are checked.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.ll_favorites;
      LinearLayout llFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llFavorites == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      return new ActivityHealingPlayerBinding((LinearLayout) rootView, btnCompare, btnCustomHz,
          btnHelp, btnJourney, gridFrequencies, ivBack, layout2, llFavorites, tvTotalDuration);
    }
    // The message carries the full resource name, for example "com.zenviria.hzsound:id/ll_favorites".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id naming the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
