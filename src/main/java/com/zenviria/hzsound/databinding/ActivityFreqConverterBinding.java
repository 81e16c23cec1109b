/*
 * Inflates the frequency converter layout and gathers its LinearLayout root and 29 child views
 * into one object as final fields. Either inflate method builds the view tree and hands it to
 * bind. bind looks each id up in a fixed order and calls the private constructor only when every
 * lookup succeeded. Callers then read the public fields directly and show getRoot. The object
 * holds these references and no other state, and does no work after construction.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.tools.converter.NoteTableView;
import com.zenviria.hzsound.ui.laboratory.tools.converter.NoteWheelPicker;

/**
 * Holds references only: it sets no listeners and changes no view, so any behaviour must be
 * attached by whoever receives the binding.
 */
public final class ActivityFreqConverterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor; bind rejects any null lookup
   * before constructing, so no field is null once an instance exists.
   */
  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView btnSaveResult;

  @NonNull
  public final TextView btnToggleTable;

  @NonNull
  public final TextView btnWaveSine;

  @NonNull
  public final TextView btnWaveSquare;

  @NonNull
  public final TextView btnWaveTriangle;

  @NonNull
  public final CardView cardResult;

  @NonNull
  public final EditText etFreq;

  @NonNull
  public final EditText etMidi;

  /**
   * The lookup in bind is generic and unchecked, so the assignment casts to this app-specific
   * type; a view of another class under this id fails there with ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final NoteTableView noteTableView;

  @NonNull
  public final NoteWheelPicker noteWheelPicker;

  @NonNull
  public final LinearLayout panelPresets;

  @NonNull
  public final LinearLayout panelWaveType;

  @NonNull
  public final SeekBar seekbarVol;

  @NonNull
  public final Spinner spinnerA4;

  @NonNull
  public final Spinner spinnerSoundSpeed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAngular;

  @NonNull
  public final TextView tvCents;

  @NonNull
  public final TextView tvLabelA4;

  @NonNull
  public final TextView tvLabelSpeed;

  @NonNull
  public final TextView tvNextNote;

  @NonNull
  public final TextView tvNoteName;

  @NonNull
  public final TextView tvNoteNameFlat;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPrevNote;

  @NonNull
  public final TextView tvWavelength;

  /**
   * Private, so bind is the only way to get an instance; it stores the arguments as given and
   * checks nothing itself, relying on bind's null checks.
   */
  private ActivityFreqConverterBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnHelp,
      @NonNull TextView btnHistory, @NonNull TextView btnPlay, @NonNull TextView btnSaveResult,
      @NonNull TextView btnToggleTable, @NonNull TextView btnWaveSine, @NonNull TextView btnWaveSquare,
      @NonNull TextView btnWaveTriangle, @NonNull CardView cardResult, @NonNull EditText etFreq,
      @NonNull EditText etMidi, @NonNull NoteTableView noteTableView,
      @NonNull NoteWheelPicker noteWheelPicker, @NonNull LinearLayout panelPresets,
      @NonNull LinearLayout panelWaveType, @NonNull SeekBar seekbarVol, @NonNull Spinner spinnerA4,
      @NonNull Spinner spinnerSoundSpeed, @NonNull Toolbar toolbar, @NonNull TextView tvAngular,
      @NonNull TextView tvCents, @NonNull TextView tvLabelA4, @NonNull TextView tvLabelSpeed,
      @NonNull TextView tvNextNote, @NonNull TextView tvNoteName, @NonNull TextView tvNoteNameFlat,
      @NonNull TextView tvPeriod, @NonNull TextView tvPrevNote, @NonNull TextView tvWavelength) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnHistory = btnHistory;
    this.btnPlay = btnPlay;
    this.btnSaveResult = btnSaveResult;
    this.btnToggleTable = btnToggleTable;
    this.btnWaveSine = btnWaveSine;
    this.btnWaveSquare = btnWaveSquare;
    this.btnWaveTriangle = btnWaveTriangle;
    this.cardResult = cardResult;
    this.etFreq = etFreq;
    this.etMidi = etMidi;
    this.noteTableView = noteTableView;
    this.noteWheelPicker = noteWheelPicker;
    this.panelPresets = panelPresets;
    this.panelWaveType = panelWaveType;
    this.seekbarVol = seekbarVol;
    this.spinnerA4 = spinnerA4;
    this.spinnerSoundSpeed = spinnerSoundSpeed;
    this.toolbar = toolbar;
    this.tvAngular = tvAngular;
    this.tvCents = tvCents;
    this.tvLabelA4 = tvLabelA4;
    this.tvLabelSpeed = tvLabelSpeed;
    this.tvNextNote = tvNextNote;
    this.tvNoteName = tvNoteName;
    this.tvNoteNameFlat = tvNoteNameFlat;
    this.tvPeriod = tvPeriod;
    this.tvPrevNote = tvPrevNote;
    this.tvWavelength = tvWavelength;
  }

  /**
   * Returns the LinearLayout bind received, narrowing ViewBinding's View return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; with a null parent the inflater has no container to
   * build layout parameters from, so the root's own layout attributes may not apply until it is
   * placed somewhere.
   */
  @NonNull
  public static ActivityFreqConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreqConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's root rather
    // than the parent, which is what bind expects; parent is still passed so its layout parameters
    // apply. When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_freq_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Expects the root of this layout: every child is searched for under rootView, and rootView
   * itself must be a LinearLayout.
   */
  @NonNull
  public static ActivityFreqConverterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break from any check below skips the return and reaches the throw, with id still holding
    // the id that failed. For example, if et_freq is absent, the nine lookups before it succeed,
    // the tenth breaks, and the message names et_freq.
    missingId: {
      id = R.id.btn_help;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_play;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_save_result;
      TextView btnSaveResult = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveResult == null) {
        break missingId;
      }

      id = R.id.btn_toggle_table;
      TextView btnToggleTable = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTable == null) {
        break missingId;
      }

      id = R.id.btn_wave_sine;
      TextView btnWaveSine = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveSine == null) {
        break missingId;
      }

      id = R.id.btn_wave_square;
      TextView btnWaveSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveSquare == null) {
        break missingId;
      }

      id = R.id.btn_wave_triangle;
      TextView btnWaveTriangle = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveTriangle == null) {
        break missingId;
      }

      id = R.id.card_result;
      CardView cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.et_freq;
      EditText etFreq = ViewBindings.findChildViewById(rootView, id);
      if (etFreq == null) {
        break missingId;
      }

      id = R.id.et_midi;
      EditText etMidi = ViewBindings.findChildViewById(rootView, id);
      if (etMidi == null) {
        break missingId;
      }

      id = R.id.note_table_view;
      NoteTableView noteTableView = ViewBindings.findChildViewById(rootView, id);
      if (noteTableView == null) {
        break missingId;
      }

      id = R.id.note_wheel_picker;
      NoteWheelPicker noteWheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (noteWheelPicker == null) {
        break missingId;
      }

      id = R.id.panel_presets;
      LinearLayout panelPresets = ViewBindings.findChildViewById(rootView, id);
      if (panelPresets == null) {
        break missingId;
      }

      id = R.id.panel_wave_type;
      LinearLayout panelWaveType = ViewBindings.findChildViewById(rootView, id);
      if (panelWaveType == null) {
        break missingId;
      }

      id = R.id.seekbar_vol;
      SeekBar seekbarVol = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVol == null) {
        break missingId;
      }

      id = R.id.spinner_a4;
      Spinner spinnerA4 = ViewBindings.findChildViewById(rootView, id);
      if (spinnerA4 == null) {
        break missingId;
      }

      id = R.id.spinner_sound_speed;
      Spinner spinnerSoundSpeed = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSoundSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_angular;
      TextView tvAngular = ViewBindings.findChildViewById(rootView, id);
      if (tvAngular == null) {
        break missingId;
      }

      id = R.id.tv_cents;
      TextView tvCents = ViewBindings.findChildViewById(rootView, id);
      if (tvCents == null) {
        break missingId;
      }

      id = R.id.tv_label_a4;
      TextView tvLabelA4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelA4 == null) {
        break missingId;
      }

      id = R.id.tv_label_speed;
      TextView tvLabelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSpeed == null) {
        break missingId;
      }

      id = R.id.tv_next_note;
      TextView tvNextNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNextNote == null) {
        break missingId;
      }

      id = R.id.tv_note_name;
      TextView tvNoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteName == null) {
        break missingId;
      }

      id = R.id.tv_note_name_flat;
      TextView tvNoteNameFlat = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteNameFlat == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_prev_note;
      TextView tvPrevNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevNote == null) {
        break missingId;
      }

      id = R.id.tv_wavelength;
      TextView tvWavelength = ViewBindings.findChildViewById(rootView, id);
      if (tvWavelength == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityFreqConverterBinding((LinearLayout) rootView, btnHelp, btnHistory, btnPlay,
          btnSaveResult, btnToggleTable, btnWaveSine, btnWaveSquare, btnWaveTriangle,
          cardResult, etFreq, etMidi, noteTableView, noteWheelPicker, panelPresets, panelWaveType,
          seekbarVol, spinnerA4, spinnerSoundSpeed, toolbar, tvAngular, tvCents, tvLabelA4,
          tvLabelSpeed, tvNextNote, tvNoteName, tvNoteNameFlat, tvPeriod, tvPrevNote,
          tvWavelength);
    }
    // Converts the numeric id into its package:type/entry resource name, so the failure names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
