/*
 * Binds the yinghu_item_adapter_layout resource, rooted in a LinearLayout, to a typed object
 * exposing a CardView and two TextViews. The inflate overloads build the tree and pass it to bind.
 * bind checks the three required IDs in order and either returns a complete binding or throws a
 * NullPointerException naming the first missing one.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class YinghuItemAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view whose ID is layout; the field name and the XML ID differ.
   */
  @NonNull
  public final CardView layout_2;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView mTitle1;

  private YinghuItemAdapterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CardView layout_2, @NonNull TextView mTitle, @NonNull TextView mTitle1) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.mTitle = mTitle;
    this.mTitle1 = mTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YinghuItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YinghuItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflation means bind receives this item's root rather than parent. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.yinghu_item_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YinghuItemAdapterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view that is absent.
    int id;
    missingId: {
      // The ID looked up is layout even though the result goes into layout_2, so a missing-view
      // message for this field names layout.
      id = R.id.layout;
      CardView layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.mTitle1;
      TextView mTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (mTitle1 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three lookups succeed. A root of another
      // type throws ClassCastException rather than the missing-view exception.
      return new YinghuItemAdapterLayoutBinding((LinearLayout) rootView, layout_2, mTitle, mTitle1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
