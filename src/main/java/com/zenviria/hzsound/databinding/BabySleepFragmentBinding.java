/*
 * Gives typed access to the eight child views of the baby_sleep_fragment layout, whose root is a
 * RelativeLayout. The inflate overloads inflate the layout, attach it only on request, and pass
 * the root to bind. bind looks up each child id in a fixed order and either builds an immutable
 * holder or throws, naming the first id that is absent.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class BabySleepFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView gaosi;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final ImageView startMusic;

  @NonNull
  public final ImageView stopMusic;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private BabySleepFragmentBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView gaosi, @NonNull ImageView musicIcon, @NonNull ImageView startMusic,
      @NonNull ImageView stopMusic, @NonNull TextView time, @NonNull LinearLayout timeLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gaosi = gaosi;
    this.musicIcon = musicIcon;
    this.startMusic = startMusic;
    this.stopMusic = stopMusic;
    this.time = time;
    this.timeLayout = timeLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabySleepFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabySleepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets this layout's root; parent is still passed so
    // the root receives layout params from it.
    View root = inflater.inflate(R.layout.baby_sleep_fragment, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabySleepFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // For example, if cardView, gaosi and musicIcon are found but startMusic is not, id holds
    // R.id.startMusic on exit, so the message names startMusic and the remaining lookups are
    // skipped.
    missingId: {
      // id is set before each lookup so that a break always reports the view just searched.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gaosi;
      ImageView gaosi = ViewBindings.findChildViewById(rootView, id);
      if (gaosi == null) {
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new BabySleepFragmentBinding((RelativeLayout) rootView, cardView, gaosi, musicIcon,
          startMusic, stopMusic, time, timeLayout, title);
    }
    // Converts the failing numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
