/*
 * Binds the header row for one group of the preset list: the group name, count and symbol texts,
 * an icon container, an indicator image and a marker bar. bind looks up these six children by id
 * under the given root and constructs the binding only when all exist, so a held instance never
 * has null fields. Both inflate methods end in bind, and a missing child makes it throw with that
 * child's resource name.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * 列表页中每个分组（Group）的布局的 View Binding（presetlist_group_row.xml）。
 */
public final class PresetlistGroupRowBinding implements ViewBinding {
  /**
   * Root LinearLayout of the group row, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 分组名稱文本。
   */
  @NonNull
  public final TextView TVGroup;

  /**
   * 分组圖標容器。
   */
  @NonNull
  public final FrameLayout flGroupIcon;

  /**
   * 展开/收起箭頭。
   */
  @NonNull
  public final ImageView ivGroupIndicator;

  /**
   * 分组數量文本。
   */
  @NonNull
  public final TextView tvGroupCount;

  /**
   * 分组符号文本。
   */
  @NonNull
  public final TextView tvGroupInitial;

  /**
   * 分组標識條。
   */
  @NonNull
  public final View vGroupBar;

  private PresetlistGroupRowBinding(@NonNull LinearLayout rootView, @NonNull TextView TVGroup,
      @NonNull FrameLayout flGroupIcon, @NonNull ImageView ivGroupIndicator,
      @NonNull TextView tvGroupCount, @NonNull TextView tvGroupInitial, @NonNull View vGroupBar) {
    this.rootView = rootView;
    this.TVGroup = TVGroup;
    this.flGroupIcon = flGroupIcon;
    this.ivGroupIndicator = ivGroupIndicator;
    this.tvGroupCount = tvGroupCount;
    this.tvGroupInitial = tvGroupInitial;
    this.vGroupBar = vGroupBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetlistGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetlistGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the row root itself; when
    // attachToParent is set, the addView that follows does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.presetlist_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetlistGroupRowBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it names the child that was missing.
    int id;
    missingId: {
      id = R.id.TVGroup;
      TextView TVGroup = ViewBindings.findChildViewById(rootView, id);
      if (TVGroup == null) {
        break missingId;
      }

      id = R.id.flGroupIcon;
      // ViewBindings.findChildViewById searches beneath the root, so these ids must sit on
      // descendants, not on the root itself.
      FrameLayout flGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (flGroupIcon == null) {
        break missingId;
      }

      id = R.id.ivGroupIndicator;
      ImageView ivGroupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIndicator == null) {
        break missingId;
      }

      id = R.id.tvGroupCount;
      TextView tvGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCount == null) {
        break missingId;
      }

      id = R.id.tvGroupInitial;
      TextView tvGroupInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupInitial == null) {
        break missingId;
      }

      id = R.id.vGroupBar;
      View vGroupBar = ViewBindings.findChildViewById(rootView, id);
      if (vGroupBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PresetlistGroupRowBinding((LinearLayout) rootView, TVGroup, flGroupIcon,
          ivGroupIndicator, tvGroupCount, tvGroupInitial, vGroupBar);
    }
    // If ivGroupIndicator is absent, TVGroup and flGroupIcon pass first and the message ends in
    // id/ivGroupIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
