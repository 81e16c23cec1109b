/*
 * Binds the views of the activity_level layout to typed fields, so callers can reach them without
 * looking each one up again. inflate builds the view tree from R.layout.activity_level and passes
 * its root to bind. bind finds each required child by id, in field order. It then either builds
 * the binding or throws an exception naming the first id it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.LevelView;

/**
 * 水平仪界面（activity_level）的 ViewBinding。
 */
public final class ActivityLevelBinding implements ViewBinding {
  /**
   * This is the top view of the inflated tree. bind casts it to LinearLayout, so a layout with a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LevelView mLevelView;

  @NonNull
  public final TextView mTVHoriz;

  @NonNull
  public final TextView mTVVert;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvlHorz;

  private ActivityLevelBinding(@NonNull LinearLayout rootView, @NonNull LevelView mLevelView,
      @NonNull TextView mTVHoriz, @NonNull TextView mTVVert, @NonNull View toolbar,
      @NonNull TextView tvlHorz) {
    this.rootView = rootView;
    this.mLevelView = mLevelView;
    this.mTVHoriz = mTVHoriz;
    this.mTVVert = mTVVert;
    this.toolbar = toolbar;
    this.tvlHorz = tvlHorz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the new tree gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the inflater build layout
    // params from parent. It also returns the layout's own root rather than parent, and that root
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_level, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mLevelView;
      LevelView mLevelView = ViewBindings.findChildViewById(rootView, id);
      if (mLevelView == null) {
        break missingId;
      }

      id = R.id.mTVHoriz;
      TextView mTVHoriz = ViewBindings.findChildViewById(rootView, id);
      if (mTVHoriz == null) {
        break missingId;
      }

      id = R.id.mTVVert;
      TextView mTVVert = ViewBindings.findChildViewById(rootView, id);
      if (mTVVert == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvl_horz;
      TextView tvlHorz = ViewBindings.findChildViewById(rootView, id);
      if (tvlHorz == null) {
        break missingId;
      }

      return new ActivityLevelBinding((LinearLayout) rootView, mLevelView, mTVHoriz, mTVVert,
          toolbar, tvlHorz);
    }
    // getResourceName turns the numeric id back into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
