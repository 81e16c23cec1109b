/*
 * Binds the item_pet_sound layout, whose root is a CardView, to four TextView fields. inflate
 * creates the view tree and hands it to bind. bind looks up btnPlay, tvSoundCategory, tvSoundFreq
 * and tvSoundName in that order, and only when all four are found does it cast the root and call
 * the private constructor.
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

public final class ItemPetSoundBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView tvSoundCategory;

  @NonNull
  public final TextView tvSoundFreq;

  @NonNull
  public final TextView tvSoundName;

  private ItemPetSoundBinding(@NonNull CardView rootView, @NonNull TextView btnPlay,
      @NonNull TextView tvSoundCategory, @NonNull TextView tvSoundFreq,
      @NonNull TextView tvSoundName) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.tvSoundCategory = tvSoundCategory;
    this.tvSoundFreq = tvSoundFreq;
    this.tvSoundName = tvSoundName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pet_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetSoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id always holds the ID of the lookup in progress. Breaking out after, say, a null
    // tvSoundFreq reports tvSoundFreq, while tvSoundName is left unsearched.
    missingId: {
      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.tvSoundCategory;
      TextView tvSoundCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundCategory == null) {
        break missingId;
      }

      id = R.id.tvSoundFreq;
      TextView tvSoundFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundFreq == null) {
        break missingId;
      }

      id = R.id.tvSoundName;
      TextView tvSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException instead of the
      // missing-view exception.
      return new ItemPetSoundBinding((CardView) rootView, btnPlay, tvSoundCategory, tvSoundFreq,
          tvSoundName);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
