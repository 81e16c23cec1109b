/*
 * Binds the views of the world_clock_item_adapter_layout resource to typed fields, so callers
 * reach them without repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind. bind can also be called directly on a tree inflated elsewhere. It resolves each
 * required child by ID and builds a single instance whose fields never change. The root
 * LinearLayout is held privately and returned by getRoot, and that same root object also fills
 * layout_2.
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

public final class WorldClockItemAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icCountry;

  /**
   * bind does not look this up by ID; it fills it with the root view itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout thumbnail;

  @NonNull
  public final TextView time;

  private WorldClockItemAdapterLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull ImageView icCountry, @NonNull LinearLayout layout_2, @NonNull TextView name,
      @NonNull LinearLayout thumbnail, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.icCountry = icCountry;
    this.layout_2 = layout_2;
    this.name = name;
    this.thumbnail = thumbnail;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldClockItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldClockItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view lets parent supply layout params while
    // bind still receives the item's own root instead of the parent. If attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.world_clock_item_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldClockItemAdapterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ic_country;
      ImageView icCountry = ViewBindings.findChildViewById(rootView, id);
      if (icCountry == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after date and
      // icCountry have already been found.
      LinearLayout layout_2 = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      LinearLayout thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new WorldClockItemAdapterLayoutBinding((LinearLayout) rootView, date, icCountry,
          layout_2, name, thumbnail, time);
    }
    // The checks run in field order, so if both date and time are absent, the message names only
    // date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
