/*
 * Holds typed references to every view with an id in the activity_spectrum layout, so callers need
 * no findViewById calls or casts. Callers get an instance in one of two ways: through an inflate
 * overload, which inflates the layout and passes its root to bind, or by calling bind on a view
 * tree already inflated from that layout. bind looks up each id in turn and reaches the private
 * constructor only after every lookup returned a view, so every public field of a returned object
 * is non-null. If an id is absent, bind throws a NullPointerException naming the first missing id
 * rather than returning a partly filled object.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.analyzer.spectrum.SpectrumBarView;
import com.zenviria.hzsound.ui.laboratory.analyzer.spectrum.WaterfallView;

/**
 * Instances are immutable: each reference is final and set once by the private constructor, so a
 * binding stays tied to the one view tree it was built from, and inflating again yields a new
 * binding with new views.
 */
public final class ActivitySpectrumBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed root to that class; getRoot hands it
   * back for the caller to show or attach.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that positions constraints against other views; it is
   * still a required child, so bind fails if the layout lacks it.
   */
  @NonNull
  public final Barrier barrierBottomPanels;

  /**
   * The btn fields are typed as TextView, matching the class their lookup is assigned to; if the
   * layout puts a class that is not a TextView at one of these ids, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnFileClose;

  @NonNull
  public final TextView btnFilePlay;

  @NonNull
  public final TextView btnFreeze;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView btnImport;

  @NonNull
  public final TextView btnModeToggle;

  @NonNull
  public final TextView btnScreenshot;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final TextView btnTone;

  @NonNull
  public final TextView btnToneClose;

  @NonNull
  public final TextView btnToneHelp;

  @NonNull
  public final TextView btnTonePlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llFileDecoding;

  @NonNull
  public final LinearLayout llFilePanel;

  @NonNull
  public final LinearLayout llFilePlayback;

  @NonNull
  public final LinearLayout llTonePanel;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final LinearLayout llViewContainer;

  @NonNull
  public final LinearLayout llWaveforms;

  @NonNull
  public final ProgressBar pbDecode;

  @NonNull
  public final SeekBar sbFileProgress;

  @NonNull
  public final SeekBar sbToneFreq;

  @NonNull
  public final SeekBar sbToneVol;

  /**
   * SpectrumBarView and WaterfallView are app classes; the layout must use these classes or
   * subclasses at these ids, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpectrumBarView spectrumBarView;

  @NonNull
  public final TextView tvDecodePct;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileTime;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPeaks;

  @NonNull
  public final TextView tvSpl;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToneFreq;

  @NonNull
  public final TextView tvToneNote;

  @NonNull
  public final WaterfallView waterfallView;

  /**
   * Private, so only bind can build an instance, and bind passes nothing until every lookup has
   * returned a view; the parameters follow the field order.
   */
  private ActivitySpectrumBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottomPanels, @NonNull TextView btnFileClose,
      @NonNull TextView btnFilePlay, @NonNull TextView btnFreeze, @NonNull TextView btnHelp,
      @NonNull TextView btnImport, @NonNull TextView btnModeToggle, @NonNull TextView btnScreenshot,
      @NonNull TextView btnSettings, @NonNull TextView btnTone, @NonNull TextView btnToneClose,
      @NonNull TextView btnToneHelp, @NonNull TextView btnTonePlay, @NonNull ImageView ivBack,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llFileDecoding,
      @NonNull LinearLayout llFilePanel, @NonNull LinearLayout llFilePlayback,
      @NonNull LinearLayout llTonePanel, @NonNull LinearLayout llToolbar,
      @NonNull LinearLayout llViewContainer, @NonNull LinearLayout llWaveforms,
      @NonNull ProgressBar pbDecode, @NonNull SeekBar sbFileProgress, @NonNull SeekBar sbToneFreq,
      @NonNull SeekBar sbToneVol, @NonNull SpectrumBarView spectrumBarView,
      @NonNull TextView tvDecodePct, @NonNull TextView tvFileName, @NonNull TextView tvFileTime,
      @NonNull TextView tvNote, @NonNull TextView tvPeaks, @NonNull TextView tvSpl,
      @NonNull TextView tvTitle, @NonNull TextView tvToneFreq, @NonNull TextView tvToneNote,
      @NonNull WaterfallView waterfallView) {
    // Only plain assignments; no listener, state or view change happens here, so building a
    // binding has no visible effect on the views.
    this.rootView = rootView;
    this.barrierBottomPanels = barrierBottomPanels;
    this.btnFileClose = btnFileClose;
    this.btnFilePlay = btnFilePlay;
    this.btnFreeze = btnFreeze;
    this.btnHelp = btnHelp;
    this.btnImport = btnImport;
    this.btnModeToggle = btnModeToggle;
    this.btnScreenshot = btnScreenshot;
    this.btnSettings = btnSettings;
    this.btnTone = btnTone;
    this.btnToneClose = btnToneClose;
    this.btnToneHelp = btnToneHelp;
    this.btnTonePlay = btnTonePlay;
    this.ivBack = ivBack;
    this.llActions = llActions;
    this.llFileDecoding = llFileDecoding;
    this.llFilePanel = llFilePanel;
    this.llFilePlayback = llFilePlayback;
    this.llTonePanel = llTonePanel;
    this.llToolbar = llToolbar;
    this.llViewContainer = llViewContainer;
    this.llWaveforms = llWaveforms;
    this.pbDecode = pbDecode;
    this.sbFileProgress = sbFileProgress;
    this.sbToneFreq = sbToneFreq;
    this.sbToneVol = sbToneVol;
    this.spectrumBarView = spectrumBarView;
    this.tvDecodePct = tvDecodePct;
    this.tvFileName = tvFileName;
    this.tvFileTime = tvFileTime;
    this.tvNote = tvNote;
    this.tvPeaks = tvPeaks;
    this.tvSpl = tvSpl;
    this.tvTitle = tvTitle;
    this.tvToneFreq = tvToneFreq;
    this.tvToneNote = tvToneNote;
    this.waterfallView = waterfallView;
  }

  /**
   * Returns the root that was passed to bind, narrowed to ConstraintLayout so callers can use its
   * API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater has no container to build
   * the root's layout params from, and the root is not attached anywhere.
   */
  @NonNull
  public static ActivitySpectrumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException after inflation has already run.
   */
  @NonNull
  public static ActivitySpectrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested, so root is the
    // layout's own root view and not the parent; parent is still passed so the inflater can create
    // layout params that fit it.
    View root = inflater.inflate(R.layout.activity_spectrum, parent, false);
    // Attaching by hand after inflation keeps bind working on the layout's root instead of on the
    // container it was added to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the final cast throws ClassCastException after all
   * lookups succeed. ViewBindings.findChildViewById searches rootView's children and their
   * subtrees, so an id set on rootView itself is not matched.
   */
  @NonNull
  public static ActivitySpectrumBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The labelled block replaces a chain of nested ifs; any failed check leaves the block, and
    // only falling through every check reaches the return.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds exactly the id that failed,
      // and the lookup order decides which id is reported. For example, if both btn_help and
      // tv_title are absent, the error names btn_help because its check comes first.
      id = R.id.barrier_bottom_panels;
      Barrier barrierBottomPanels = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomPanels == null) {
        break missingId;
      }

      id = R.id.btn_file_close;
      TextView btnFileClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFileClose == null) {
        break missingId;
      }

      id = R.id.btn_file_play;
      TextView btnFilePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnFilePlay == null) {
        break missingId;
      }

      id = R.id.btn_freeze;
      TextView btnFreeze = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeze == null) {
        break missingId;
      }

      id = R.id.btn_help;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_import;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_mode_toggle;
      TextView btnModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnModeToggle == null) {
        break missingId;
      }

      id = R.id.btn_screenshot;
      TextView btnScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenshot == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_tone;
      TextView btnTone = ViewBindings.findChildViewById(rootView, id);
      if (btnTone == null) {
        break missingId;
      }

      id = R.id.btn_tone_close;
      TextView btnToneClose = ViewBindings.findChildViewById(rootView, id);
      if (btnToneClose == null) {
        break missingId;
      }

      id = R.id.btn_tone_help;
      TextView btnToneHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnToneHelp == null) {
        break missingId;
      }

      id = R.id.btn_tone_play;
      TextView btnTonePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnTonePlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.ll_file_decoding;
      LinearLayout llFileDecoding = ViewBindings.findChildViewById(rootView, id);
      if (llFileDecoding == null) {
        break missingId;
      }

      id = R.id.ll_file_panel;
      LinearLayout llFilePanel = ViewBindings.findChildViewById(rootView, id);
      if (llFilePanel == null) {
        break missingId;
      }

      id = R.id.ll_file_playback;
      LinearLayout llFilePlayback = ViewBindings.findChildViewById(rootView, id);
      if (llFilePlayback == null) {
        break missingId;
      }

      id = R.id.ll_tone_panel;
      LinearLayout llTonePanel = ViewBindings.findChildViewById(rootView, id);
      if (llTonePanel == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.ll_view_container;
      LinearLayout llViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llViewContainer == null) {
        break missingId;
      }

      id = R.id.ll_waveforms;
      LinearLayout llWaveforms = ViewBindings.findChildViewById(rootView, id);
      if (llWaveforms == null) {
        break missingId;
      }

      id = R.id.pb_decode;
      ProgressBar pbDecode = ViewBindings.findChildViewById(rootView, id);
      if (pbDecode == null) {
        break missingId;
      }

      id = R.id.sb_file_progress;
      SeekBar sbFileProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbFileProgress == null) {
        break missingId;
      }

      id = R.id.sb_tone_freq;
      SeekBar sbToneFreq = ViewBindings.findChildViewById(rootView, id);
      if (sbToneFreq == null) {
        break missingId;
      }

      id = R.id.sb_tone_vol;
      SeekBar sbToneVol = ViewBindings.findChildViewById(rootView, id);
      if (sbToneVol == null) {
        break missingId;
      }

      id = R.id.spectrum_bar_view;
      SpectrumBarView spectrumBarView = ViewBindings.findChildViewById(rootView, id);
      if (spectrumBarView == null) {
        break missingId;
      }

      id = R.id.tv_decode_pct;
      TextView tvDecodePct = ViewBindings.findChildViewById(rootView, id);
      if (tvDecodePct == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_time;
      TextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_peaks;
      TextView tvPeaks = ViewBindings.findChildViewById(rootView, id);
      if (tvPeaks == null) {
        break missingId;
      }

      id = R.id.tv_spl;
      TextView tvSpl = ViewBindings.findChildViewById(rootView, id);
      if (tvSpl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tone_freq;
      TextView tvToneFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvToneFreq == null) {
        break missingId;
      }

      id = R.id.tv_tone_note;
      TextView tvToneNote = ViewBindings.findChildViewById(rootView, id);
      if (tvToneNote == null) {
        break missingId;
      }

      // Last required lookup; a tree that passes every earlier check but lacks this id still
      // fails, so bind never returns a partly bound object.
      id = R.id.waterfall_view;
      WaterfallView waterfallView = ViewBindings.findChildViewById(rootView, id);
      if (waterfallView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast runs after the lookups, so
      // a root of another ViewGroup class surfaces as ClassCastException rather than as a
      // missing-id error.
      return new ActivitySpectrumBinding((ConstraintLayout) rootView, barrierBottomPanels,
          btnFileClose, btnFilePlay, btnFreeze, btnHelp, btnImport, btnModeToggle, btnScreenshot,
          btnSettings, btnTone, btnToneClose, btnToneHelp, btnTonePlay, ivBack, llActions,
          llFileDecoding, llFilePanel, llFilePlayback, llTonePanel, llToolbar, llViewContainer,
          llWaveforms, pbDecode, sbFileProgress, sbToneFreq, sbToneVol, spectrumBarView,
          tvDecodePct, tvFileName, tvFileTime, tvNote, tvPeaks, tvSpl, tvTitle, tvToneFreq,
          tvToneNote, waterfallView);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, so the
    // message shows a readable name such as one ending in id/btn_help instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so the failure reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
