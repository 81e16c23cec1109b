/*
 * Holds typed references to the views of the item_animal_title layout: a CardView root with an
 * equalizer view, a ripple image view and a title text. The inflate overloads build the view tree
 * and pass it to bind. bind looks up each required child by id and either returns a binding or
 * throws, naming the first id it did not find. Callers then reach the children through the public
 * fields and the root through getRoot.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.nature.RippleImageView;
import com.zenviria.hzsound.view.AnimEqualizerView;

public final class ItemAnimalTitleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AnimEqualizerView eqView;

  @NonNull
  public final RippleImageView mRippleImageView;

  @NonNull
  public final TextView title;

  private ItemAnimalTitleBinding(@NonNull CardView rootView, @NonNull AnimEqualizerView eqView,
      @NonNull RippleImageView mRippleImageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.eqView = eqView;
    this.mRippleImageView = mRippleImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnimalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, so bind
    // receives the layout's own root. The parent still supplies layout params, and attaching
    // happens just below.
    View root = inflater.inflate(R.layout.item_animal_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimalTitleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child so the failing id can be reported.
    int id;
    missingId: {
      id = R.id.eq_view;
      AnimEqualizerView eqView = ViewBindings.findChildViewById(rootView, id);
      if (eqView == null) {
        break missingId;
      }

      id = R.id.mRippleImageView;
      RippleImageView mRippleImageView = ViewBindings.findChildViewById(rootView, id);
      if (mRippleImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here.
      return new ItemAnimalTitleBinding((CardView) rootView, eqView, mRippleImageView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
