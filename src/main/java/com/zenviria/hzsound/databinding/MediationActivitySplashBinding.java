/*
 * Gives typed access to the mediation_activity_splash layout: a TextView field named ApTip and a
 * FrameLayout content area. inflate produces the tree and passes its root to bind. bind requires
 * both children and a RelativeLayout root, and throws otherwise.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class MediationActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ApTip;

  @NonNull
  public final FrameLayout flContent;

  private MediationActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView ApTip,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.ApTip = ApTip;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediationActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediationActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root for bind. Attaching is
    // then done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mediation_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediationActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to the ID just searched, so the exception below
    // names that view. ApTip is checked before fl_content, and if both are missing only ApTip is
    // reported.
    missingId: {
      id = R.id.ApTip;
      TextView ApTip = ViewBindings.findChildViewById(rootView, id);
      if (ApTip == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // Unlike most bindings, this root is cast to RelativeLayout. Changing the layout's top
      // element to another type makes this line throw ClassCastException.
      return new MediationActivitySplashBinding((RelativeLayout) rootView, ApTip, flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
