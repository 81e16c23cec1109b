/*
 * Holds the inflated show_ideas_layout root together with five required children found by id, one
 * of them a WebView. Both inflate overloads end in bind, which is also the entry point for a root
 * inflated elsewhere. bind checks the children in a fixed order and stops at the first absent one.
 * The private constructor only ever receives non-null views, so callers can use the public fields
 * without null checks.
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

public final class ShowIdeasLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvFinishExit;

  @NonNull
  public final WebView webview;

  @NonNull
  public final TextView yijingzhidaole;

  /**
   * Stores the views as given; it does no lookups or checks of its own.
   */
  private ShowIdeasLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle, @NonNull TextView tvFinishExit,
      @NonNull WebView webview, @NonNull TextView yijingzhidaole) {
    this.rootView = rootView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.tvFinishExit = tvFinishExit;
    this.webview = webview;
    this.yijingzhidaole = yijingzhidaole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowIdeasLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: there is no parent and nothing is attached, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowIdeasLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, which bind expects to be a
    // LinearLayout.
    View root = inflater.inflate(R.layout.show_ideas_layout, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException, before any binding
      // happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowIdeasLayoutBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_finish_exit;
      TextView tvFinishExit = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishExit == null) {
        break missingId;
      }

      id = R.id.webview;
      // Looked up as a WebView; a view of another class carrying this id throws ClassCastException
      // at the assignment rather than reaching the null check.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.yijingzhidaole;
      TextView yijingzhidaole = ViewBindings.findChildViewById(rootView, id);
      if (yijingzhidaole == null) {
        break missingId;
      }

      return new ShowIdeasLayoutBinding((LinearLayout) rootView, mIvCloseDialog, mTitle,
          tvFinishExit, webview, yijingzhidaole);
    }
    // id holds the first id that was not found, so the message reads like "Missing required view
    // with ID: com.zenviria.hzsound:id/webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
