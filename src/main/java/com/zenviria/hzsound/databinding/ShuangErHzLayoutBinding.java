/*
 * Binds shuang_er_hz_layout, a LinearLayout root with a WebView, three Buttons, a TextView and a
 * child kept only as a plain View. inflate inflates the layout and routes the root through bind.
 * bind checks the six ids in the order the fields are declared and either builds the binding or
 * throws for the first id it cannot find. Each field is final and non-null, fixed at construction.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ShuangErHzLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView shuomingWebview;

  @NonNull
  public final Button testLeft;

  @NonNull
  public final Button testRight;

  @NonNull
  public final TextView testText;

  @NonNull
  public final Button testWhite;

  /**
   * Typed as View, so whatever class carries this id in the layout is accepted without a cast
   * failure.
   */
  @NonNull
  public final View toolbar;

  /**
   * Private; bind passes only views it has already found, so no field here can be null.
   */
  private ShuangErHzLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WebView shuomingWebview, @NonNull Button testLeft, @NonNull Button testRight,
      @NonNull TextView testText, @NonNull Button testWhite, @NonNull View toolbar) {
    this.rootView = rootView;
    this.shuomingWebview = shuomingWebview;
    this.testLeft = testLeft;
    this.testRight = testRight;
    this.testText = testText;
    this.testWhite = testWhite;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuangErHzLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuangErHzLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the inflated root; with true it would
    // return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.shuang_er_hz_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuangErHzLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.shuoming_webview;
      WebView shuomingWebview = ViewBindings.findChildViewById(rootView, id);
      if (shuomingWebview == null) {
        break missingId;
      }

      id = R.id.test_left;
      // findChildViewById is generic and the Button type is applied at this assignment, so a view
      // with this id that is not a Button throws ClassCastException instead of breaking out.
      Button testLeft = ViewBindings.findChildViewById(rootView, id);
      if (testLeft == null) {
        break missingId;
      }

      id = R.id.test_right;
      Button testRight = ViewBindings.findChildViewById(rootView, id);
      if (testRight == null) {
        break missingId;
      }

      id = R.id.test_text;
      TextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.test_white;
      Button testWhite = ViewBindings.findChildViewById(rootView, id);
      if (testWhite == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ShuangErHzLayoutBinding((LinearLayout) rootView, shuomingWebview, testLeft,
          testRight, testText, testWhite, toolbar);
    }
    // The name comes from id, which is left at the lookup that failed, e.g.
    // "com.zenviria.hzsound:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
