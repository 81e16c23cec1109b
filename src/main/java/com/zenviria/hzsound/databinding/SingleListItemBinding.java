/*
 * Binds single_list_item, a RelativeLayout root with one TextView and one ImageView. inflate
 * builds the tree, and bind looks up aNametxt and then appIconIV, constructing the binding only
 * when both exist.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class SingleListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aNametxt;

  @NonNull
  public final ImageView appIconIV;

  /**
   * Private; every instance comes from bind with both children already found.
   */
  private SingleListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView aNametxt,
      @NonNull ImageView appIconIV) {
    this.rootView = rootView;
    this.aNametxt = aNametxt;
    this.appIconIV = appIconIV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is still used here to build the root's layout params, even when nothing is
    // attached.
    View root = inflater.inflate(R.layout.single_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.aNametxt;
      TextView aNametxt = ViewBindings.findChildViewById(rootView, id);
      if (aNametxt == null) {
        break missingId;
      }

      id = R.id.appIconIV;
      ImageView appIconIV = ViewBindings.findChildViewById(rootView, id);
      if (appIconIV == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so a root of another type fails only after both
      // children have been found.
      return new SingleListItemBinding((RelativeLayout) rootView, aNametxt, appIconIV);
    }
    // Reached only by a break, with id set to the failed lookup; aNametxt is checked before
    // appIconIV, so when both are absent the message names aNametxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
