/*
 * Binds the privacy page layout, giving typed access to its androidx Toolbar and to the WebView
 * named wvProrocol. bind finds both children under the given root and builds the binding only if
 * both exist; otherwise it throws with the missing id's name.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * 隐私协议页面布局的 View Binding（privacy_layout.xml）。
 */
public final class PrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 顶部标题栏。
   */
  @NonNull
  public final Toolbar mToolBar;

  /**
   * 隐私协议内容展示。
   */
  @NonNull
  public final WebView wvProrocol;

  private PrivacyLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mToolBar,
      @NonNull WebView wvProrocol) {
    this.rootView = rootView;
    this.mToolBar = mToolBar;
    this.wvProrocol = wvProrocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned unattached and handed straight to bind; attaching, if asked
    // for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar is checked first, so if both children are absent only mToolBar is named in the
      // exception.
      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.wv_prorocol;
      WebView wvProrocol = ViewBindings.findChildViewById(rootView, id);
      if (wvProrocol == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a LinearLayout.
      return new PrivacyLayoutBinding((LinearLayout) rootView, mToolBar, wvProrocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
