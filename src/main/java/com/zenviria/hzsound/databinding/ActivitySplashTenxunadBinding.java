/*
 * Wraps the views of the activity_splash_tenxunad layout in one object so callers reach them
 * through typed fields instead of repeated id lookups. Both inflate overloads build the layout and
 * hand its root to bind. bind looks up the five required children, casts the root to FrameLayout
 * and passes everything to the private constructor. A missing id ends in a NullPointerException
 * that names it, so a returned instance never holds a null view.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivitySplashTenxunadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activitySplashTenxunadSplashContainer;

  @NonNull
  public final FrameLayout appLogoContainer;

  @NonNull
  public final LinearLayout appLogoContainerNew;

  @NonNull
  public final ImageView appLogoVertical;

  @NonNull
  public final RelativeLayout splashMain;

  private ActivitySplashTenxunadBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activitySplashTenxunadSplashContainer,
      @NonNull FrameLayout appLogoContainer, @NonNull LinearLayout appLogoContainerNew,
      @NonNull ImageView appLogoVertical, @NonNull RelativeLayout splashMain) {
    this.rootView = rootView;
    this.activitySplashTenxunadSplashContainer = activitySplashTenxunadSplashContainer;
    this.appLogoContainer = appLogoContainer;
    this.appLogoContainerNew = appLogoContainerNew;
    this.appLogoVertical = appLogoVertical;
    this.splashMain = splashMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashTenxunadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashTenxunadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is always the layout's own top
    // view, while a given parent still supplies its layout params. The manual addView below needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash_tenxunad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashTenxunadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup can jump straight to the error path with id still holding the failing id.
    // Only a complete set of views reaches the return.
    missingId: {
      id = R.id.activity_splash_tenxunad_splash_container;
      FrameLayout activitySplashTenxunadSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySplashTenxunadSplashContainer == null) {
        break missingId;
      }

      id = R.id.app_logo_container;
      FrameLayout appLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (appLogoContainer == null) {
        break missingId;
      }

      id = R.id.app_logo_container_new;
      LinearLayout appLogoContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (appLogoContainerNew == null) {
        break missingId;
      }

      id = R.id.app_logo_vertical;
      ImageView appLogoVertical = ViewBindings.findChildViewById(rootView, id);
      if (appLogoVertical == null) {
        break missingId;
      }

      id = R.id.splash_main;
      RelativeLayout splashMain = ViewBindings.findChildViewById(rootView, id);
      if (splashMain == null) {
        break missingId;
      }

      return new ActivitySplashTenxunadBinding((FrameLayout) rootView,
          activitySplashTenxunadSplashContainer, appLogoContainer, appLogoContainerNew,
          appLogoVertical, splashMain);
    }
    // For example, if app_logo_container is absent, id still holds R.id.app_logo_container here,
    // and getResourceName returns a name in package:id/app_logo_container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
