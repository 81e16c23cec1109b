/*
 * Inflates the activity_pdd_promotion layout and resolves its three required children into typed
 * fields: a FrameLayout, a Toolbar and a RecyclerView. The inflate overloads create the tree and
 * hand it to bind. bind checks the ids in a fixed order and throws an exception naming the first
 * one that is missing.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityPddPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerTianxiquan;

  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final RecyclerView rvAdList;

  /**
   * Private, so bind is the only way to get an instance and all three fields are non-null.
   */
  private ActivityPddPromotionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerTianxiquan, @NonNull Toolbar mToolBar,
      @NonNull RecyclerView rvAdList) {
    this.rootView = rootView;
    this.bannerTianxiquan = bannerTianxiquan;
    this.mToolBar = mToolBar;
    this.rvAdList = rvAdList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPddPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPddPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. Attaching
    // happens afterward, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_pdd_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPddPromotionBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first view that is missing.
    int id;
    // The lookup order is banner_tianxiquan, mToolBar, rv_ad_list. If both the toolbar and the
    // list are missing, the error names only mToolBar.
    missingId: {
      id = R.id.banner_tianxiquan;
      FrameLayout bannerTianxiquan = ViewBindings.findChildViewById(rootView, id);
      if (bannerTianxiquan == null) {
        break missingId;
      }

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

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown here.
      return new ActivityPddPromotionBinding((LinearLayout) rootView, bannerTianxiquan, mToolBar,
          rvAdList);
    }
    // Converts the failing numeric id to its package:id/name form for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
