/*
 * Binds the activity_taobao_promotion layout, whose LinearLayout root must hold a Toolbar under
 * mToolBar and a RecyclerView under rv_ad_list. inflate builds the tree and hands it to bind,
 * which resolves both views or throws. The result is a binding whose fields are never null.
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

/**
 * View binding for the activity_taobao_promotion layout.
 */
public final class ActivityTaobaoPromotionBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final RecyclerView rvAdList;

  private ActivityTaobaoPromotionBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar mToolBar, @NonNull RecyclerView rvAdList) {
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
  public static ActivityTaobaoPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaobaoPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same non-attaching inflate as the two-argument path. It attaches manually
    // afterward, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_taobao_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaobaoPromotionBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // If mToolBar is missing, id still holds R.id.mToolBar at the break, so the error names that
    // id even though rv_ad_list was never looked up.
    missingId: {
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

      // The root cast happens only after both lookups succeed.
      return new ActivityTaobaoPromotionBinding((LinearLayout) rootView, mToolBar, rvAdList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
