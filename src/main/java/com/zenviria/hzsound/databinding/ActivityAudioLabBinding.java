/*
 * Binds the activity_audio_lab layout. The LinearLayout root and thirteen children, including the
 * app's AudioLabWaveView, become final fields that stay fixed for the life of the instance. The
 * two inflate overloads differ only in whether a parent is given and used. Both pass the inflated
 * tree to bind, which either fills every field through the private constructor or throws for the
 * first ID it cannot find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.audiolab.AudioLabWaveView;

public final class ActivityAudioLabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnImport;

  /**
   * An ImageButton, unlike the Button types of import, record, save and share. The play control
   * must be declared as ImageButton, or a subclass, in the layout.
   */
  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final GridLayout gridEffects;

  @NonNull
  public final SeekBar seekSpeed;

  /**
   * Held as a plain View, so any widget type under the toolbar ID binds without a cast error.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHz;

  @NonNull
  public final TextView tvSpeedVal;

  /**
   * Typed as the app's AudioLabWaveView. bind casts the wave_view element to this class, so the
   * layout must create it or a subclass.
   */
  @NonNull
  public final AudioLabWaveView waveView;

  private ActivityAudioLabBinding(@NonNull LinearLayout rootView, @NonNull Button btnImport,
      @NonNull ImageButton btnPlay, @NonNull Button btnRecord, @NonNull Button btnSave,
      @NonNull Button btnShare, @NonNull GridLayout gridEffects, @NonNull SeekBar seekSpeed,
      @NonNull View toolbar, @NonNull TextView tvDuration, @NonNull TextView tvHint,
      @NonNull TextView tvHz, @NonNull TextView tvSpeedVal, @NonNull AudioLabWaveView waveView) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.btnPlay = btnPlay;
    this.btnRecord = btnRecord;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.gridEffects = gridEffects;
    this.seekSpeed = seekSpeed;
    this.toolbar = toolbar;
    this.tvDuration = tvDuration;
    this.tvHint = tvHint;
    this.tvHz = tvHz;
    this.tvSpeedVal = tvSpeedVal;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioLabBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params stay unresolved until the caller attaches the
    // view, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach. addView below does that only when asked, and it needs a
    // non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_audio_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioLabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the ID currently being looked up, so a break always carries the ID of the first
    // absent view in the order listed below.
    missingId: {
      id = R.id.btn_import;
      Button btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_record;
      Button btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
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

      id = R.id.grid_effects;
      GridLayout gridEffects = ViewBindings.findChildViewById(rootView, id);
      if (gridEffects == null) {
        break missingId;
      }

      id = R.id.seek_speed;
      SeekBar seekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_hz;
      TextView tvHz = ViewBindings.findChildViewById(rootView, id);
      if (tvHz == null) {
        break missingId;
      }

      id = R.id.tv_speed_val;
      TextView tvSpeedVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedVal == null) {
        break missingId;
      }

      // Last lookup. Only if wave_view is also present does control fall through to building the
      // instance.
      id = R.id.wave_view;
      AudioLabWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other top-level element throws ClassCastException in
      // this cast.
      return new ActivityAudioLabBinding((LinearLayout) rootView, btnImport, btnPlay, btnRecord,
          btnSave, btnShare, gridEffects, seekSpeed, toolbar, tvDuration, tvHint, tvHz, tvSpeedVal,
          waveView);
    }
    // Turns the failed ID into a name such as com.zenviria.hzsound:id/seek_speed for the exception
    // message, which would otherwise show only the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
