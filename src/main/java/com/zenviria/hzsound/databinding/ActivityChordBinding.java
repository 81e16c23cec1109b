/*
 * Binds the activity_chord layout, whose root is a ScrollView, to typed final fields so the chord
 * screen can reach its buttons, toggles, radio buttons, seek bars, lists, tabs, keyboard view and
 * toolbar without casting lookups of its own. The inflate overloads produce the view tree and
 * defer to bind. bind resolves each child by id in a fixed order and either builds the instance
 * through the private constructor or throws a NullPointerException naming the first absent id.
 * Holding an instance thus guarantees every field refers to a view present in that tree; nothing
 * here attaches listeners or changes view state.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.chord.PianoKeyboardView;

public final class ActivityChordBinding implements ViewBinding {
  /**
   * The inflated layout root, stored after a cast in bind and handed out by getRoot; it is the
   * ancestor under which every other field is searched.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddProgression;

  /**
   * Declared as ToggleButton, unlike the plain Button fields, so the element at btn_arpeggio must
   * be a ToggleButton or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ToggleButton btnArpeggio;

  @NonNull
  public final ToggleButton btnBroken;

  @NonNull
  public final Button btnClearProgression;

  @NonNull
  public final Button btnOctDown;

  @NonNull
  public final Button btnOctUp;

  @NonNull
  public final Button btnPlayHold;

  @NonNull
  public final ToggleButton btnPlayLock;

  @NonNull
  public final Button btnPlayProgression;

  @NonNull
  public final TabLayout chordCategoryTab;

  @NonNull
  public final HorizontalScrollView hsvPiano;

  @NonNull
  public final LinearLayout llRootNotes;

  @NonNull
  public final LinearLayout panelChordArpeggioInner;

  @NonNull
  public final LinearLayout panelChordProgressionInner;

  /**
   * A custom view type, so bind requires the element at piano_keyboard to be this class or a
   * subclass; hsvPiano is looked up separately, and bind does not check how the two are nested.
   */
  @NonNull
  public final PianoKeyboardView pianoKeyboard;

  /**
   * The four waveform radio buttons and rgWaveform are found independently, so bind does not check
   * that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton rbSaw;

  @NonNull
  public final RadioButton rbSine;

  @NonNull
  public final RadioButton rbSquare;

  @NonNull
  public final RadioButton rbTriangle;

  @NonNull
  public final RadioGroup rgWaveform;

  @NonNull
  public final RecyclerView rvChordNotes;

  @NonNull
  public final RecyclerView rvChordTypes;

  @NonNull
  public final RecyclerView rvProgression;

  @NonNull
  public final SeekBar seekbarArpeggioSpeed;

  @NonNull
  public final SeekBar seekbarBpm;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final Spinner spinnerPresets;

  /**
   * Uses the AppCompat switch class, so the view at switch_loop_progression must be a
   * SwitchCompat; a platform Switch would fail the assignment in bind.
   */
  @NonNull
  public final SwitchCompat switchLoopProgression;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the two classes are
   * unrelated, so the layout must use the AppCompat one for the lookup to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBpm;

  @NonNull
  public final TextView tvChordFullName;

  @NonNull
  public final TextView tvChordVipBanner;

  @NonNull
  public final TextView tvOctave;

  /**
   * Typed only as View, so any view class at this id satisfies the lookup, but callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View viewVipBlockArpeggio;

  @NonNull
  public final View viewVipBlockProgression;

  /**
   * Private; bind is its only caller and passes arguments in the same order as the field
   * declarations, a long positional list in which swapping two arguments of the same type would
   * compile yet bind the wrong views.
   */
  private ActivityChordBinding(@NonNull ScrollView rootView, @NonNull Button btnAddProgression,
      @NonNull ToggleButton btnArpeggio, @NonNull ToggleButton btnBroken,
      @NonNull Button btnClearProgression, @NonNull Button btnOctDown, @NonNull Button btnOctUp,
      @NonNull Button btnPlayHold, @NonNull ToggleButton btnPlayLock,
      @NonNull Button btnPlayProgression, @NonNull TabLayout chordCategoryTab,
      @NonNull HorizontalScrollView hsvPiano, @NonNull LinearLayout llRootNotes,
      @NonNull LinearLayout panelChordArpeggioInner,
      @NonNull LinearLayout panelChordProgressionInner, @NonNull PianoKeyboardView pianoKeyboard,
      @NonNull RadioButton rbSaw, @NonNull RadioButton rbSine, @NonNull RadioButton rbSquare,
      @NonNull RadioButton rbTriangle, @NonNull RadioGroup rgWaveform,
      @NonNull RecyclerView rvChordNotes, @NonNull RecyclerView rvChordTypes,
      @NonNull RecyclerView rvProgression, @NonNull SeekBar seekbarArpeggioSpeed,
      @NonNull SeekBar seekbarBpm, @NonNull SeekBar seekbarVolume, @NonNull Spinner spinnerPresets,
      @NonNull SwitchCompat switchLoopProgression, @NonNull Toolbar toolbar, @NonNull TextView tvBpm,
      @NonNull TextView tvChordFullName, @NonNull TextView tvChordVipBanner,
      @NonNull TextView tvOctave, @NonNull View viewVipBlockArpeggio,
      @NonNull View viewVipBlockProgression) {
    this.rootView = rootView;
    this.btnAddProgression = btnAddProgression;
    this.btnArpeggio = btnArpeggio;
    this.btnBroken = btnBroken;
    this.btnClearProgression = btnClearProgression;
    this.btnOctDown = btnOctDown;
    this.btnOctUp = btnOctUp;
    this.btnPlayHold = btnPlayHold;
    this.btnPlayLock = btnPlayLock;
    this.btnPlayProgression = btnPlayProgression;
    this.chordCategoryTab = chordCategoryTab;
    this.hsvPiano = hsvPiano;
    this.llRootNotes = llRootNotes;
    this.panelChordArpeggioInner = panelChordArpeggioInner;
    this.panelChordProgressionInner = panelChordProgressionInner;
    this.pianoKeyboard = pianoKeyboard;
    this.rbSaw = rbSaw;
    this.rbSine = rbSine;
    this.rbSquare = rbSquare;
    this.rbTriangle = rbTriangle;
    this.rgWaveform = rgWaveform;
    this.rvChordNotes = rvChordNotes;
    this.rvChordTypes = rvChordTypes;
    this.rvProgression = rvProgression;
    this.seekbarArpeggioSpeed = seekbarArpeggioSpeed;
    this.seekbarBpm = seekbarBpm;
    this.seekbarVolume = seekbarVolume;
    this.spinnerPresets = spinnerPresets;
    this.switchLoopProgression = switchLoopProgression;
    this.toolbar = toolbar;
    this.tvBpm = tvBpm;
    this.tvChordFullName = tvChordFullName;
    this.tvChordVipBanner = tvChordVipBanner;
    this.tvOctave = tvOctave;
    this.viewVipBlockArpeggio = viewVipBlockArpeggio;
    this.viewVipBlockProgression = viewVipBlockProgression;
  }

  /**
   * Returns the ScrollView root, narrowed from View, for setContentView or for adding to a parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to put getRoot() on screen.
   */
  @NonNull
  public static ActivityChordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the ScrollView itself; attachment, when
    // requested, happens through addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_chord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives a single exit for every failed lookup: a break skips the constructor
    // and falls through to the throw below, with id still holding the id just tried.
    missingId: {
      id = R.id.btn_add_progression;
      // Each lookup is checked right after it runs, so later ids are never searched once one is
      // missing; if only tv_octave were absent, thirty-two lookups would succeed and the exception
      // would name tv_octave.
      Button btnAddProgression = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProgression == null) {
        break missingId;
      }

      id = R.id.btn_arpeggio;
      ToggleButton btnArpeggio = ViewBindings.findChildViewById(rootView, id);
      if (btnArpeggio == null) {
        break missingId;
      }

      id = R.id.btn_broken;
      ToggleButton btnBroken = ViewBindings.findChildViewById(rootView, id);
      if (btnBroken == null) {
        break missingId;
      }

      id = R.id.btn_clear_progression;
      Button btnClearProgression = ViewBindings.findChildViewById(rootView, id);
      if (btnClearProgression == null) {
        break missingId;
      }

      id = R.id.btn_oct_down;
      Button btnOctDown = ViewBindings.findChildViewById(rootView, id);
      if (btnOctDown == null) {
        break missingId;
      }

      id = R.id.btn_oct_up;
      Button btnOctUp = ViewBindings.findChildViewById(rootView, id);
      if (btnOctUp == null) {
        break missingId;
      }

      id = R.id.btn_play_hold;
      Button btnPlayHold = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayHold == null) {
        break missingId;
      }

      id = R.id.btn_play_lock;
      ToggleButton btnPlayLock = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayLock == null) {
        break missingId;
      }

      id = R.id.btn_play_progression;
      Button btnPlayProgression = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayProgression == null) {
        break missingId;
      }

      // TabLayout comes from the Material Components library, so the element at chord_category_tab
      // must be that class or a subclass.
      id = R.id.chord_category_tab;
      TabLayout chordCategoryTab = ViewBindings.findChildViewById(rootView, id);
      if (chordCategoryTab == null) {
        break missingId;
      }

      id = R.id.hsv_piano;
      HorizontalScrollView hsvPiano = ViewBindings.findChildViewById(rootView, id);
      if (hsvPiano == null) {
        break missingId;
      }

      id = R.id.ll_root_notes;
      LinearLayout llRootNotes = ViewBindings.findChildViewById(rootView, id);
      if (llRootNotes == null) {
        break missingId;
      }

      id = R.id.panel_chord_arpeggio_inner;
      LinearLayout panelChordArpeggioInner = ViewBindings.findChildViewById(rootView, id);
      if (panelChordArpeggioInner == null) {
        break missingId;
      }

      id = R.id.panel_chord_progression_inner;
      LinearLayout panelChordProgressionInner = ViewBindings.findChildViewById(rootView, id);
      if (panelChordProgressionInner == null) {
        break missingId;
      }

      id = R.id.piano_keyboard;
      PianoKeyboardView pianoKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (pianoKeyboard == null) {
        break missingId;
      }

      id = R.id.rb_saw;
      RadioButton rbSaw = ViewBindings.findChildViewById(rootView, id);
      if (rbSaw == null) {
        break missingId;
      }

      id = R.id.rb_sine;
      RadioButton rbSine = ViewBindings.findChildViewById(rootView, id);
      if (rbSine == null) {
        break missingId;
      }

      id = R.id.rb_square;
      RadioButton rbSquare = ViewBindings.findChildViewById(rootView, id);
      if (rbSquare == null) {
        break missingId;
      }

      id = R.id.rb_triangle;
      RadioButton rbTriangle = ViewBindings.findChildViewById(rootView, id);
      if (rbTriangle == null) {
        break missingId;
      }

      id = R.id.rg_waveform;
      RadioGroup rgWaveform = ViewBindings.findChildViewById(rootView, id);
      if (rgWaveform == null) {
        break missingId;
      }

      id = R.id.rv_chord_notes;
      RecyclerView rvChordNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvChordNotes == null) {
        break missingId;
      }

      id = R.id.rv_chord_types;
      RecyclerView rvChordTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvChordTypes == null) {
        break missingId;
      }

      id = R.id.rv_progression;
      RecyclerView rvProgression = ViewBindings.findChildViewById(rootView, id);
      if (rvProgression == null) {
        break missingId;
      }

      id = R.id.seekbar_arpeggio_speed;
      SeekBar seekbarArpeggioSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarArpeggioSpeed == null) {
        break missingId;
      }

      id = R.id.seekbar_bpm;
      SeekBar seekbarBpm = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBpm == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.spinner_presets;
      Spinner spinnerPresets = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPresets == null) {
        break missingId;
      }

      id = R.id.switch_loop_progression;
      SwitchCompat switchLoopProgression = ViewBindings.findChildViewById(rootView, id);
      if (switchLoopProgression == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bpm;
      TextView tvBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvBpm == null) {
        break missingId;
      }

      id = R.id.tv_chord_full_name;
      TextView tvChordFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvChordFullName == null) {
        break missingId;
      }

      id = R.id.tv_chord_vip_banner;
      TextView tvChordVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvChordVipBanner == null) {
        break missingId;
      }

      id = R.id.tv_octave;
      TextView tvOctave = ViewBindings.findChildViewById(rootView, id);
      if (tvOctave == null) {
        break missingId;
      }

      id = R.id.view_vip_block_arpeggio;
      View viewVipBlockArpeggio = ViewBindings.findChildViewById(rootView, id);
      if (viewVipBlockArpeggio == null) {
        break missingId;
      }

      id = R.id.view_vip_block_progression;
      View viewVipBlockProgression = ViewBindings.findChildViewById(rootView, id);
      if (viewVipBlockProgression == null) {
        break missingId;
      }

      // Runs only after all lookups succeeded; the cast to ScrollView throws ClassCastException if
      // the view passed in has another class, even though every child was found.
      return new ActivityChordBinding((ScrollView) rootView, btnAddProgression, btnArpeggio,
          btnBroken, btnClearProgression, btnOctDown, btnOctUp, btnPlayHold, btnPlayLock,
          btnPlayProgression, chordCategoryTab, hsvPiano, llRootNotes, panelChordArpeggioInner,
          panelChordProgressionInner, pianoKeyboard, rbSaw, rbSine, rbSquare, rbTriangle, rgWaveform,
          rvChordNotes, rvChordTypes, rvProgression, seekbarArpeggioSpeed, seekbarBpm, seekbarVolume,
          spinnerPresets, switchLoopProgression, toolbar, tvBpm, tvChordFullName, tvChordVipBanner,
          tvOctave, viewVipBlockArpeggio, viewVipBlockProgression);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message points to
    // the exact element of activity_chord that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, so callers never
    // need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
