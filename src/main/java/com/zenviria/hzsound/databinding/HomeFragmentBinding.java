/*
 * Binds home_fragment, a LinearLayout root with eleven required descendants, including a
 * TabLayout, a ViewPager2, a RecyclerView and several image and text views. Callers get an
 * instance from either inflate overload or from bind on a view that is already inflated. bind
 * resolves every child before it constructs anything, so a returned instance never has a null
 * field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenviria.hzsound.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout classicLayout;

  @NonNull
  public final ImageView editDelete;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final RecyclerView newHomeRecyclerView;

  @NonNull
  public final FrameLayout newLayoutContainer;

  @NonNull
  public final ImageView switchLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvGoLab;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that only bind creates instances, after all eleven lookups have succeeded;
   * arguments are stored as given, in the same order as the lookups.
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout classicLayout, @NonNull ImageView editDelete,
      @NonNull LinearLayout emptyStateLayout, @NonNull RecyclerView newHomeRecyclerView,
      @NonNull FrameLayout newLayoutContainer, @NonNull ImageView switchLayout,
      @NonNull TabLayout tabs, @NonNull ImageView tip, @NonNull TextView title,
      @NonNull TextView tvGoLab, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.classicLayout = classicLayout;
    this.editDelete = editDelete;
    this.emptyStateLayout = emptyStateLayout;
    this.newHomeRecyclerView = newHomeRecyclerView;
    this.newLayoutContainer = newLayoutContainer;
    this.switchLayout = switchLayout;
    this.tabs = tabs;
    this.tip = tip;
    this.title = title;
    this.tvGoLab = tvGoLab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens below through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in field order, so when several children are missing only the first is reported;
    // for example, with both tabs and tip absent, the block breaks at tabs and the message names
    // tabs.
    missingId: {
      id = R.id.classic_layout;
      // findChildViewById searches below rootView and returns null when nothing matches, which
      // lets each check fall through to the error.
      LinearLayout classicLayout = ViewBindings.findChildViewById(rootView, id);
      if (classicLayout == null) {
        break missingId;
      }

      id = R.id.edit_delete;
      ImageView editDelete = ViewBindings.findChildViewById(rootView, id);
      if (editDelete == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.new_home_recycler_view;
      RecyclerView newHomeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newHomeRecyclerView == null) {
        break missingId;
      }

      id = R.id.new_layout_container;
      FrameLayout newLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (newLayoutContainer == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      ImageView switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      id = R.id.tv_go_lab;
      TextView tvGoLab = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even after
      // every lookup has passed.
      return new HomeFragmentBinding((LinearLayout) rootView, classicLayout, editDelete,
          emptyStateLayout, newHomeRecyclerView, newLayoutContainer, switchLayout, tabs, tip, title,
          tvGoLab, viewPager);
    }
    // id holds the last id tried, which is the missing one, because each assignment comes before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
