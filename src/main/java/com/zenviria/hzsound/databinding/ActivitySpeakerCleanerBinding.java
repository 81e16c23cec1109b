/*
 * Binds the activity_speaker_cleaner layout by looking up a root LinearLayout and seven child
 * views once and exposing them as final fields. Both inflate overloads load the layout and
 * delegate to bind, which checks each id in turn and builds the object only when all seven views
 * are present, otherwise throwing with the missing view's resource name.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.FrequencyWaveView;

public final class ActivitySpeakerCleanerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  /**
   * Typed as TextView, so bind accepts a TextView or any subclass of it, such as Button, under
   * this id.
   */
  @NonNull
  public final TextView btnModeDust;

  @NonNull
  public final TextView btnModeWater;

  /**
   * Declared as plain View, so callers must cast before using any toolbar-specific methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final FrequencyWaveView waveView;

  /**
   * Private, so every instance comes from bind with all seven views already checked for null.
   */
  private ActivitySpeakerCleanerBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull TextView btnModeDust, @NonNull TextView btnModeWater, @NonNull View toolbar,
      @NonNull TextView tvStatus, @NonNull TextView tvTimer, @NonNull FrequencyWaveView waveView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnModeDust = btnModeDust;
    this.btnModeWater = btnModeWater;
    this.toolbar = toolbar;
    this.tvStatus = tvStatus;
    this.tvTimer = tvTimer;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs;
    // the optional parent is attached separately below and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_speaker_cleaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerCleanerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // Ids are checked in field order, so if both btn_action and wave_view are absent the error
    // names btn_action.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_mode_dust;
      TextView btnModeDust = ViewBindings.findChildViewById(rootView, id);
      if (btnModeDust == null) {
        break missingId;
      }

      id = R.id.btn_mode_water;
      TextView btnModeWater = ViewBindings.findChildViewById(rootView, id);
      if (btnModeWater == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.wave_view;
      FrequencyWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ActivitySpeakerCleanerBinding((LinearLayout) rootView, btnAction, btnModeDust,
          btnModeWater, toolbar, tvStatus, tvTimer, waveView);
    }
    // The resource name makes the message identify the view; NullPointerException is thrown even
    // though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
