/*
 * Binds the yinghu_fragment_main resource, whose root is a RelativeLayout, to a typed object with
 * eight public view fields. The inflate overloads create the tree and delegate to bind. bind
 * resolves seven children by ID in declaration order, stops at the first one missing and reports
 * its resource name in a NullPointerException. constraintLayout is not looked up but is the root
 * itself, so it and getRoot return the same object.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.NiceImageView;

public final class YinghuFragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout Stop;

  @NonNull
  public final CardView cardView1;

  /**
   * Typed as RelativeLayout and filled by bind with the root view itself, not with a separate
   * child.
   */
  @NonNull
  public final RelativeLayout constraintLayout;

  @NonNull
  public final NiceImageView niceImageTip;

  @NonNull
  public final NiceImageView niceImageViewSound;

  @NonNull
  public final NiceImageView niceImageViewWave;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tip;

  private YinghuFragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout Stop,
      @NonNull CardView cardView1, @NonNull RelativeLayout constraintLayout,
      @NonNull NiceImageView niceImageTip, @NonNull NiceImageView niceImageViewSound,
      @NonNull NiceImageView niceImageViewWave, @NonNull RecyclerView recyclerView,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.Stop = Stop;
    this.cardView1 = cardView1;
    this.constraintLayout = constraintLayout;
    this.niceImageTip = niceImageTip;
    this.niceImageViewSound = niceImageViewSound;
    this.niceImageViewWave = niceImageViewWave;
    this.recyclerView = recyclerView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YinghuFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YinghuFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflation keeps the returned root as this layout's own view. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.yinghu_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YinghuFragmentMainBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.Stop;
      // The generic lookup casts to LinearLayout on assignment. If the view with this ID is of
      // another class, the result is ClassCastException, not a null that breaks out.
      LinearLayout Stop = ViewBindings.findChildViewById(rootView, id);
      if (Stop == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      // Taken by cast rather than lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, after Stop and cardView1 have already been found.
      RelativeLayout constraintLayout = (RelativeLayout) rootView;

      id = R.id.niceImageTip;
      // Each of the three NiceImageView lookups is mandatory, so a layout lacking any one of them
      // makes bind throw.
      NiceImageView niceImageTip = ViewBindings.findChildViewById(rootView, id);
      if (niceImageTip == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound;
      NiceImageView niceImageViewSound = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave;
      NiceImageView niceImageViewWave = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reaching this point means all seven lookups returned non-null views, so the constructor
      // receives no nulls.
      return new YinghuFragmentMainBinding((RelativeLayout) rootView, Stop, cardView1,
          constraintLayout, niceImageTip, niceImageViewSound, niceImageViewWave, recyclerView, tip);
    }
    // For example, if recyclerView and tip are both absent, only recyclerView's name appears,
    // because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
