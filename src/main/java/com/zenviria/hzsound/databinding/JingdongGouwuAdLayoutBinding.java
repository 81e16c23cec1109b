/*
 * Binds the jingdong_gouwu_ad_layout to its androidx Toolbar and a RecyclerView, both under a
 * LinearLayout root. bind looks up mToolBar and then rv_ad_list, and either builds the holder or
 * throws, naming the first id it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class JingdongGouwuAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the layout element must
   * be that class or a subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final RecyclerView rvAdList;

  private JingdongGouwuAdLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mToolBar,
      @NonNull RecyclerView rvAdList) {
    this.rootView = rootView;
    this.mToolBar = mToolBar;
    this.rvAdList = rvAdList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JingdongGouwuAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JingdongGouwuAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.jingdong_gouwu_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JingdongGouwuAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If mToolBar is absent, rv_ad_list is never searched and the exception names mToolBar.
      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.rv_ad_list;
      RecyclerView rvAdList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdList == null) {
        break missingId;
      }

      return new JingdongGouwuAdLayoutBinding((LinearLayout) rootView, mToolBar, rvAdList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
