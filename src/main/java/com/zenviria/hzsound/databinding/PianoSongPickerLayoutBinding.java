/*
 * Gives typed access to the song-picker dialog layout: its close icon, title, scrolling list, the
 * list container inside it, and the cancel text. Both inflate methods build the view tree and pass
 * it to bind. bind finds every required child by id before it constructs the binding, so each
 * public field is non-null on any instance that exists. If a child is absent, bind throws rather
 * than returning a partial binding.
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
 * 歌曲选择弹窗布局的 View Binding（piano_song_picker_layout.xml）。
 */
public final class PianoSongPickerLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns this same instance on every call.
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
   * 歌曲列表容器。
   */
  @NonNull
  public final LinearLayout selectorContainer;

  /**
   * 歌曲列表滚动容器。
   */
  @NonNull
  public final ScrollView selectorScroll;

  /**
   * 取消按钮。
   */
  @NonNull
  public final TextView tvCancel;

  private PianoSongPickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle,
      @NonNull LinearLayout selectorContainer, @NonNull ScrollView selectorScroll,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.selectorContainer = selectorContainer;
    this.selectorScroll = selectorScroll;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PianoSongPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PianoSongPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root, and attaching is left to the
    // addView below, so a parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.piano_song_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PianoSongPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each null breaks out of this block and skips construction;
    // when several children are missing, only the first is reported.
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

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new PianoSongPickerLayoutBinding((LinearLayout) rootView, mIvCloseDialog, mTitle,
          selectorContainer, selectorScroll, tvCancel);
    }
    // Resolves the last assigned id to its resource name, so an absent tv_cancel yields a message
    // ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
