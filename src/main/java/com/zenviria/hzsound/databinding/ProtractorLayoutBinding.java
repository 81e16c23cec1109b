/*
 * Binds the protractor screen layout, holding a SurfaceView and a toolbar typed as plain View.
 * bind finds both by id under the root and builds the binding only when both are present;
 * otherwise it throws naming the missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * 量角器界面布局的 View Binding（protractor_layout.xml）。
 * <p>
 * 布局包含 surface 和 toolbar。
 */
public final class ProtractorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 绘制量角器的 SurfaceView。
   */
  @NonNull
  public final SurfaceView mSurface;

  /**
   * 工具栏。
   */
  @NonNull
  public final View toolbar;

  private ProtractorLayoutBinding(@NonNull RelativeLayout rootView, @NonNull SurfaceView mSurface,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.mSurface = mSurface;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtractorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtractorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then optionally added via addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.protractor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtractorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mSurface;
      SurfaceView mSurface = ViewBindings.findChildViewById(rootView, id);
      if (mSurface == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as plain View, so any view type carrying this id satisfies the check, and
      // callers must cast to use toolbar-specific methods.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ProtractorLayoutBinding((RelativeLayout) rootView, mSurface, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
