/*
 * Binds the dialog_audio_effects layout to typed fields: a root LinearLayout, seven TextViews and
 * one SeekBar. Callers normally go through inflate, which builds the view tree and passes its root
 * to bind; bind can also be called directly on a root already inflated from this layout. bind
 * looks up the eight child ids in a fixed order. The first one absent aborts construction with a
 * NullPointerException naming it, so an instance never exists with a missing view.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * View Binding 类：对应布局文件 {@code R.layout.dialog_audio_effects}。
 * <p>音频效果弹框，包含淡入淡出和音量增益调整。根布局内有标题、副标题、淡入/淡出按钮、增益调节和取消按钮。
 * 加载：{@code DialogAudioEffectsBinding.inflate(getLayoutInflater())}，取根 View 用 {@code binding.getRoot()}。</p>
 */
public final class DialogAudioEffectsBinding implements ViewBinding {
  /** 根布局，即 dialog_audio_effects.xml 中的根 LinearLayout */
  @NonNull
  private final LinearLayout rootView;

  /** 取消按钮，对应 id=btn_effect_cancel */
  @NonNull
  public final TextView btnEffectCancel;

  /** 淡入按钮，对应 id=btn_effect_fade_in */
  @NonNull
  public final TextView btnEffectFadeIn;

  /** 淡出按钮，对应 id=btn_effect_fade_out */
  @NonNull
  public final TextView btnEffectFadeOut;

  /** 应用增益按钮，对应 id=btn_effect_gain_apply */
  @NonNull
  public final TextView btnEffectGainApply;

  /** 增益调节滑块，对应 id=seek_gain */
  @NonNull
  public final SeekBar seekGain;

  /** 副标题文本，对应 id=tv_effects_subtitle */
  @NonNull
  public final TextView tvEffectsSubtitle;

  /** 标题文本，对应 id=tv_effects_title */
  @NonNull
  public final TextView tvEffectsTitle;

  /** 增益值显示文本，对应 id=tv_gain_value */
  @NonNull
  public final TextView tvGainValue;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * each argument is non-null.
   */
  private DialogAudioEffectsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEffectCancel, @NonNull TextView btnEffectFadeIn,
      @NonNull TextView btnEffectFadeOut, @NonNull TextView btnEffectGainApply,
      @NonNull SeekBar seekGain, @NonNull TextView tvEffectsSubtitle,
      @NonNull TextView tvEffectsTitle, @NonNull TextView tvGainValue) {
    this.rootView = rootView;
    this.btnEffectCancel = btnEffectCancel;
    this.btnEffectFadeIn = btnEffectFadeIn;
    this.btnEffectFadeOut = btnEffectFadeOut;
    this.btnEffectGainApply = btnEffectGainApply;
    this.seekGain = seekGain;
    this.tvEffectsSubtitle = tvEffectsSubtitle;
    this.tvEffectsTitle = tvEffectsTitle;
    this.tvGainValue = tvGainValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's layout
    // params while leaving it detached. The explicit addView below attaches it, and a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_audio_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioEffectsBinding bind(@NonNull View rootView) {
    // id 记录当前查找的控件，缺失时用于报告资源名
    int id;
    // On a failed lookup the break carries id out of this block unchanged, and the code after it
    // turns that id into the error message.
    missingId: {
      id = R.id.btn_effect_cancel;
      TextView btnEffectCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEffectCancel == null) {
        break missingId;
      }

      id = R.id.btn_effect_fade_in;
      TextView btnEffectFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (btnEffectFadeIn == null) {
        break missingId;
      }

      id = R.id.btn_effect_fade_out;
      TextView btnEffectFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (btnEffectFadeOut == null) {
        break missingId;
      }

      id = R.id.btn_effect_gain_apply;
      TextView btnEffectGainApply = ViewBindings.findChildViewById(rootView, id);
      if (btnEffectGainApply == null) {
        break missingId;
      }

      id = R.id.seek_gain;
      // findChildViewById returns the view typed to the assigned variable, so the view with id
      // seek_gain must be a SeekBar or this assignment throws ClassCastException.
      SeekBar seekGain = ViewBindings.findChildViewById(rootView, id);
      if (seekGain == null) {
        break missingId;
      }

      id = R.id.tv_effects_subtitle;
      TextView tvEffectsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectsSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_effects_title;
      TextView tvEffectsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectsTitle == null) {
        break missingId;
      }

      id = R.id.tv_gain_value;
      TextView tvGainValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGainValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a root of that type even though its
      // parameter is a plain View.
      return new DialogAudioEffectsBinding((LinearLayout) rootView, btnEffectCancel, btnEffectFadeIn,
          btnEffectFadeOut, btnEffectGainApply, seekGain, tvEffectsSubtitle, tvEffectsTitle,
          tvGainValue);
    }
    // For example, if seek_gain is missing, the first four TextView lookups succeed, id is left as
    // seek_gain, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
