/*
 * Holds typed references to the views of one list row layout,
 * R.layout.fangsong_item_adapter_layout. inflate creates the row and can attach it to a parent,
 * then bind finds three plain View children, a LinearLayout container, a CardView, three TextView
 * children and two ImageView children by id. The private constructor stores each of them in a
 * final field. A missing view stops bind with an exception, so no instance is ever partly filled.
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

public final class FangsongItemAdapterLayoutBinding implements ViewBinding {
  /**
   * bind casts the row root to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cardEq1;

  @NonNull
  public final View cardEq2;

  @NonNull
  public final View cardEq3;

  @NonNull
  public final LinearLayout eqContainer;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView mDesc;

  @NonNull
  public final TextView mTag;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final ImageView startMusic;

  /**
   * Reachable only through bind, which has already ensured that every argument is non-null.
   */
  private FangsongItemAdapterLayoutBinding(@NonNull LinearLayout rootView, @NonNull View cardEq1,
      @NonNull View cardEq2, @NonNull View cardEq3, @NonNull LinearLayout eqContainer,
      @NonNull CardView imageCard, @NonNull TextView mDesc, @NonNull TextView mTag,
      @NonNull TextView mTitle, @NonNull ImageView musicIcon, @NonNull ImageView startMusic) {
    this.rootView = rootView;
    this.cardEq1 = cardEq1;
    this.cardEq2 = cardEq2;
    this.cardEq3 = cardEq3;
    this.eqContainer = eqContainer;
    this.imageCard = imageCard;
    this.mDesc = mDesc;
    this.mTag = mTag;
    this.mTitle = mTitle;
    this.musicIcon = musicIcon;
    this.startMusic = startMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FangsongItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FangsongItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row root as the returned view. Attaching is done below, and it needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fangsong_item_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FangsongItemAdapterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cardEq1;
      View cardEq1 = ViewBindings.findChildViewById(rootView, id);
      if (cardEq1 == null) {
        break missingId;
      }

      id = R.id.cardEq2;
      View cardEq2 = ViewBindings.findChildViewById(rootView, id);
      if (cardEq2 == null) {
        break missingId;
      }

      id = R.id.cardEq3;
      View cardEq3 = ViewBindings.findChildViewById(rootView, id);
      if (cardEq3 == null) {
        break missingId;
      }

      id = R.id.eqContainer;
      LinearLayout eqContainer = ViewBindings.findChildViewById(rootView, id);
      if (eqContainer == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.mDesc;
      TextView mDesc = ViewBindings.findChildViewById(rootView, id);
      if (mDesc == null) {
        break missingId;
      }

      id = R.id.mTag;
      TextView mTag = ViewBindings.findChildViewById(rootView, id);
      if (mTag == null) {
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

      // Throws ClassCastException if the view passed in is not a LinearLayout, even when every
      // child was found.
      return new FangsongItemAdapterLayoutBinding((LinearLayout) rootView, cardEq1, cardEq2,
          cardEq3, eqContainer, imageCard, mDesc, mTag, mTitle, musicIcon, startMusic);
    }
    // id holds the first id whose lookup returned null. For example, if mTag is missing, the
    // message names mTag's resource and mTitle, musicIcon and startMusic are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
