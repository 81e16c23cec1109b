/*
 * Typed holder for alert_item_adapter_layout: a LinearLayout root plus a card, two text views and
 * three image views. inflate builds the tree and bind resolves the children by ID. Unlike the
 * other bindings, freqCardRoot is the root itself rather than a looked-up child, so it and getRoot
 * return the same object. bind returns only when all six lookups succeed.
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

public final class AlertItemAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from a cast instead of finding it by ID.
   */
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

  /**
   * Private; only bind calls it, passing the root twice.
   */
  private AlertItemAdapterLayoutBinding(@NonNull LinearLayout rootView,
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
  public static AlertItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, and it needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.alert_item_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertItemAdapterLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // No lookup and no null check: the root is cast directly, so a non-LinearLayout root throws
      // ClassCastException here before any child is searched.
      LinearLayout freqCardRoot = (LinearLayout) rootView;

      // Six lookups follow, iconCard first and tvFreqDesc last. For example, a missing startMusic
      // leaves id at R.id.startMusic after iconCard, mTitle and musicIcon were found.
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

      // rootView is cast again and passed both as the root and as freqCardRoot.
      return new AlertItemAdapterLayoutBinding((LinearLayout) rootView, freqCardRoot, iconCard,
          mTitle, musicIcon, startMusic, stopMusic, tvFreqDesc);
    }
    // Reached only when a lookup broke out; id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
