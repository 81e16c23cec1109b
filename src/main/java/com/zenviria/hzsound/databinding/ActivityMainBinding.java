/*
 * Binds the main screen layout, whose root is a CoordinatorLayout holding a DrawerLayout, a
 * NavigationView and a toolbar with a title and three icon views. inflate builds the tree from
 * R.layout.activity_main and passes its root to bind. bind looks up all seven children by id in a
 * fixed order. It returns the binding only when every one is found, and otherwise throws an
 * exception naming the first missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.zenviria.hzsound.R;

/**
 * 主 Activity 布局绑定类：DrawerLayout + NavigationView。
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root is the CoordinatorLayout, not the DrawerLayout. drawerLayout is a descendant found by
   * id, and bind casts the root, so any other root type throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView info;

  @NonNull
  public final ImageView more;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView info, @NonNull ImageView more,
      @NonNull NavigationView navView, @NonNull ImageView tip, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.info = info;
    this.more = more;
    this.navView = navView;
    this.tip = tip;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root rather than parent, and that
    // root is what bind expects.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still naming the missing view. The order below therefore
    // decides which id is reported when several are absent, for example drawer_layout before
    // nav_view.
    missingId: {
      // ViewBindings.findChildViewById skips the root itself, so this id must sit on a descendant
      // of the CoordinatorLayout.
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This expects androidx.appcompat.widget.Toolbar. A view of another type under this id
      // throws ClassCastException here instead of breaking out.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This point is reached only when all seven lookups returned non-null views.
      return new ActivityMainBinding((CoordinatorLayout) rootView, drawerLayout, info, more,
          navView, tip, title, toolbar);
    }
    // getResourceName converts the id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
