/*
 * Binds the theme-selection dialog layout, exposing its close icon, title, scrolling list and
 * inner list container, plus the tv_finish_exit and tv_goto_door text entries. The static inflate
 * methods produce a view tree and delegate to bind. bind resolves the six children by id and
 * constructs the binding only when all of them are found. An instance therefore always holds
 * non-null references, and a layout lacking any of these ids makes bind throw.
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
 * 主题选择弹窗布局的 View Binding（piano_theme_setting_layout.xml）。
 */
public final class PianoThemeSettingLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind, kept as is; getRoot returns it without any further lookup.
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
   * 主题列表容器。
   */
  @NonNull
  public final LinearLayout selectorContainer;

  /**
   * 主题列表滚动容器。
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

  /**
   * Reached only from bind, after every child lookup has succeeded.
   */
  private PianoThemeSettingLayoutBinding(@NonNull LinearLayout rootView,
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
  public static PianoThemeSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout parameters for the root, so the root's
    // layout_ attributes from the XML are not applied until the caller supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PianoThemeSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.piano_theme_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PianoThemeSettingLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the id that failed is the one named in the exception.
    int id;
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

      // The cast fixes the root type: passing a view that is not a LinearLayout ends in a
      // ClassCastException even when all children exist.
      return new PianoThemeSettingLayoutBinding((LinearLayout) rootView, mIvCloseDialog, mTitle,
          selectorContainer, selectorScroll, tvFinishExit, tvGotoDoor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
