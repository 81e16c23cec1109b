/*
 * Wraps the dialog_dvd_entry_detail layout in an object that holds its LinearLayout root and
 * eleven child views. These are an ImageView close control, three TextViews named for play, share
 * and share-card, and seven TextViews for energy, mood, pitch, relax, tags, time and title.
 * inflate builds the view tree and hands it to bind, which returns an object only if all eleven
 * are found.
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

public final class DialogDvdEntryDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(). Because bind casts it, the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDetailClose;

  @NonNull
  public final TextView btnDetailPlay;

  @NonNull
  public final TextView btnDetailShare;

  @NonNull
  public final TextView btnDetailShareCard;

  @NonNull
  public final TextView tvDetailEnergy;

  @NonNull
  public final TextView tvDetailMood;

  @NonNull
  public final TextView tvDetailPitch;

  @NonNull
  public final TextView tvDetailRelax;

  @NonNull
  public final TextView tvDetailTags;

  @NonNull
  public final TextView tvDetailTime;

  @NonNull
  public final TextView tvDetailTitle;

  private DialogDvdEntryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDetailClose, @NonNull TextView btnDetailPlay,
      @NonNull TextView btnDetailShare, @NonNull TextView btnDetailShareCard,
      @NonNull TextView tvDetailEnergy, @NonNull TextView tvDetailMood,
      @NonNull TextView tvDetailPitch, @NonNull TextView tvDetailRelax,
      @NonNull TextView tvDetailTags, @NonNull TextView tvDetailTime,
      @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
    this.btnDetailClose = btnDetailClose;
    this.btnDetailPlay = btnDetailPlay;
    this.btnDetailShare = btnDetailShare;
    this.btnDetailShareCard = btnDetailShareCard;
    this.tvDetailEnergy = tvDetailEnergy;
    this.tvDetailMood = tvDetailMood;
    this.tvDetailPitch = tvDetailPitch;
    this.tvDetailRelax = tvDetailRelax;
    this.tvDetailTags = tvDetailTags;
    this.tvDetailTime = tvDetailTime;
    this.tvDetailTitle = tvDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDvdEntryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the caller must place getRoot() and give it layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDvdEntryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params, while attaching is left until
    // later so the returned view is the layout root that bind searches. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_dvd_entry_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDvdEntryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a null result breaks out with id naming the view that was
    // not found. If tv_detail_pitch is absent, id stays R.id.tv_detail_pitch and the relax, tags,
    // time and title lookups never run.
    missingId: {
      id = R.id.btn_detail_close;
      // The lookup searches only beneath rootView, and the result is cast to ImageView on
      // assignment, so a view of another type throws.
      ImageView btnDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailClose == null) {
        break missingId;
      }

      id = R.id.btn_detail_play;
      TextView btnDetailPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailPlay == null) {
        break missingId;
      }

      id = R.id.btn_detail_share;
      TextView btnDetailShare = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailShare == null) {
        break missingId;
      }

      id = R.id.btn_detail_share_card;
      // btn_detail_share_card is looked up separately from btn_detail_share, and both must be
      // present for bind to succeed.
      TextView btnDetailShareCard = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailShareCard == null) {
        break missingId;
      }

      id = R.id.tv_detail_energy;
      TextView tvDetailEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailEnergy == null) {
        break missingId;
      }

      id = R.id.tv_detail_mood;
      TextView tvDetailMood = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailMood == null) {
        break missingId;
      }

      id = R.id.tv_detail_pitch;
      TextView tvDetailPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPitch == null) {
        break missingId;
      }

      id = R.id.tv_detail_relax;
      TextView tvDetailRelax = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRelax == null) {
        break missingId;
      }

      id = R.id.tv_detail_tags;
      TextView tvDetailTags = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTags == null) {
        break missingId;
      }

      id = R.id.tv_detail_time;
      TextView tvDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTime == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so none of the public fields can be null.
      return new DialogDvdEntryDetailBinding((LinearLayout) rootView, btnDetailClose, btnDetailPlay,
          btnDetailShare, btnDetailShareCard, tvDetailEnergy, tvDetailMood, tvDetailPitch,
          tvDetailRelax, tvDetailTags, tvDetailTime, tvDetailTitle);
    }
    // The exception message names the first missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
