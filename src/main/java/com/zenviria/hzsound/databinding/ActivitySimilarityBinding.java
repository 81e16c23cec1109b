/*
 * Gives typed, non-null references to the views of the activity_similarity layout, so callers
 * never search the view tree themselves. inflate builds the tree from that layout and can attach
 * it to a parent. It then passes the root to bind, which looks up each required child by id. If
 * every lookup succeeds, bind calls the private constructor to store all references in final
 * fields. Otherwise it throws, naming the first id not found. An instance can only come from bind,
 * either directly or through inflate, and getRoot hands back the root view that was bound.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.analyzer.similarity.DiffHeatmapView;
import com.zenviria.hzsound.ui.laboratory.analyzer.similarity.RadarChartView;
import com.zenviria.hzsound.ui.laboratory.analyzer.similarity.SpectrumOverlayView;
import com.zenviria.hzsound.ui.laboratory.analyzer.similarity.WaveformCompareView;

/**
 * Holds one final field per required child view, plus the root, and exposes the root through the
 * ViewBinding contract.
 */
public final class ActivitySimilarityBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, typed as LinearLayout because bind casts the
   * supplied root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnImportA;

  @NonNull
  public final TextView btnImportB;

  @NonNull
  public final TextView btnRecordA;

  @NonNull
  public final TextView btnRecordB;

  @NonNull
  public final TextView btnRerecordA;

  @NonNull
  public final TextView btnRerecordB;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  /**
   * Typed as CardView, so the matching element in the layout must be a CardView or a subclass for
   * the lookup in bind to succeed.
   */
  @NonNull
  public final CardView cardReport;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Custom view classes are held here exactly like platform widgets; they have already been
   * created by inflation before bind sees them.
   */
  @NonNull
  public final DiffHeatmapView diffHeatmap;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llDimensions;

  @NonNull
  public final LinearLayout llFeatureButtons;

  @NonNull
  public final LinearLayout panelAnalyzing;

  @NonNull
  public final LinearLayout panelRecord;

  @NonNull
  public final LinearLayout panelResult;

  @NonNull
  public final RadarChartView radarChart;

  @NonNull
  public final SpectrumOverlayView spectrumOverlay;

  @NonNull
  public final TextView tvAnalyzing;

  @NonNull
  public final TextView tvHeatmapTitle;

  @NonNull
  public final TextView tvOverallPercent;

  @NonNull
  public final TextView tvRadarTitle;

  @NonNull
  public final TextView tvRecordTimeA;

  @NonNull
  public final TextView tvRecordTimeB;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSimilarityLevel;

  @NonNull
  public final TextView tvSpectrumTitle;

  @NonNull
  public final TextView tvStatusA;

  @NonNull
  public final TextView tvStatusB;

  @NonNull
  public final TextView tvWaveformTitle;

  /**
   * Three fields share the WaveformCompareView type and differ only in the id each was found
   * under, so mixing them up is not caught by the type system.
   */
  @NonNull
  public final WaveformCompareView waveformA;

  @NonNull
  public final WaveformCompareView waveformB;

  @NonNull
  public final WaveformCompareView waveformCompare;

  private ActivitySimilarityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAction,
      @NonNull TextView btnHistory, @NonNull TextView btnImportA, @NonNull TextView btnImportB,
      @NonNull TextView btnRecordA, @NonNull TextView btnRecordB, @NonNull TextView btnRerecordA,
      @NonNull TextView btnRerecordB, @NonNull TextView btnSave, @NonNull TextView btnShare,
      @NonNull CardView cardReport, @NonNull LinearLayout contentContainer,
      @NonNull DiffHeatmapView diffHeatmap, @NonNull ImageView ivBack, @NonNull ImageView ivHelp,
      @NonNull LinearLayout llDimensions, @NonNull LinearLayout llFeatureButtons,
      @NonNull LinearLayout panelAnalyzing, @NonNull LinearLayout panelRecord,
      @NonNull LinearLayout panelResult, @NonNull RadarChartView radarChart,
      @NonNull SpectrumOverlayView spectrumOverlay, @NonNull TextView tvAnalyzing,
      @NonNull TextView tvHeatmapTitle, @NonNull TextView tvOverallPercent,
      @NonNull TextView tvRadarTitle, @NonNull TextView tvRecordTimeA,
      @NonNull TextView tvRecordTimeB, @NonNull TextView tvReport,
      @NonNull TextView tvSimilarityLevel, @NonNull TextView tvSpectrumTitle,
      @NonNull TextView tvStatusA, @NonNull TextView tvStatusB, @NonNull TextView tvWaveformTitle,
      @NonNull WaveformCompareView waveformA, @NonNull WaveformCompareView waveformB,
      @NonNull WaveformCompareView waveformCompare) {
    // Plain assignments only, so construction cannot fail once bind reaches it.
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnHistory = btnHistory;
    this.btnImportA = btnImportA;
    this.btnImportB = btnImportB;
    this.btnRecordA = btnRecordA;
    this.btnRecordB = btnRecordB;
    this.btnRerecordA = btnRerecordA;
    this.btnRerecordB = btnRerecordB;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.cardReport = cardReport;
    this.contentContainer = contentContainer;
    this.diffHeatmap = diffHeatmap;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.llDimensions = llDimensions;
    this.llFeatureButtons = llFeatureButtons;
    this.panelAnalyzing = panelAnalyzing;
    this.panelRecord = panelRecord;
    this.panelResult = panelResult;
    this.radarChart = radarChart;
    this.spectrumOverlay = spectrumOverlay;
    this.tvAnalyzing = tvAnalyzing;
    this.tvHeatmapTitle = tvHeatmapTitle;
    this.tvOverallPercent = tvOverallPercent;
    this.tvRadarTitle = tvRadarTitle;
    this.tvRecordTimeA = tvRecordTimeA;
    this.tvRecordTimeB = tvRecordTimeB;
    this.tvReport = tvReport;
    this.tvSimilarityLevel = tvSimilarityLevel;
    this.tvSpectrumTitle = tvSpectrumTitle;
    this.tvStatusA = tvStatusA;
    this.tvStatusB = tvStatusB;
    this.tvWaveformTitle = tvWaveformTitle;
    this.waveformA = waveformA;
    this.waveformB = waveformB;
    this.waveformCompare = waveformCompare;
  }

  /**
   * Satisfies ViewBinding.getRoot, narrowing the return type to LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view given to bind; for a binding made by inflate, that is the freshly
    // inflated layout root.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, the usual form when the root is later handed to an
   * activity's setContentView. Without a parent, LayoutInflater has nothing to build layout params
   * from, so the root's own layout size attributes take effect only once it is added to a
   * container.
   */
  @NonNull
  public static ActivitySimilarityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimilarityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when a parent is given, so the parent only supplies layout
    // params. With true, LayoutInflater would return the parent instead of the layout root, and
    // bind would then look up children under the wrong view.
    View root = inflater.inflate(R.layout.activity_similarity, parent, false);
    // A true flag with a null parent fails here with a NullPointerException on addView, so callers
    // that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment, if any, happens before the lookups, so a missing view still throws after the
    // root has been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a LinearLayout holding all the listed ids among its
   * descendants. findChildViewById searches the root's children and their subtrees, never the root
   * itself. If some id is absent, a NullPointerException is thrown. If all are present but the
   * root is not a LinearLayout, the cast in the final return throws a ClassCastException instead.
   */
  @NonNull
  public static ActivitySimilarityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // The labeled block lets a single break skip the return and fall through to the throw. id is
    // declared outside the block so that its last assigned value survives the jump.
    missingId: {
      // id is set just before each lookup, so it always names the view currently being sought. For
      // example, if btn_action is found but btn_history is not, id holds R.id.btn_history when the
      // break fires.
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_import_a;
      TextView btnImportA = ViewBindings.findChildViewById(rootView, id);
      if (btnImportA == null) {
        break missingId;
      }

      id = R.id.btn_import_b;
      TextView btnImportB = ViewBindings.findChildViewById(rootView, id);
      if (btnImportB == null) {
        break missingId;
      }

      id = R.id.btn_record_a;
      TextView btnRecordA = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordA == null) {
        break missingId;
      }

      id = R.id.btn_record_b;
      TextView btnRecordB = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordB == null) {
        break missingId;
      }

      id = R.id.btn_rerecord_a;
      TextView btnRerecordA = ViewBindings.findChildViewById(rootView, id);
      if (btnRerecordA == null) {
        break missingId;
      }

      id = R.id.btn_rerecord_b;
      TextView btnRerecordB = ViewBindings.findChildViewById(rootView, id);
      if (btnRerecordB == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.card_report;
      // The generic return of findChildViewById is cast to the variable's declared type at this
      // assignment. An element of another class under this id therefore throws ClassCastException
      // here, not the missing-view exception.
      CardView cardReport = ViewBindings.findChildViewById(rootView, id);
      if (cardReport == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.diff_heatmap;
      // Lookups run strictly in the listed order and stop at the first failure, so only one
      // missing id is reported even when several are absent.
      DiffHeatmapView diffHeatmap = ViewBindings.findChildViewById(rootView, id);
      if (diffHeatmap == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ll_dimensions;
      // A lookup finds the first match in the subtree, so if the layout repeats an id, only one of
      // those views is bound.
      LinearLayout llDimensions = ViewBindings.findChildViewById(rootView, id);
      if (llDimensions == null) {
        break missingId;
      }

      id = R.id.ll_feature_buttons;
      LinearLayout llFeatureButtons = ViewBindings.findChildViewById(rootView, id);
      if (llFeatureButtons == null) {
        break missingId;
      }

      id = R.id.panel_analyzing;
      LinearLayout panelAnalyzing = ViewBindings.findChildViewById(rootView, id);
      if (panelAnalyzing == null) {
        break missingId;
      }

      id = R.id.panel_record;
      LinearLayout panelRecord = ViewBindings.findChildViewById(rootView, id);
      if (panelRecord == null) {
        break missingId;
      }

      id = R.id.panel_result;
      LinearLayout panelResult = ViewBindings.findChildViewById(rootView, id);
      if (panelResult == null) {
        break missingId;
      }

      id = R.id.radar_chart;
      RadarChartView radarChart = ViewBindings.findChildViewById(rootView, id);
      if (radarChart == null) {
        break missingId;
      }

      id = R.id.spectrum_overlay;
      SpectrumOverlayView spectrumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (spectrumOverlay == null) {
        break missingId;
      }

      id = R.id.tv_analyzing;
      TextView tvAnalyzing = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyzing == null) {
        break missingId;
      }

      id = R.id.tv_heatmap_title;
      TextView tvHeatmapTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeatmapTitle == null) {
        break missingId;
      }

      id = R.id.tv_overall_percent;
      TextView tvOverallPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallPercent == null) {
        break missingId;
      }

      id = R.id.tv_radar_title;
      TextView tvRadarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRadarTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_time_a;
      TextView tvRecordTimeA = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTimeA == null) {
        break missingId;
      }

      id = R.id.tv_record_time_b;
      TextView tvRecordTimeB = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTimeB == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_similarity_level;
      TextView tvSimilarityLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarityLevel == null) {
        break missingId;
      }

      id = R.id.tv_spectrum_title;
      TextView tvSpectrumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpectrumTitle == null) {
        break missingId;
      }

      id = R.id.tv_status_a;
      TextView tvStatusA = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusA == null) {
        break missingId;
      }

      id = R.id.tv_status_b;
      TextView tvStatusB = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusB == null) {
        break missingId;
      }

      id = R.id.tv_waveform_title;
      TextView tvWaveformTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveformTitle == null) {
        break missingId;
      }

      // The A and B waveform views are found by separate ids, so the layout must declare both even
      // if only one is shown.
      id = R.id.waveform_a;
      WaveformCompareView waveformA = ViewBindings.findChildViewById(rootView, id);
      if (waveformA == null) {
        break missingId;
      }

      id = R.id.waveform_b;
      WaveformCompareView waveformB = ViewBindings.findChildViewById(rootView, id);
      if (waveformB == null) {
        break missingId;
      }

      id = R.id.waveform_compare;
      // Last of the required lookups; reaching the return below means all of them returned a view.
      WaveformCompareView waveformCompare = ViewBindings.findChildViewById(rootView, id);
      if (waveformCompare == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbouring
      // parameters are TextViews, so swapping two of them compiles without error and silently
      // binds a field to the wrong widget.
      return new ActivitySimilarityBinding((LinearLayout) rootView, btnAction, btnHistory,
          btnImportA, btnImportB, btnRecordA, btnRecordB, btnRerecordA, btnRerecordB, btnSave,
          btnShare, cardReport, contentContainer, diffHeatmap, ivBack, ivHelp, llDimensions,
          llFeatureButtons, panelAnalyzing, panelRecord, panelResult, radarChart, spectrumOverlay,
          tvAnalyzing, tvHeatmapTitle, tvOverallPercent, tvRadarTitle, tvRecordTimeA, tvRecordTimeB,
          tvReport, tvSimilarityLevel, tvSpectrumTitle, tvStatusA, tvStatusB, tvWaveformTitle,
          waveformA, waveformB, waveformCompare);
    }
    // Turns the numeric id into a readable "package:type/entry" name. For example, a missing
    // R.id.btn_action is reported as "com.zenviria.hzsound:id/btn_action".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding. The
    // message carries the resolved resource name rather than the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
