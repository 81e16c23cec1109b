/*
 * Wraps an inflated guangxainqiangdu_layout tree and keeps direct references to its LinearLayout
 * root and three descendants, so callers do not repeat view lookups. Both inflate overloads end in
 * bind, which finds the children once and then either builds the instance or throws. The fields
 * are final and set only by the private constructor, so every instance returned is fully
 * populated.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class GuangxainqiangduLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colorPrimary;

  @NonNull
  public final View toolbar;

  @NonNull
  public final WebView webview;

  private GuangxainqiangduLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView colorPrimary, @NonNull View toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.colorPrimary = colorPrimary;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuangxainqiangduLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuangxainqiangduLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the addView call below, which throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.guangxainqiangdu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuangxainqiangduLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.colorPrimary;
      TextView colorPrimary = ViewBindings.findChildViewById(rootView, id);
      if (colorPrimary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root itself is never looked up; it must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new GuangxainqiangduLayoutBinding((LinearLayout) rootView, colorPrimary, toolbar,
          webview);
    }
    // id still holds the lookup that failed, so the message names that view in the resource's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
