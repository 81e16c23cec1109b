/*
 * Binds a frequency list item whose root is a CardView. The item holds a play/pause image and
 * labels for description, frequency and title. inflate creates the item layout and passes its root
 * to bind. bind also accepts an already inflated view. Each child is looked up once, and
 * construction fails with the first missing one's resource name, so the public fields are non-null
 * after bind returns.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

@SuppressWarnings("CPD-START")
public final class ItemSolfeggioFrequencyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvTitle;

  private ItemSolfeggioFrequencyBinding(@NonNull CardView rootView, @NonNull ImageView ivPlayPause,
      @NonNull TextView tvDescription, @NonNull TextView tvFrequency, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPlayPause = ivPlayPause;
    this.tvDescription = tvDescription;
    this.tvFrequency = tvFrequency;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSolfeggioFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSolfeggioFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters only. Attaching happens through addView when requested,
    // which needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.item_solfeggio_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSolfeggioFrequencyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is icon, description, frequency, title. If just the title is absent, id ends as
    // R.id.tv_title, and the exception message carries that name.
    missingId: {
      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs after all four lookups succeed. A root that is not a CardView throws
      // ClassCastException here.
      return new ItemSolfeggioFrequencyBinding((CardView) rootView, ivPlayPause, tvDescription,
          tvFrequency, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
