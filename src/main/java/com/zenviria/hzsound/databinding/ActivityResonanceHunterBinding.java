/*
 * Binds the resonance hunter layout: a frequency readout, a wave view, a play button, a guide
 * control and six step buttons for raising or lowering the frequency. inflate creates the layout
 * and passes its root to bind, or bind is called on an existing view. bind looks up each child by
 * ID and either builds the instance or throws naming the first missing view. The fields are final
 * and public, so callers attach listeners and update text directly on them.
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

/**
 * 共振猎人游戏页 布局绑定文件。
 */
public final class ActivityResonanceHunterBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 玩法说明按钮。 */
  @NonNull
  public final TextView btnGuide;

  /** 频率 -0.1 按钮。 */
  @NonNull
  public final Button btnMinus01;

  /** 频率 -1 按钮。 */
  @NonNull
  public final Button btnMinus1;

  /** 频率 -10 按钮。 */
  @NonNull
  public final Button btnMinus10;

  /** 播放按钮。 */
  @NonNull
  public final Button btnPlay;

  /** 频率 +0.1 按钮。 */
  @NonNull
  public final Button btnPlus01;

  /** 频率 +1 按钮。 */
  @NonNull
  public final Button btnPlus1;

  /** 频率 +10 按钮。 */
  @NonNull
  public final Button btnPlus10;

  /** 当前频率数值显示。 */
  @NonNull
  public final TextView tvFrequency;

  /** 游戏主波形视图。 */
  @NonNull
  public final FrequencyWaveView waveView;

  /**
   * Reachable only through bind, which has already rejected null views; the parameters follow the
   * same order as the call in bind.
   */
  private ActivityResonanceHunterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGuide,
      @NonNull Button btnMinus01, @NonNull Button btnMinus1, @NonNull Button btnMinus10,
      @NonNull Button btnPlay, @NonNull Button btnPlus01, @NonNull Button btnPlus1,
      @NonNull Button btnPlus10, @NonNull TextView tvFrequency, @NonNull FrequencyWaveView waveView) {
    this.rootView = rootView;
    this.btnGuide = btnGuide;
    this.btnMinus01 = btnMinus01;
    this.btnMinus1 = btnMinus1;
    this.btnMinus10 = btnMinus10;
    this.btnPlay = btnPlay;
    this.btnPlus01 = btnPlus01;
    this.btnPlus1 = btnPlus1;
    this.btnPlus10 = btnPlus10;
    this.tvFrequency = tvFrequency;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResonanceHunterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the view is added to parent by hand when attachToParent is true,
   * which requires parent to be non-null. Passing parent still lets the inflater create matching
   * layout params.
   */
  @NonNull
  public static ActivityResonanceHunterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resonance_hunter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btnGuide is looked up as a TextView, so the view with that ID may be any TextView subclass,
   * including a Button. waveView must be a FrequencyWaveView, since a different class under
   * wave_view fails with ClassCastException when assigned.
   */
  @NonNull
  public static ActivityResonanceHunterBinding bind(@NonNull View rootView) {
    // 逐个查找必需的子视图，缺失时跳出并报告缺失的 ID
    int id;
    // Each step sets id before its lookup, so when a null result breaks out of the block, id holds
    // the view that was absent. Checks run in alphabetical ID order, so if btn_play and wave_view
    // are both missing, btn_play is reported.
    missingId: {
      // 玩法说明按钮
      id = R.id.btn_guide;
      TextView btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }
      // 频率 -0.1 按钮
      id = R.id.btn_minus_01;
      Button btnMinus01 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus01 == null) {
        break missingId;
      }
      // 频率 -1 按钮
      id = R.id.btn_minus_1;
      Button btnMinus1 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus1 == null) {
        break missingId;
      }
      // 频率 -10 按钮
      id = R.id.btn_minus_10;
      Button btnMinus10 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus10 == null) {
        break missingId;
      }
      // 播放按钮
      id = R.id.btn_play;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }
      // 频率 +0.1 按钮
      id = R.id.btn_plus_01;
      Button btnPlus01 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus01 == null) {
        break missingId;
      }
      // 频率 +1 按钮
      id = R.id.btn_plus_1;
      Button btnPlus1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus1 == null) {
        break missingId;
      }
      // 频率 +10 按钮
      id = R.id.btn_plus_10;
      Button btnPlus10 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus10 == null) {
        break missingId;
      }
      // 频率数值显示
      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }
      // 游戏主波形视图
      id = R.id.wave_view;
      FrequencyWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }
      // Reached only after all ten views were found. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityResonanceHunterBinding((LinearLayout) rootView, btnGuide, btnMinus01,
          btnMinus1, btnMinus10, btnPlay, btnPlus01, btnPlus1, btnPlus10, tvFrequency, waveView);
    }
    // Converts the numeric ID to its resource name so the exception message identifies the view,
    // for example one ending in id/btn_plus_10.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
