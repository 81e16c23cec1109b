/*
 * Holds direct references to the views of the tehuibaoping_layout resource: the root LinearLayout,
 * a Toolbar and a WebView. Both inflate overloads inflate that resource and hand the result to
 * bind, which can also be called on a tree inflated elsewhere. bind looks each child up once, so
 * callers read the final fields instead of searching the view tree again.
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

public final class TehuibaopingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final WebView wvProrocol;

  private TehuibaopingLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mToolBar,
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
  public static TehuibaopingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TehuibaopingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. A non-null parent only supplies layout params, and the
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tehuibaoping_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TehuibaopingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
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

      return new TehuibaopingLayoutBinding((LinearLayout) rootView, mToolBar, wvProrocol);
    }
    // Reached only by a break, when id still holds the lookup that failed. For example, a tree
    // with the toolbar but no wv_prorocol reports wv_prorocol's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
