/*
 * Binds the time_zone_item_adapter_layout resource, whose root LinearLayout holds an ImageView and
 * a TextView found by the ids image and name. The root is exposed twice, through getRoot and
 * through the public layout_2 field, which are the same object. inflate creates the tree and calls
 * bind, and bind can also wrap a tree inflated elsewhere.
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

public final class TimeZoneItemAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView, the LinearLayout passed to bind.
   */
  @NonNull
  public final LinearLayout layout_2;
  
  @NonNull
  public final TextView name;

  private TimeZoneItemAdapterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull LinearLayout layout_2, @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.layout_2 = layout_2;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeZoneItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeZoneItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, inflate resolves the root's layout params against it, but attaching
    // is left to the addView below.
    View root = inflater.inflate(R.layout.time_zone_item_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeZoneItemAdapterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // layout_2 needs no lookup because it is the root itself, so this step cannot fail and id
      // still holds R.id.image. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layout_2 = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new TimeZoneItemAdapterLayoutBinding((LinearLayout) rootView, image, layout_2, name
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
