/*
 * Binds a layout with a CoordinatorLayout root, two floating action buttons for pause and play,
 * and a toolbar to typed fields. inflate builds the tree from R.layout.activity_main_old and
 * passes its root to bind. bind finds the three children by id in order and returns the binding,
 * or throws an exception naming the first id it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenviria.hzsound.R;

/**
 * 旧版主界面布局绑定类，含暂停/播放按钮。
 */
public final class ActivityMainOldBinding implements ViewBinding {
  /**
   * This holds the top view of the tree. bind casts it to CoordinatorLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton pause;

  @NonNull
  public final FloatingActionButton play;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainOldBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton pause, @NonNull FloatingActionButton play,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pause = pause;
    this.play = play;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root for bind, while parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.activity_main_old, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainOldBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to that view. The order pause, play, toolbar decides
    // which id is reported when several are missing.
    missingId: {
      id = R.id.pause;
      FloatingActionButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      FloatingActionButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // This expects androidx.appcompat.widget.Toolbar. A view of another type under this id
      // throws ClassCastException here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This point is reached only when all three lookups succeeded.
      return new ActivityMainOldBinding((CoordinatorLayout) rootView, pause, play, toolbar);
    }
    // getResourceName turns the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
