/*
 * Wraps one inflated dipin_item_adapter_layout tree and holds typed, non-null references to its
 * root and six child views. Both inflate methods end in bind, and bind is also usable on a tree
 * the caller already has. bind looks up each child by ID and builds an instance only when every
 * lookup succeeds. The references are set once in the private constructor and never change.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DipinItemAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout freqCardRoot;

  @NonNull
  public final CardView iconCard;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final ImageView startMusic;

  @NonNull
  public final ImageView stopMusic;

  @NonNull
  public final TextView tvFreqDesc;

  private DipinItemAdapterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout freqCardRoot, @NonNull CardView iconCard, @NonNull TextView mTitle,
      @NonNull ImageView musicIcon, @NonNull ImageView startMusic, @NonNull ImageView stopMusic,
      @NonNull TextView tvFreqDesc) {
    this.rootView = rootView;
    this.freqCardRoot = freqCardRoot;
    this.iconCard = iconCard;
    this.mTitle = mTitle;
    this.musicIcon = musicIcon;
    this.startMusic = startMusic;
    this.stopMusic = stopMusic;
    this.tvFreqDesc = tvFreqDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DipinItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DipinItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for resolving layout params, and attaching is done by hand below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dipin_item_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DipinItemAdapterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // missing in this order, starting with iconCard.
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout freqCardRoot = (LinearLayout) rootView;

      id = R.id.iconCard;
      CardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.startMusic;
      ImageView startMusic = ViewBindings.findChildViewById(rootView, id);
      if (startMusic == null) {
        break missingId;
      }

      id = R.id.stopMusic;
      ImageView stopMusic = ViewBindings.findChildViewById(rootView, id);
      if (stopMusic == null) {
        break missingId;
      }

      id = R.id.tvFreqDesc;
      TextView tvFreqDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqDesc == null) {
        break missingId;
      }

      return new DipinItemAdapterLayoutBinding((LinearLayout) rootView, freqCardRoot, iconCard,
          mTitle, musicIcon, startMusic, stopMusic, tvFreqDesc);
    }
    // Turns the failing numeric ID into its resource name so the message shows the layout ID
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
