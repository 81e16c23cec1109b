/*
 * Binds the dialog_audio_source layout, whose root LinearLayout contains two LinearLayout
 * children, btnImport and btnRecord, plus the TextView tvVipBadge. bind finds the three in order
 * and builds the instance only when all of them exist. The inflate overloads are thin wrappers
 * that create the tree and delegate to bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * View Binding 类：对应布局文件 {@code R.layout.dialog_audio_source}。
 * <p>选择音频源的弹框，提供导入音频和录制音频两种选项。根布局内包含导入和录制按钮以及 VIP 标签。
 * 加载：{@code DialogAudioSourceBinding.inflate(getLayoutInflater())}，取根 View 用 {@code binding.getRoot()}。</p>
 */
public final class DialogAudioSourceBinding implements ViewBinding {
  /** 根布局，即 dialog_audio_source.xml 中的根 LinearLayout */
  @NonNull
  private final LinearLayout rootView;

  /** 导入按钮，对应 id=btn_import */
  @NonNull
  public final LinearLayout btnImport;

  /** 录制按钮，对应 id=btn_record */
  @NonNull
  public final LinearLayout btnRecord;

  /** VIP 标签，对应 id=tv_vip_badge */
  @NonNull
  public final TextView tvVipBadge;

  private DialogAudioSourceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnImport, @NonNull LinearLayout btnRecord,
      @NonNull TextView tvVipBadge) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.btnRecord = btnRecord;
    this.tvVipBadge = tvVipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller must place getRoot() in the view tree.
   */
  @NonNull
  public static DialogAudioSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_audio_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSourceBinding bind(@NonNull View rootView) {
    // id 记录当前查找的控件，缺失时用于报告资源名
    int id;
    // If any lookup returns null, the break jumps past the constructor call with id left at the
    // missing view's id.
    missingId: {
      id = R.id.btn_import;
      // The variable type sets the expected view class: the view under btn_import must be a
      // LinearLayout here, unlike tv_vip_badge, which is read as a TextView.
      LinearLayout btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_record;
      LinearLayout btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.tv_vip_badge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      return new DialogAudioSourceBinding((LinearLayout) rootView, btnImport, btnRecord,
          tvVipBadge);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, a missing tv_vip_badge is reported only after btn_import and btn_record were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
