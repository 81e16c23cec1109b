/*
 * Binds the rule_layout tree: a LinearLayout root with a RulerView and a view under the toolbar
 * id. Both inflate overloads route through bind. bind requires each id to be present. If one is
 * missing, it throws a NullPointerException naming that id's resource.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.RulerView;

public final class RuleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RulerView mRulerView;

  /**
   * Typed as plain View, so bind accepts any view class under this id. Callers must cast it before
   * using methods of a narrower type.
   */
  @NonNull
  public final View toolbar;

  private RuleLayoutBinding(@NonNull LinearLayout rootView, @NonNull RulerView mRulerView,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.mRulerView = mRulerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. It is added to the parent below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.rule_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RuleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // mRulerView is looked up before toolbar. When both are missing, the message names
      // mRulerView.
      id = R.id.mRulerView;
      RulerView mRulerView = ViewBindings.findChildViewById(rootView, id);
      if (mRulerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new RuleLayoutBinding((LinearLayout) rootView, mRulerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
