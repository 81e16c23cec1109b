/*
 * Binds the activity_spectrogram layout: a root LinearLayout and fifteen child views, including
 * buttons, a filter grid, a seek bar, a custom spectrum view and several text views, are found
 * once and held in final fields. The inflate overloads load the layout and pass its root to bind,
 * and bind can also take a view inflated elsewhere. bind checks the ids one by one and constructs
 * the binding only when every view is present, otherwise throwing with the first missing view's
 * resource name. Because the constructor is private, every instance comes from bind with all
 * references already checked for null.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.spectrum.SpectrumView;

public final class ActivitySpectrogramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final GridLayout gridFilters;

  @NonNull
  public final ImageView ivHelp;

  /**
   * A LinearLayout nested inside the root, separate from rootView despite sharing its type.
   */
  @NonNull
  public final LinearLayout layoutResultActions;

  @NonNull
  public final SeekBar seekFilter;

  /**
   * The app's custom view type; a view of another class under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final SpectrumView spectrumView;

  /**
   * Declared as plain View, so bind accepts any view class under this id and callers must cast for
   * anything more specific.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvFilterDesc;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMaxDb;

  @NonNull
  public final TextView tvPeakHz;

  @NonNull
  public final TextView tvStatus;

  /**
   * Receives views that bind has already checked for null, one argument per field in field order.
   */
  private ActivitySpectrogramBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull Button btnPlay, @NonNull Button btnSave, @NonNull Button btnShare,
      @NonNull GridLayout gridFilters, @NonNull ImageView ivHelp,
      @NonNull LinearLayout layoutResultActions, @NonNull SeekBar seekFilter,
      @NonNull SpectrumView spectrumView, @NonNull View toolbar, @NonNull TextView tvFilterDesc,
      @NonNull TextView tvHint, @NonNull TextView tvMaxDb, @NonNull TextView tvPeakHz,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.gridFilters = gridFilters;
    this.ivHelp = ivHelp;
    this.layoutResultActions = layoutResultActions;
    this.seekFilter = seekFilter;
    this.spectrumView = spectrumView;
    this.toolbar = toolbar;
    this.tvFilterDesc = tvFilterDesc;
    this.tvHint = tvHint;
    this.tvMaxDb = tvMaxDb;
    this.tvPeakHz = tvPeakHz;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant return type narrows ViewBinding's View to LinearLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivitySpectrogramBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached and its root params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpectrogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater would return the
    // parent instead of the layout's own root, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_spectrogram, parent, false);
    // Attaching happens here after inflating; parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpectrogramBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // Ids are checked in field order, so if both btn_play and tv_status are absent the error names
    // btn_play.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_play;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.grid_filters;
      GridLayout gridFilters = ViewBindings.findChildViewById(rootView, id);
      if (gridFilters == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.layout_result_actions;
      LinearLayout layoutResultActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultActions == null) {
        break missingId;
      }

      id = R.id.seek_filter;
      SeekBar seekFilter = ViewBindings.findChildViewById(rootView, id);
      if (seekFilter == null) {
        break missingId;
      }

      id = R.id.spectrum_view;
      SpectrumView spectrumView = ViewBindings.findChildViewById(rootView, id);
      if (spectrumView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_filter_desc;
      TextView tvFilterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDesc == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_max_db;
      TextView tvMaxDb = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxDb == null) {
        break missingId;
      }

      id = R.id.tv_peak_hz;
      TextView tvPeakHz = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakHz == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivitySpectrogramBinding((LinearLayout) rootView, btnAction, btnPlay, btnSave,
          btnShare, gridFilters, ivHelp, layoutResultActions, seekFilter, spectrumView, toolbar,
          tvFilterDesc, tvHint, tvMaxDb, tvPeakHz, tvStatus);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
