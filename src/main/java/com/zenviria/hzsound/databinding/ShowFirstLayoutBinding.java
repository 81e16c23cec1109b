/*
 * Turns the show_first_layout resource into a typed holder for its LinearLayout root and six
 * required children. inflate builds the tree, optionally adds it to a parent, and hands the root
 * to bind. bind finds each child by id and passes them to the private constructor, so every field
 * of an existing instance is set. A missing child fails with a NullPointerException naming its id,
 * and a root that is not a LinearLayout fails with a ClassCastException.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ShowFirstLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind received and cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvFinishExit;

  @NonNull
  public final TextView tvGotoDoor;

  @NonNull
  public final TextView tvYonghuxieyi;

  /**
   * Private, so only bind creates instances, and bind has already rejected every null argument.
   */
  private ShowFirstLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle, @NonNull TextView tvFinish,
      @NonNull TextView tvFinishExit, @NonNull TextView tvGotoDoor,
      @NonNull TextView tvYonghuxieyi) {
    this.rootView = rootView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.tvFinish = tvFinish;
    this.tvFinishExit = tvFinishExit;
    this.tvGotoDoor = tvGotoDoor;
    this.tvYonghuxieyi = tvYonghuxieyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowFirstLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the root element's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowFirstLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching: the parent only supplies layout params here, and
    // inflating with true would return the parent instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.show_first_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowFirstLayoutBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_finish_exit;
      TextView tvFinishExit = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishExit == null) {
        break missingId;
      }

      id = R.id.tv_goto_door;
      TextView tvGotoDoor = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoDoor == null) {
        break missingId;
      }

      id = R.id.tv_yonghuxieyi;
      TextView tvYonghuxieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvYonghuxieyi == null) {
        break missingId;
      }

      // The cast comes after all six lookups, so a root of the wrong type is only detected once
      // every child has been found.
      return new ShowFirstLayoutBinding((LinearLayout) rootView, mIvCloseDialog, mTitle, tvFinish,
          tvFinishExit, tvGotoDoor, tvYonghuxieyi);
    }
    // Reached only through a break, with id still holding the first id not found. For example,
    // getResourceName turns it into "com.zenviria.hzsound:id/tv_finish" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
