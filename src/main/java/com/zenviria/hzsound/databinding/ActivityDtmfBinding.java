/*
 * Ties the activity_dtmf layout to typed fields, so callers reach its views through one object
 * instead of repeated id lookups. Control runs from either inflate overload, which builds the view
 * tree and passes its root to bind. bind then looks up every required child by id in a fixed order
 * and hands them all to the private constructor, which only stores them. The key entries are
 * included layouts, so each is wrapped in its own ItemDtmfKeyBinding or ItemDtmfKeyExtBinding
 * rather than kept as a bare view. If any required id is absent, bind throws before any instance
 * exists, so a partly filled binding can never be observed.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.dtmf.DtmfVisualizerView;

/**
 * Holds final references to the views of one inflated activity_dtmf tree; after construction
 * nothing changes, and each field stays tied to the tree it was bound from, so a fresh inflate or
 * bind is needed for a new tree.
 */
public final class ActivityDtmfBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever view it is given to LinearLayout, so the layout's top
   * element must be one, or bind fails with ClassCastException after all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackspace;

  @NonNull
  public final TextView btnChallengeReplay;

  @NonNull
  public final TextView btnChallengeStart;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnDial;

  @NonNull
  public final TextView btnMelodyStop;

  @NonNull
  public final TextView btnSeqClear;

  @NonNull
  public final TextView btnSeqPlay;

  @NonNull
  public final TextView btnSeqPreset;

  @NonNull
  public final TextView btnSigBusy;

  @NonNull
  public final TextView btnSigDial;

  @NonNull
  public final TextView btnSigRing;

  @NonNull
  public final TextView btnSpeedFast;

  @NonNull
  public final TextView btnSpeedNormal;

  @NonNull
  public final TextView btnSpeedSlow;

  @NonNull
  public final TextView btnWaveSine;

  @NonNull
  public final TextView btnWaveSquare;

  @NonNull
  public final TextView btnWaveTriangle;

  /**
   * Held as a nested binding, not a View, because key_0 is bound through ItemDtmfKeyBinding.bind;
   * its inner views are reached through key0's own fields, and the same holds for the other digit
   * keys and for star and hash.
   */
  @NonNull
  public final ItemDtmfKeyBinding key0;

  @NonNull
  public final ItemDtmfKeyBinding key1;

  @NonNull
  public final ItemDtmfKeyBinding key2;

  @NonNull
  public final ItemDtmfKeyBinding key3;

  @NonNull
  public final ItemDtmfKeyBinding key4;

  @NonNull
  public final ItemDtmfKeyBinding key5;

  @NonNull
  public final ItemDtmfKeyBinding key6;

  @NonNull
  public final ItemDtmfKeyBinding key7;

  @NonNull
  public final ItemDtmfKeyBinding key8;

  @NonNull
  public final ItemDtmfKeyBinding key9;

  /**
   * The A to D keys use ItemDtmfKeyExtBinding, a different type from the digit, star and hash
   * keys, so code that treats all keys alike cannot pass these four where an ItemDtmfKeyBinding is
   * expected.
   */
  @NonNull
  public final ItemDtmfKeyExtBinding keyA;

  @NonNull
  public final ItemDtmfKeyExtBinding keyB;

  @NonNull
  public final ItemDtmfKeyExtBinding keyC;

  @NonNull
  public final ItemDtmfKeyExtBinding keyD;

  @NonNull
  public final ItemDtmfKeyBinding keyHash;

  @NonNull
  public final ItemDtmfKeyBinding keyStar;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutSeqNotes;

  @NonNull
  public final LinearLayout layoutSeqSteps;

  @NonNull
  public final GridLayout melodyGrid;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final TextView tagChallengeVip;

  @NonNull
  public final TextView tagHistoryVip;

  @NonNull
  public final TextView tagSequencerVip;

  @NonNull
  public final TextView tagSignalVip;

  @NonNull
  public final TextView tagWaveVip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChallengeAnswer;

  @NonNull
  public final TextView tvChallengeHint;

  @NonNull
  public final TextView tvChallengeInfo;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSeqNote;

  @NonNull
  public final TextView tvStatus;

  /**
   * bind looks this up with the type inferred from the local it assigns to, so the element with id
   * visualizer must be a DtmfVisualizerView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DtmfVisualizerView visualizer;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls this only after every
   * lookup returned non-null. Many neighbouring parameters share the TextView type, so reordering
   * them here without matching the call at the end of bind still compiles but puts views into the
   * wrong fields.
   */
  private ActivityDtmfBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBackspace,
      @NonNull TextView btnChallengeReplay, @NonNull TextView btnChallengeStart,
      @NonNull TextView btnClear, @NonNull TextView btnDial, @NonNull TextView btnMelodyStop,
      @NonNull TextView btnSeqClear, @NonNull TextView btnSeqPlay, @NonNull TextView btnSeqPreset,
      @NonNull TextView btnSigBusy, @NonNull TextView btnSigDial, @NonNull TextView btnSigRing,
      @NonNull TextView btnSpeedFast, @NonNull TextView btnSpeedNormal,
      @NonNull TextView btnSpeedSlow, @NonNull TextView btnWaveSine,
      @NonNull TextView btnWaveSquare, @NonNull TextView btnWaveTriangle,
      @NonNull ItemDtmfKeyBinding key0, @NonNull ItemDtmfKeyBinding key1,
      @NonNull ItemDtmfKeyBinding key2, @NonNull ItemDtmfKeyBinding key3,
      @NonNull ItemDtmfKeyBinding key4, @NonNull ItemDtmfKeyBinding key5,
      @NonNull ItemDtmfKeyBinding key6, @NonNull ItemDtmfKeyBinding key7,
      @NonNull ItemDtmfKeyBinding key8, @NonNull ItemDtmfKeyBinding key9,
      @NonNull ItemDtmfKeyExtBinding keyA, @NonNull ItemDtmfKeyExtBinding keyB,
      @NonNull ItemDtmfKeyExtBinding keyC, @NonNull ItemDtmfKeyExtBinding keyD,
      @NonNull ItemDtmfKeyBinding keyHash, @NonNull ItemDtmfKeyBinding keyStar,
      @NonNull LinearLayout layoutHistory, @NonNull LinearLayout layoutSeqNotes,
      @NonNull LinearLayout layoutSeqSteps, @NonNull GridLayout melodyGrid,
      @NonNull SeekBar seekVolume, @NonNull TextView tagChallengeVip,
      @NonNull TextView tagHistoryVip, @NonNull TextView tagSequencerVip,
      @NonNull TextView tagSignalVip, @NonNull TextView tagWaveVip, @NonNull Toolbar toolbar,
      @NonNull TextView tvChallengeAnswer, @NonNull TextView tvChallengeHint,
      @NonNull TextView tvChallengeInfo, @NonNull TextView tvFreq,
      @NonNull TextView tvHistoryEmpty, @NonNull TextView tvNumber, @NonNull TextView tvSeqNote,
      @NonNull TextView tvStatus, @NonNull DtmfVisualizerView visualizer) {
    // Plain stores with no view configuration; listeners, text and state are left to whoever holds
    // the binding.
    this.rootView = rootView;
    this.btnBackspace = btnBackspace;
    this.btnChallengeReplay = btnChallengeReplay;
    this.btnChallengeStart = btnChallengeStart;
    this.btnClear = btnClear;
    this.btnDial = btnDial;
    this.btnMelodyStop = btnMelodyStop;
    this.btnSeqClear = btnSeqClear;
    this.btnSeqPlay = btnSeqPlay;
    this.btnSeqPreset = btnSeqPreset;
    this.btnSigBusy = btnSigBusy;
    this.btnSigDial = btnSigDial;
    this.btnSigRing = btnSigRing;
    this.btnSpeedFast = btnSpeedFast;
    this.btnSpeedNormal = btnSpeedNormal;
    this.btnSpeedSlow = btnSpeedSlow;
    this.btnWaveSine = btnWaveSine;
    this.btnWaveSquare = btnWaveSquare;
    this.btnWaveTriangle = btnWaveTriangle;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyA = keyA;
    this.keyB = keyB;
    this.keyC = keyC;
    this.keyD = keyD;
    this.keyHash = keyHash;
    this.keyStar = keyStar;
    this.layoutHistory = layoutHistory;
    this.layoutSeqNotes = layoutSeqNotes;
    this.layoutSeqSteps = layoutSeqSteps;
    this.melodyGrid = melodyGrid;
    this.seekVolume = seekVolume;
    this.tagChallengeVip = tagChallengeVip;
    this.tagHistoryVip = tagHistoryVip;
    this.tagSequencerVip = tagSequencerVip;
    this.tagSignalVip = tagSignalVip;
    this.tagWaveVip = tagWaveVip;
    this.toolbar = toolbar;
    this.tvChallengeAnswer = tvChallengeAnswer;
    this.tvChallengeHint = tvChallengeHint;
    this.tvChallengeInfo = tvChallengeInfo;
    this.tvFreq = tvFreq;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvNumber = tvNumber;
    this.tvSeqNote = tvSeqNote;
    this.tvStatus = tvStatus;
    this.visualizer = visualizer;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout type, so callers get the concrete root
   * without a cast, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout params written on the root element of activity_dtmf are
   * not applied and the root starts without parent-derived params.
   */
  @NonNull
  public static ActivityDtmfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDtmfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when the caller asked to attach; the parent is still
    // passed so the root gets params suited to it, and the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_dtmf, parent, false);
    // attachToParent true demands a non-null parent, since addView is called on it directly; with
    // false, a null parent is allowed and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound only after any attach, so a missing id still throws from here even though
    // the root may already sit inside the parent.
    return bind(root);
  }

  /**
   * Works in one pass over fixed ids: each findChildViewById searches the subtree under rootView,
   * and the first null jumps out of the labeled block with id still holding the failing resource.
   * Example: if btn_backspace and both challenge buttons exist but btn_clear does not, id equals
   * R.id.btn_clear at the break, the message names that id, and the views after it are never
   * searched.
   */
  @NonNull
  public static ActivityDtmfBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break skips the return at the end of this block, so the code after the block runs only
    // on a failed lookup and never for a complete tree.
    missingId: {
      id = R.id.btn_backspace;
      TextView btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btn_challenge_replay;
      TextView btnChallengeReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnChallengeReplay == null) {
        break missingId;
      }

      id = R.id.btn_challenge_start;
      TextView btnChallengeStart = ViewBindings.findChildViewById(rootView, id);
      if (btnChallengeStart == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_dial;
      TextView btnDial = ViewBindings.findChildViewById(rootView, id);
      if (btnDial == null) {
        break missingId;
      }

      id = R.id.btn_melody_stop;
      TextView btnMelodyStop = ViewBindings.findChildViewById(rootView, id);
      if (btnMelodyStop == null) {
        break missingId;
      }

      id = R.id.btn_seq_clear;
      TextView btnSeqClear = ViewBindings.findChildViewById(rootView, id);
      if (btnSeqClear == null) {
        break missingId;
      }

      id = R.id.btn_seq_play;
      TextView btnSeqPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnSeqPlay == null) {
        break missingId;
      }

      id = R.id.btn_seq_preset;
      TextView btnSeqPreset = ViewBindings.findChildViewById(rootView, id);
      if (btnSeqPreset == null) {
        break missingId;
      }

      id = R.id.btn_sig_busy;
      TextView btnSigBusy = ViewBindings.findChildViewById(rootView, id);
      if (btnSigBusy == null) {
        break missingId;
      }

      id = R.id.btn_sig_dial;
      TextView btnSigDial = ViewBindings.findChildViewById(rootView, id);
      if (btnSigDial == null) {
        break missingId;
      }

      id = R.id.btn_sig_ring;
      TextView btnSigRing = ViewBindings.findChildViewById(rootView, id);
      if (btnSigRing == null) {
        break missingId;
      }

      id = R.id.btn_speed_fast;
      TextView btnSpeedFast = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedFast == null) {
        break missingId;
      }

      id = R.id.btn_speed_normal;
      TextView btnSpeedNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedNormal == null) {
        break missingId;
      }

      id = R.id.btn_speed_slow;
      TextView btnSpeedSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedSlow == null) {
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

      // Key lookups ask for a plain View because only the included root is needed here; the nested
      // bind then checks the key's own children and may throw its own missing-view error for ids
      // inside the key layout.
      id = R.id.key_0;
      View key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }
      // Runs before the next key is searched, so a fault inside key_0's layout surfaces ahead of
      // any missing id later in this list.
      ItemDtmfKeyBinding binding_key0 = ItemDtmfKeyBinding.bind(key0);

      id = R.id.key_1;
      View key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key1 = ItemDtmfKeyBinding.bind(key1);

      id = R.id.key_2;
      View key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key2 = ItemDtmfKeyBinding.bind(key2);

      id = R.id.key_3;
      View key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key3 = ItemDtmfKeyBinding.bind(key3);

      id = R.id.key_4;
      View key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key4 = ItemDtmfKeyBinding.bind(key4);

      id = R.id.key_5;
      View key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key5 = ItemDtmfKeyBinding.bind(key5);

      id = R.id.key_6;
      View key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key6 = ItemDtmfKeyBinding.bind(key6);

      id = R.id.key_7;
      View key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key7 = ItemDtmfKeyBinding.bind(key7);

      id = R.id.key_8;
      View key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key8 = ItemDtmfKeyBinding.bind(key8);

      id = R.id.key_9;
      View key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_key9 = ItemDtmfKeyBinding.bind(key9);

      // From here to key_d each key is bound with ItemDtmfKeyExtBinding, matching the field types
      // declared for keyA through keyD.
      id = R.id.key_a;
      View keyA = ViewBindings.findChildViewById(rootView, id);
      if (keyA == null) {
        break missingId;
      }
      ItemDtmfKeyExtBinding binding_keyA = ItemDtmfKeyExtBinding.bind(keyA);

      id = R.id.key_b;
      View keyB = ViewBindings.findChildViewById(rootView, id);
      if (keyB == null) {
        break missingId;
      }
      ItemDtmfKeyExtBinding binding_keyB = ItemDtmfKeyExtBinding.bind(keyB);

      id = R.id.key_c;
      View keyC = ViewBindings.findChildViewById(rootView, id);
      if (keyC == null) {
        break missingId;
      }
      ItemDtmfKeyExtBinding binding_keyC = ItemDtmfKeyExtBinding.bind(keyC);

      id = R.id.key_d;
      View keyD = ViewBindings.findChildViewById(rootView, id);
      if (keyD == null) {
        break missingId;
      }
      ItemDtmfKeyExtBinding binding_keyD = ItemDtmfKeyExtBinding.bind(keyD);

      id = R.id.key_hash;
      View keyHash = ViewBindings.findChildViewById(rootView, id);
      if (keyHash == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_keyHash = ItemDtmfKeyBinding.bind(keyHash);

      id = R.id.key_star;
      View keyStar = ViewBindings.findChildViewById(rootView, id);
      if (keyStar == null) {
        break missingId;
      }
      ItemDtmfKeyBinding binding_keyStar = ItemDtmfKeyBinding.bind(keyStar);

      // The three LinearLayout lookups and the grid below rely on the inferred type too, so
      // changing one of these elements in the layout to another container class breaks this
      // assignment at run time.
      id = R.id.layout_history;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layout_seq_notes;
      LinearLayout layoutSeqNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeqNotes == null) {
        break missingId;
      }

      id = R.id.layout_seq_steps;
      LinearLayout layoutSeqSteps = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeqSteps == null) {
        break missingId;
      }

      id = R.id.melody_grid;
      GridLayout melodyGrid = ViewBindings.findChildViewById(rootView, id);
      if (melodyGrid == null) {
        break missingId;
      }

      id = R.id.seek_volume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.tag_challenge_vip;
      TextView tagChallengeVip = ViewBindings.findChildViewById(rootView, id);
      if (tagChallengeVip == null) {
        break missingId;
      }

      id = R.id.tag_history_vip;
      TextView tagHistoryVip = ViewBindings.findChildViewById(rootView, id);
      if (tagHistoryVip == null) {
        break missingId;
      }

      id = R.id.tag_sequencer_vip;
      TextView tagSequencerVip = ViewBindings.findChildViewById(rootView, id);
      if (tagSequencerVip == null) {
        break missingId;
      }

      id = R.id.tag_signal_vip;
      TextView tagSignalVip = ViewBindings.findChildViewById(rootView, id);
      if (tagSignalVip == null) {
        break missingId;
      }

      id = R.id.tag_wave_vip;
      TextView tagWaveVip = ViewBindings.findChildViewById(rootView, id);
      if (tagWaveVip == null) {
        break missingId;
      }

      // This is the AndroidX appcompat Toolbar, so the layout must use that class; a platform
      // Toolbar under this id would fail the implicit cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_challenge_answer;
      TextView tvChallengeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeAnswer == null) {
        break missingId;
      }

      id = R.id.tv_challenge_hint;
      TextView tvChallengeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeHint == null) {
        break missingId;
      }

      id = R.id.tv_challenge_info;
      TextView tvChallengeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeInfo == null) {
        break missingId;
      }

      id = R.id.tv_freq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.tv_history_empty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_seq_note;
      TextView tvSeqNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSeqNote == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id resolved, so none of the
      // constructor arguments is null.
      id = R.id.visualizer;
      DtmfVisualizerView visualizer = ViewBindings.findChildViewById(rootView, id);
      if (visualizer == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list one for one; the cast of
      // rootView is what ties getRoot to a LinearLayout.
      return new ActivityDtmfBinding((LinearLayout) rootView, btnBackspace, btnChallengeReplay,
          btnChallengeStart, btnClear, btnDial, btnMelodyStop, btnSeqClear, btnSeqPlay,
          btnSeqPreset, btnSigBusy, btnSigDial, btnSigRing, btnSpeedFast, btnSpeedNormal,
          btnSpeedSlow, btnWaveSine, btnWaveSquare, btnWaveTriangle, binding_key0, binding_key1,
          binding_key2, binding_key3, binding_key4, binding_key5, binding_key6, binding_key7,
          binding_key8, binding_key9, binding_keyA, binding_keyB, binding_keyC, binding_keyD,
          binding_keyHash, binding_keyStar, layoutHistory, layoutSeqNotes, layoutSeqSteps,
          melodyGrid, seekVolume, tagChallengeVip, tagHistoryVip, tagSequencerVip, tagSignalVip,
          tagWaveVip, toolbar, tvChallengeAnswer, tvChallengeHint, tvChallengeInfo, tvFreq,
          tvHistoryEmpty, tvNumber, tvSeqNote, tvStatus, visualizer);
    }
    // getResourceName turns the numeric id into its full resource name for the message; if the id
    // were not a known resource this call would itself throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised on purpose so callers see the absent view at bind time
    // rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
