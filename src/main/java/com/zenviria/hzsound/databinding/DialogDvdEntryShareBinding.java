/*
 * Inflates or wraps the dialog_dvd_entry_share layout and keeps direct references to its root
 * LinearLayout and seven TextViews. Both inflate overloads end in bind, which looks up each child
 * by ID in a fixed order and passes all of them to the private constructor. An instance therefore
 * exists only when every view was found. If any ID is absent, bind throws rather than returning a
 * partial binding.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogDvdEntryShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareEnergy;

  @NonNull
  public final TextView tvShareMood;

  @NonNull
  public final TextView tvSharePitch;

  @NonNull
  public final TextView tvShareRelax;

  @NonNull
  public final TextView tvShareTags;

  @NonNull
  public final TextView tvShareTime;

  @NonNull
  public final TextView tvShareTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned a non-null view.
   */
  private DialogDvdEntryShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvShareEnergy, @NonNull TextView tvShareMood,
      @NonNull TextView tvSharePitch, @NonNull TextView tvShareRelax,
      @NonNull TextView tvShareTags, @NonNull TextView tvShareTime,
      @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.tvShareEnergy = tvShareEnergy;
    this.tvShareMood = tvShareMood;
    this.tvSharePitch = tvSharePitch;
    this.tvShareRelax = tvShareRelax;
    this.tvShareTags = tvShareTags;
    this.tvShareTime = tvShareTime;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDvdEntryShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDvdEntryShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the root with addView, so bind sees the
    // same root either way. A given parent still supplies layout params for the root. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_dvd_entry_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDvdEntryShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last ID tried, so breaking out of this block leaves it on the first missing
    // view. The checks run top to bottom, and the first null ends the search.
    missingId: {
      id = R.id.tv_share_energy;
      TextView tvShareEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvShareEnergy == null) {
        break missingId;
      }

      id = R.id.tv_share_mood;
      TextView tvShareMood = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMood == null) {
        break missingId;
      }

      id = R.id.tv_share_pitch;
      TextView tvSharePitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePitch == null) {
        break missingId;
      }

      id = R.id.tv_share_relax;
      TextView tvShareRelax = ViewBindings.findChildViewById(rootView, id);
      if (tvShareRelax == null) {
        break missingId;
      }

      id = R.id.tv_share_tags;
      TextView tvShareTags = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTags == null) {
        break missingId;
      }

      id = R.id.tv_share_time;
      TextView tvShareTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTime == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DialogDvdEntryShareBinding((LinearLayout) rootView, tvShareEnergy, tvShareMood,
          tvSharePitch, tvShareRelax, tvShareTags, tvShareTime, tvShareTitle);
    }
    // getResourceName turns the numeric ID into its full package:id/name form. For example, a
    // missing tv_share_mood yields a message ending in id/tv_share_mood, and the later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
