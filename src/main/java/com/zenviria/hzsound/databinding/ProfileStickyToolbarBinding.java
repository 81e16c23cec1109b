/*
 * Binds the sticky toolbar layout of the profile page: avatar, crown and settings icons, title and
 * subtitle texts, and the content container, along with the root itself exposed as
 * stickyToolbarRoot. bind resolves six children by id, takes the root by a cast, and constructs
 * the binding only when all six are found. As a result, rootView and stickyToolbarRoot always
 * refer to the same FrameLayout. A missing child makes bind throw with that child's resource name.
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
 * 「我的」页吸顶工具栏布局的 View Binding（profile_sticky_toolbar.xml）。
 */
public final class ProfileStickyToolbarBinding implements ViewBinding {
  /**
   * Same object as stickyToolbarRoot; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 吸顶工具栏头像。
   */
  @NonNull
  public final ImageView stickyToolbarAvatar;

  /**
   * 吸顶工具栏内容容器。
   */
  @NonNull
  public final LinearLayout stickyToolbarContent;

  /**
   * 吸顶工具栏的皇冠图标。
   */
  @NonNull
  public final ImageView stickyToolbarCrown;

  /**
   * 吸顶工具栏根容器 FrameLayout 本身。
   */
  @NonNull
  public final FrameLayout stickyToolbarRoot;

  /**
   * 吸顶工具栏的设置按钮。
   */
  @NonNull
  public final ImageView stickyToolbarSettings;

  /**
   * 吸顶工具栏副标题。
   */
  @NonNull
  public final TextView stickyToolbarSubtitle;

  /**
   * 吸顶工具栏主标题。
   */
  @NonNull
  public final TextView stickyToolbarTitle;

  /**
   * Receives the root twice, once as rootView and once as stickyToolbarRoot, both from the same
   * view passed to bind.
   */
  private ProfileStickyToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView stickyToolbarAvatar, @NonNull LinearLayout stickyToolbarContent,
      @NonNull ImageView stickyToolbarCrown, @NonNull FrameLayout stickyToolbarRoot,
      @NonNull ImageView stickyToolbarSettings, @NonNull TextView stickyToolbarSubtitle,
      @NonNull TextView stickyToolbarTitle) {
    this.rootView = rootView;
    this.stickyToolbarAvatar = stickyToolbarAvatar;
    this.stickyToolbarContent = stickyToolbarContent;
    this.stickyToolbarCrown = stickyToolbarCrown;
    this.stickyToolbarRoot = stickyToolbarRoot;
    this.stickyToolbarSettings = stickyToolbarSettings;
    this.stickyToolbarSubtitle = stickyToolbarSubtitle;
    this.stickyToolbarTitle = stickyToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileStickyToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileStickyToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root FrameLayout get matching layout parameters, while
    // attachToRoot false keeps the returned view as that root rather than the parent.
    View root = inflater.inflate(R.layout.profile_sticky_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileStickyToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stickyToolbarAvatar;
      ImageView stickyToolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (stickyToolbarAvatar == null) {
        break missingId;
      }

      id = R.id.stickyToolbarContent;
      LinearLayout stickyToolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (stickyToolbarContent == null) {
        break missingId;
      }

      id = R.id.stickyToolbarCrown;
      ImageView stickyToolbarCrown = ViewBindings.findChildViewById(rootView, id);
      if (stickyToolbarCrown == null) {
        break missingId;
      }

      // The root is taken by a cast instead of a lookup because findChildViewById searches only
      // beneath the given view and would not match the root's own id. id is not reassigned here,
      // and if the root is not a FrameLayout the cast throws ClassCastException before the
      // settings, subtitle and title lookups run.
      FrameLayout stickyToolbarRoot = (FrameLayout) rootView;

      id = R.id.stickyToolbarSettings;
      ImageView stickyToolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (stickyToolbarSettings == null) {
        break missingId;
      }

      id = R.id.stickyToolbarSubtitle;
      TextView stickyToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stickyToolbarSubtitle == null) {
        break missingId;
      }

      // Last lookup; if only stickyToolbarTitle is missing, all earlier checks pass and the
      // message ends in id/stickyToolbarTitle.
      id = R.id.stickyToolbarTitle;
      TextView stickyToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickyToolbarTitle == null) {
        break missingId;
      }

      return new ProfileStickyToolbarBinding((FrameLayout) rootView, stickyToolbarAvatar,
          stickyToolbarContent, stickyToolbarCrown, stickyToolbarRoot, stickyToolbarSettings,
          stickyToolbarSubtitle, stickyToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
