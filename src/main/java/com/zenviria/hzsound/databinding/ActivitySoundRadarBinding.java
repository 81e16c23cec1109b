/*
 * Holds typed references to the views of the activity_sound_radar layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind finds each of the eleven
 * required children by id in a fixed order, then either builds the holder or throws an exception
 * naming the first absent id. The references are set once in the private constructor, and getRoot
 * returns the root.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.radar.RadarView;

public final class ActivitySoundRadarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final Button btnToggleRadar;

  @NonNull
  public final ProgressBar pbLeft;

  @NonNull
  public final ProgressBar pbRight;

  /**
   * Typed as the app's RadarView, so a view of another class at radar_view makes bind throw a
   * ClassCastException at that lookup.
   */
  @NonNull
  public final RadarView radarView;

  /**
   * toolbar and vStatusDot are typed as plain View, so any view class may sit at those ids, but
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvLeftDb;

  @NonNull
  public final TextView tvRightDb;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View vStatusDot;

  private ActivitySoundRadarBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHelp,
      @NonNull Button btnToggleRadar, @NonNull ProgressBar pbLeft, @NonNull ProgressBar pbRight,
      @NonNull RadarView radarView, @NonNull View toolbar, @NonNull TextView tvLeftDb,
      @NonNull TextView tvRightDb, @NonNull TextView tvStatus, @NonNull TextView tvTip,
      @NonNull View vStatusDot) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnToggleRadar = btnToggleRadar;
    this.pbLeft = pbLeft;
    this.pbRight = pbRight;
    this.radarView = radarView;
    this.toolbar = toolbar;
    this.tvLeftDb = tvLeftDb;
    this.tvRightDb = tvRightDb;
    this.tvStatus = tvStatus;
    this.tvTip = tvTip;
    this.vStatusDot = vStatusDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundRadarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root element are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own LinearLayout root; parent
    // only supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sound_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundRadarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first missing id stops the scan: if both pb_left and radar_view were absent, the check
    // fails at pb_left and only that id is reported.
    missingId: {
      id = R.id.btn_help;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_toggle_radar;
      Button btnToggleRadar = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleRadar == null) {
        break missingId;
      }

      id = R.id.pb_left;
      ProgressBar pbLeft = ViewBindings.findChildViewById(rootView, id);
      if (pbLeft == null) {
        break missingId;
      }

      id = R.id.pb_right;
      ProgressBar pbRight = ViewBindings.findChildViewById(rootView, id);
      if (pbRight == null) {
        break missingId;
      }

      id = R.id.radar_view;
      RadarView radarView = ViewBindings.findChildViewById(rootView, id);
      if (radarView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_left_db;
      TextView tvLeftDb = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDb == null) {
        break missingId;
      }

      id = R.id.tv_right_db;
      TextView tvRightDb = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDb == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_status_dot;
      View vStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (vStatusDot == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after every
      // child was found.
      return new ActivitySoundRadarBinding((LinearLayout) rootView, btnHelp, btnToggleRadar, pbLeft,
          pbRight, radarView, toolbar, tvLeftDb, tvRightDb, tvStatus, tvTip, vStatusDot);
    }
    // id holds the value from the last assignment before the break, so the message names exactly
    // the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
