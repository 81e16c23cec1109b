/*
 * Binds show_tips_layout, whose LinearLayout root holds four required children: an ImageView, two
 * TextViews and a WebView. inflate creates the tree and delegates to bind, which resolves each
 * child by id in field order and builds the binding only when all four are present.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ShowTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final WebView webview;

  @NonNull
  public final TextView yijingzhidaole;

  /**
   * Reachable only from bind, after each argument has passed its null check.
   */
  private ShowTipsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle, @NonNull WebView webview,
      @NonNull TextView yijingzhidaole) {
    this.rootView = rootView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.webview = webview;
    this.yijingzhidaole = yijingzhidaole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not added anywhere and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; doing the add below keeps the returned view equal to the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.show_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowTipsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.yijingzhidaole;
      TextView yijingzhidaole = ViewBindings.findChildViewById(rootView, id);
      if (yijingzhidaole == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only here, so a root of another type throws
      // ClassCastException after all four lookups succeed.
      return new ShowTipsLayoutBinding((LinearLayout) rootView, mIvCloseDialog, mTitle, webview,
          yijingzhidaole);
    }
    // Only reached through a break; getResourceName turns the id of the failed lookup into a
    // package:type/entry name such as com.zenviria.hzsound:id/mTitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
