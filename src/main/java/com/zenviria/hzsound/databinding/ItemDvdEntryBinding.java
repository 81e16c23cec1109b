/*
 * Gives typed access to the item_dvd_entry layout: a LinearLayout root with delete and play image
 * buttons, an inner info LinearLayout, and label, meta and mood TextViews. Both inflate overloads
 * inflate item_dvd_entry and hand the root to bind. bind looks up the six children in a fixed
 * order and returns a binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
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

/**
 * @noinspection unused
 */
public final class ItemDvdEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both entry controls are ImageViews rather than Buttons, so they expose only ImageView and View
   * methods.
   */
  @NonNull
  public final ImageView btnEntryDelete;

  @NonNull
  public final ImageView btnEntryPlay;

  /**
   * A nested LinearLayout, distinct from rootView, that can be reached directly without a cast.
   */
  @NonNull
  public final LinearLayout entryInfoArea;

  @NonNull
  public final TextView tvEntryLabel;

  @NonNull
  public final TextView tvEntryMeta;

  @NonNull
  public final TextView tvEntryMood;

  private ItemDvdEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnEntryDelete,
      @NonNull ImageView btnEntryPlay, @NonNull LinearLayout entryInfoArea,
      @NonNull TextView tvEntryLabel, @NonNull TextView tvEntryMeta, @NonNull TextView tvEntryMood) {
    this.rootView = rootView;
    this.btnEntryDelete = btnEntryDelete;
    this.btnEntryPlay = btnEntryPlay;
    this.entryInfoArea = entryInfoArea;
    this.tvEntryLabel = tvEntryLabel;
    this.tvEntryMeta = tvEntryMeta;
    this.tvEntryMood = tvEntryMood;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDvdEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until it is
    // attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDvdEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The root is added to it below if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dvd_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDvdEntryBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Order is btn_entry_delete, btn_entry_play, entry_info_area, tv_entry_label, tv_entry_meta,
    // tv_entry_mood. If the fourth one is missing, the last two are never searched.
    missingId: {
      id = R.id.btn_entry_delete;
      ImageView btnEntryDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnEntryDelete == null) {
        break missingId;
      }

      id = R.id.btn_entry_play;
      ImageView btnEntryPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnEntryPlay == null) {
        break missingId;
      }

      id = R.id.entry_info_area;
      LinearLayout entryInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (entryInfoArea == null) {
        break missingId;
      }

      id = R.id.tv_entry_label;
      TextView tvEntryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryLabel == null) {
        break missingId;
      }

      id = R.id.tv_entry_meta;
      TextView tvEntryMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryMeta == null) {
        break missingId;
      }

      id = R.id.tv_entry_mood;
      TextView tvEntryMood = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryMood == null) {
        break missingId;
      }

      // Argument order must match the constructor's. The three TextViews share a type, so swapping
      // two of them would still compile but bind the wrong views.
      return new ItemDvdEntryBinding((LinearLayout) rootView, btnEntryDelete, btnEntryPlay,
          entryInfoArea, tvEntryLabel, tvEntryMeta, tvEntryMood);
    }
    // getResourceName yields the package:type/name form, so the message names the missing child's
    // id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
