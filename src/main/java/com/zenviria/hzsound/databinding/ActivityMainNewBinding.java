/*
 * Binds the tab screen layout, whose RelativeLayout root holds a TabLayout and a ViewPager2, to
 * typed fields. inflate builds the tree from R.layout.activity_main_new and passes its root to
 * bind. bind finds both children by id and returns the binding, or throws an exception naming the
 * first one it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenviria.hzsound.R;

/**
 * 新主界面绑定类：TabLayout + ViewPager2。
 */
public final class ActivityMainNewBinding implements ViewBinding {
  /**
   * This holds the top view of the tree. bind casts it to RelativeLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout layoutShoppingListTabLayout;

  @NonNull
  public final ViewPager2 layoutShoppingListViewPager;

  private ActivityMainNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout layoutShoppingListTabLayout,
      @NonNull ViewPager2 layoutShoppingListViewPager) {
    this.rootView = rootView;
    this.layoutShoppingListTabLayout = layoutShoppingListTabLayout;
    this.layoutShoppingListViewPager = layoutShoppingListViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, which bind needs, while parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    int id;
    // The tab layout is checked first, so if both views are missing, the message names
    // layout_shopping_list_tab_layout.
    missingId: {
      id = R.id.layout_shopping_list_tab_layout;
      TabLayout layoutShoppingListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingListTabLayout == null) {
        break missingId;
      }

      // The id is used exactly as declared in R.id, with its mixed-case ending.
      id = R.id.layout_shopping_list_viewPager;
      ViewPager2 layoutShoppingListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingListViewPager == null) {
        break missingId;
      }

      // This is reached only after both lookups returned non-null views.
      return new ActivityMainNewBinding((RelativeLayout) rootView, layoutShoppingListTabLayout,
          layoutShoppingListViewPager);
    }
    // id still holds the first missing view's id when control arrives here. getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
