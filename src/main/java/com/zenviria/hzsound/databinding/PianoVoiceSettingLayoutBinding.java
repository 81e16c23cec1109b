/*
 * Binds the voice-selection dialog layout. Its fields and lookup ids match
 * PianoThemeSettingLayoutBinding one for one; only the inflated layout resource differs. bind
 * searches the given root for the close icon, title, list container, scroll view and the two text
 * entries in that order. It constructs the binding only after all six are found, so callers never
 * see a null field. A missing child stops the search at that point and raises an exception naming
 * it.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * 音色选择弹窗布局的 View Binding（piano_voice_setting_layout.xml）。
 */
public final class PianoVoiceSettingLayoutBinding implements ViewBinding {
  /**
   * Holds the view handed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 关闭弹窗按钮。
   */
  @NonNull
  public final ImageView mIvCloseDialog;

  /**
   * 标题文本。
   */
  @NonNull
  public final TextView mTitle;

  /**
   * 音色列表容器。
   */
  @NonNull
  public final LinearLayout selectorContainer;

  /**
   * 音色列表滚动容器。
   */
  @NonNull
  public final ScrollView selectorScroll;

  /**
   * 完成并退出入口。
   */
  @NonNull
  public final TextView tvFinishExit;

  /**
   * 跳转入口。
   */
  @NonNull
  public final TextView tvGotoDoor;

  private PianoVoiceSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle,
      @NonNull LinearLayout selectorContainer, @NonNull ScrollView selectorScroll,
      @NonNull TextView tvFinishExit, @NonNull TextView tvGotoDoor) {
    this.rootView = rootView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.selectorContainer = selectorContainer;
    this.selectorScroll = selectorScroll;
    this.tvFinishExit = tvFinishExit;
    this.tvGotoDoor = tvGotoDoor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PianoVoiceSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PianoVoiceSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; bind relies on that when it casts the root to LinearLayout.
    View root = inflater.inflate(R.layout.piano_voice_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PianoVoiceSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block stands in for early returns: any failed lookup breaks out to the shared
    // error path below, with the failing id left in id.
    missingId: {
      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.selector_container;
      LinearLayout selectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectorContainer == null) {
        break missingId;
      }

      id = R.id.selector_scroll;
      ScrollView selectorScroll = ViewBindings.findChildViewById(rootView, id);
      if (selectorScroll == null) {
        break missingId;
      }

      id = R.id.tv_finish_exit;
      TextView tvFinishExit = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishExit == null) {
        break missingId;
      }

      id = R.id.tv_goto_door;
      TextView tvGotoDoor = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoDoor == null) {
        break missingId;
      }

      // Only reached when all six lookups returned non-null views.
      return new PianoVoiceSettingLayoutBinding((LinearLayout) rootView, mIvCloseDialog, mTitle,
          selectorContainer, selectorScroll, tvFinishExit, tvGotoDoor);
    }
    // Example: if tv_finish_exit is absent, the four earlier lookups pass, id is set to
    // tv_finish_exit, and the message ends in id/tv_finish_exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
