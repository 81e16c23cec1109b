/*
 * Wraps the dialog_dvd_energy_card layout in an object that holds its LinearLayout root and
 * fourteen child views. These are an ImageView close control, the btnOk TextView, an
 * EnergyCardView, a NestedScrollView, three LinearLayouts and seven text fields. inflate builds
 * the view tree and passes it to bind. bind finds all fourteen by id and creates the object only
 * when none is missing.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.dreamvoicediary.EnergyCardView;

public final class DialogDvdEnergyCardBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot(). bind casts the passed view to LinearLayout, so a
   * root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout cardFortune;

  @NonNull
  public final EnergyCardView energyCard;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final LinearLayout sectionTags;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView tvBlessing;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvEnergyValue;

  @NonNull
  public final TextView tvFortune;

  @NonNull
  public final TextView tvMoodDesc;

  @NonNull
  public final TextView tvPitchValue;

  @NonNull
  public final TextView tvRelaxValue;

  private DialogDvdEnergyCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnOk, @NonNull LinearLayout cardFortune,
      @NonNull EnergyCardView energyCard, @NonNull NestedScrollView scrollContent,
      @NonNull LinearLayout sectionTags, @NonNull LinearLayout tagContainer,
      @NonNull TextView tvBlessing, @NonNull TextView tvCardTitle, @NonNull TextView tvEnergyValue,
      @NonNull TextView tvFortune, @NonNull TextView tvMoodDesc, @NonNull TextView tvPitchValue,
      @NonNull TextView tvRelaxValue) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.cardFortune = cardFortune;
    this.energyCard = energyCard;
    this.scrollContent = scrollContent;
    this.sectionTags = sectionTags;
    this.tagContainer = tagContainer;
    this.tvBlessing = tvBlessing;
    this.tvCardTitle = tvCardTitle;
    this.tvEnergyValue = tvEnergyValue;
    this.tvFortune = tvFortune;
    this.tvMoodDesc = tvMoodDesc;
    this.tvPitchValue = tvPitchValue;
    this.tvRelaxValue = tvRelaxValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDvdEnergyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout params and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDvdEnergyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching during inflation would return the parent
    // instead of the layout root that bind expects. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_dvd_energy_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDvdEnergyCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a null result breaks out with id naming the missing view.
    // If section_tags is absent, id stays R.id.section_tags and the tag_container and text lookups
    // are skipped.
    missingId: {
      // The search covers only rootView's descendants, so the same btn_close id used in another
      // dialog layout cannot be picked up here.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.card_fortune;
      LinearLayout cardFortune = ViewBindings.findChildViewById(rootView, id);
      if (cardFortune == null) {
        break missingId;
      }

      id = R.id.energy_card;
      // Assignment casts to EnergyCardView, so a view of another type under energy_card throws
      // ClassCastException instead of breaking out.
      EnergyCardView energyCard = ViewBindings.findChildViewById(rootView, id);
      if (energyCard == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // scroll_content and the views inside it are all searched from rootView, so how deeply a
      // view is nested does not affect the lookup.
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.section_tags;
      LinearLayout sectionTags = ViewBindings.findChildViewById(rootView, id);
      if (sectionTags == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tv_blessing;
      TextView tvBlessing = ViewBindings.findChildViewById(rootView, id);
      if (tvBlessing == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_energy_value;
      TextView tvEnergyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergyValue == null) {
        break missingId;
      }

      id = R.id.tv_fortune;
      TextView tvFortune = ViewBindings.findChildViewById(rootView, id);
      if (tvFortune == null) {
        break missingId;
      }

      id = R.id.tv_mood_desc;
      TextView tvMoodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMoodDesc == null) {
        break missingId;
      }

      id = R.id.tv_pitch_value;
      TextView tvPitchValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPitchValue == null) {
        break missingId;
      }

      id = R.id.tv_relax_value;
      TextView tvRelaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRelaxValue == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view, which is why every field can be
      // declared @NonNull.
      return new DialogDvdEnergyCardBinding((LinearLayout) rootView, btnClose, btnOk, cardFortune,
          energyCard, scrollContent, sectionTags, tagContainer, tvBlessing, tvCardTitle,
          tvEnergyValue, tvFortune, tvMoodDesc, tvPitchValue, tvRelaxValue);
    }
    // Only the first missing id is reported, converted to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
