/*
 * Binds the inflated shiboqi_layout tree: a FrameLayout root and five children held in public
 * final fields typed Scope, Unit, XScale, YScale and plain View. Both inflate overloads build the
 * tree and pass its root to bind, which looks up scope, toolbar, unit, xscale and yscale in that
 * order. bind constructs the binding only when all five are found; otherwise it throws a
 * NullPointerException naming the first id that is missing.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.shiboqi.Scope;
import com.zenviria.hzsound.ui.demo.shiboqi.Unit;
import com.zenviria.hzsound.ui.demo.shiboqi.XScale;
import com.zenviria.hzsound.ui.demo.shiboqi.YScale;

public final class ShiboqiLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Scope scope;

  /**
   * Typed as plain View, so any view class under R.id.toolbar is accepted.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final Unit unit;

  @NonNull
  public final XScale xscale;

  @NonNull
  public final YScale yscale;

  private ShiboqiLayoutBinding(@NonNull FrameLayout rootView, @NonNull Scope scope,
      @NonNull View toolbar, @NonNull Unit unit, @NonNull XScale xscale, @NonNull YScale yscale) {
    this.rootView = rootView;
    this.scope = scope;
    this.toolbar = toolbar;
    this.unit = unit;
    this.xscale = xscale;
    this.yscale = yscale;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiboqiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiboqiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams but attach stays false, so the returned view is the new
    // root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.shiboqi_layout, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiboqiLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A break here leaves id set to the lookup that failed; the success path returns from inside
    // the block.
    missingId: {
      id = R.id.scope;
      // The result is inferred as Scope, so a view of a different class under this id throws
      // ClassCastException instead of being reported as missing.
      Scope scope = ViewBindings.findChildViewById(rootView, id);
      if (scope == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unit;
      Unit unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.xscale;
      XScale xscale = ViewBindings.findChildViewById(rootView, id);
      if (xscale == null) {
        break missingId;
      }

      id = R.id.yscale;
      YScale yscale = ViewBindings.findChildViewById(rootView, id);
      if (yscale == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ShiboqiLayoutBinding((FrameLayout) rootView, scope, toolbar, unit, xscale, yscale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
