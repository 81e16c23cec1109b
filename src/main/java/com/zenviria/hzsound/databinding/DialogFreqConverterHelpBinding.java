/*
 * Holds typed references to the views of a help dialog layout: its LinearLayout root, a close
 * TextView and a ScrollView. The two inflate overloads build the view tree and pass it to bind,
 * and callers that already have the tree call bind directly. bind looks up each child by id, then
 * either builds the object or throws. All fields are final and set once in the private
 * constructor, so an instance keeps pointing at the same views.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogFreqConverterHelpBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHelpClose;

  @NonNull
  public final ScrollView svHelpContent;

  private DialogFreqConverterHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHelpClose, @NonNull ScrollView svHelpContent) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
    this.svHelpContent = svHelpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root gets no layout params from a container and the
   * caller must add it somewhere itself.
   */
  @NonNull
  public static DialogFreqConverterHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreqConverterHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. Attaching is done by hand below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_freq_converter_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreqConverterHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnHelpClose;
      TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      id = R.id.svHelpContent;
      ScrollView svHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (svHelpContent == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DialogFreqConverterHelpBinding((LinearLayout) rootView, btnHelpClose,
          svHelpContent);
    }
    // id still holds the last id tried. So if btnHelpClose is found but svHelpContent is not, the
    // message names the svHelpContent resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
