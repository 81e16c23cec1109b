/*
 * Binds one child row of the preset list. The row holds title, description, time, new-badge and
 * symbol texts, plus two plain views for the category bar and the play-area background. inflate
 * builds the row, optionally adds it to a parent, and calls bind, which resolves the seven
 * children by id in field order. The binding is constructed only when every lookup succeeds;
 * otherwise bind throws naming the first id not found.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * 列表页子项布局的 View Binding（presetlist_group_child.xml）。
 */
public final class PresetlistGroupChildBinding implements ViewBinding {
  /**
   * The row's root, a FrameLayout, returned as is by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 标题文本。
   */
  @NonNull
  public final TextView TVChild;

  /**
   * 描述文本。
   */
  @NonNull
  public final TextView TVChildDescription;

  /**
   * 時間。
   */
  @NonNull
  public final TextView TVChildTime;

  /**
   * New 角標。
   */
  @NonNull
  public final TextView TVNewBadge;

  /**
   * 符号文本。
   */
  @NonNull
  public final TextView tvChildSymbol;

  /**
   * 分類底色條。
   */
  @NonNull
  public final View vCategoryBar;

  /**
   * 播放區底色。
   */
  @NonNull
  public final View vPlayBg;

  /**
   * Private; instances come only from bind, so every field below is set once and non-null.
   */
  private PresetlistGroupChildBinding(@NonNull FrameLayout rootView, @NonNull TextView TVChild,
      @NonNull TextView TVChildDescription, @NonNull TextView TVChildTime,
      @NonNull TextView TVNewBadge, @NonNull TextView tvChildSymbol, @NonNull View vCategoryBar,
      @NonNull View vPlayBg) {
    this.rootView = rootView;
    this.TVChild = TVChild;
    this.TVChildDescription = TVChildDescription;
    this.TVChildTime = TVChildTime;
    this.TVNewBadge = TVNewBadge;
    this.tvChildSymbol = tvChildSymbol;
    this.vCategoryBar = vCategoryBar;
    this.vPlayBg = vPlayBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetlistGroupChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetlistGroupChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here lets the row's root receive layout parameters of the parent's type,
    // while addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.presetlist_group_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetlistGroupChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.TVChild;
      TextView TVChild = ViewBindings.findChildViewById(rootView, id);
      if (TVChild == null) {
        break missingId;
      }

      id = R.id.TVChildDescription;
      TextView TVChildDescription = ViewBindings.findChildViewById(rootView, id);
      if (TVChildDescription == null) {
        break missingId;
      }

      id = R.id.TVChildTime;
      TextView TVChildTime = ViewBindings.findChildViewById(rootView, id);
      if (TVChildTime == null) {
        break missingId;
      }

      id = R.id.TVNewBadge;
      TextView TVNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (TVNewBadge == null) {
        break missingId;
      }

      id = R.id.tvChildSymbol;
      TextView tvChildSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvChildSymbol == null) {
        break missingId;
      }

      id = R.id.vCategoryBar;
      // Typed as plain View, so callers get only View methods such as background or visibility
      // unless they cast.
      View vCategoryBar = ViewBindings.findChildViewById(rootView, id);
      if (vCategoryBar == null) {
        break missingId;
      }

      id = R.id.vPlayBg;
      View vPlayBg = ViewBindings.findChildViewById(rootView, id);
      if (vPlayBg == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type fails on this cast after all seven
      // children were found.
      return new PresetlistGroupChildBinding((FrameLayout) rootView, TVChild, TVChildDescription,
          TVChildTime, TVNewBadge, tvChildSymbol, vCategoryBar, vPlayBg);
    }
    // For an absent TVNewBadge, the three earlier lookups succeed, id ends as TVNewBadge, and the
    // message ends in id/TVNewBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
