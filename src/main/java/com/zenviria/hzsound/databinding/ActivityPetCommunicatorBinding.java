/*
 * Gives typed access to the 22 child views of the activity_pet_communicator layout. The inflate
 * overloads inflate that layout and pass the root to bind; bind can also wrap a root the caller
 * already inflated. bind looks up each child by ID in a fixed order and builds the binding only if
 * none is missing; the first absent ID ends the process with an exception. The root itself must be
 * a LinearLayout.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenviria.hzsound.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * the references stay fixed for the binding's lifetime.
 */
public final class ActivityPetCommunicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCallPet;

  @NonNull
  public final LinearLayout btnCat;

  @NonNull
  public final LinearLayout btnDog;

  @NonNull
  public final Button btnListenPet;

  @NonNull
  public final Button btnSpeakToPet;

  /**
   * The two result cards use the AndroidX CardView, so the layout must declare that class for the
   * typed lookup in bind to succeed.
   */
  @NonNull
  public final CardView cardEmotionResult;

  @NonNull
  public final CardView cardTranslateResult;

  /**
   * Unlike the camelCase IDs used for the other fields, this one is looked up as R.id.iv_help, so
   * renaming it in the XML requires changing bind as well.
   */
  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final RecyclerView rvSoundLibrary;

  /**
   * TabLayout comes from the Material Components library and Toolbar from AppCompat, not from the
   * framework android.widget package, so the XML must use those same classes.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCatEmoji;

  @NonNull
  public final TextView tvDogEmoji;

  @NonNull
  public final TextView tvEmotionDescription;

  @NonNull
  public final TextView tvEmotionEmoji;

  @NonNull
  public final TextView tvEmotionTitle;

  @NonNull
  public final TextView tvListenPetType;

  @NonNull
  public final TextView tvListenStatus;

  @NonNull
  public final TextView tvPetReaction;

  @NonNull
  public final TextView tvTranslateFreq;

  @NonNull
  public final TextView tvTranslateText;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Assigns the references as given; bind has already confirmed each one is non-null.
   */
  private ActivityPetCommunicatorBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCallPet, @NonNull LinearLayout btnCat, @NonNull LinearLayout btnDog,
      @NonNull Button btnListenPet, @NonNull Button btnSpeakToPet,
      @NonNull CardView cardEmotionResult, @NonNull CardView cardTranslateResult,
      @NonNull ImageView ivHelp, @NonNull RecyclerView rvSoundLibrary, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvCatEmoji, @NonNull TextView tvDogEmoji,
      @NonNull TextView tvEmotionDescription, @NonNull TextView tvEmotionEmoji,
      @NonNull TextView tvEmotionTitle, @NonNull TextView tvListenPetType,
      @NonNull TextView tvListenStatus, @NonNull TextView tvPetReaction,
      @NonNull TextView tvTranslateFreq, @NonNull TextView tvTranslateText,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.btnCallPet = btnCallPet;
    this.btnCat = btnCat;
    this.btnDog = btnDog;
    this.btnListenPet = btnListenPet;
    this.btnSpeakToPet = btnSpeakToPet;
    this.cardEmotionResult = cardEmotionResult;
    this.cardTranslateResult = cardTranslateResult;
    this.ivHelp = ivHelp;
    this.rvSoundLibrary = rvSoundLibrary;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvCatEmoji = tvCatEmoji;
    this.tvDogEmoji = tvDogEmoji;
    this.tvEmotionDescription = tvEmotionDescription;
    this.tvEmotionEmoji = tvEmotionEmoji;
    this.tvEmotionTitle = tvEmotionTitle;
    this.tvListenPetType = tvListenPetType;
    this.tvListenStatus = tvListenStatus;
    this.tvPetReaction = tvPetReaction;
    this.tvTranslateFreq = tvTranslateFreq;
    this.tvTranslateText = tvTranslateText;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater cannot produce layout params for the root, so the container that
   * later receives it must provide them.
   */
  @NonNull
  public static ActivityPetCommunicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetCommunicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which bind
    // needs; attaching is done by hand below only when requested.
    View root = inflater.inflate(R.layout.activity_pet_communicator, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root's own ID is never looked up, only the IDs of its children, and the root is cast to
   * LinearLayout only after all 22 lookups pass.
   */
  @NonNull
  public static ActivityPetCommunicatorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A break out of this block skips the return, and id still holds the ID of the lookup that
    // failed; if toolbar is absent, for example, id equals R.id.toolbar at the throw.
    missingId: {
      id = R.id.btnCallPet;
      // The target type is inferred from the variable, so a view found under this ID but of
      // another class fails here with a ClassCastException.
      Button btnCallPet = ViewBindings.findChildViewById(rootView, id);
      if (btnCallPet == null) {
        break missingId;
      }

      id = R.id.btnCat;
      LinearLayout btnCat = ViewBindings.findChildViewById(rootView, id);
      if (btnCat == null) {
        break missingId;
      }

      id = R.id.btnDog;
      LinearLayout btnDog = ViewBindings.findChildViewById(rootView, id);
      if (btnDog == null) {
        break missingId;
      }

      id = R.id.btnListenPet;
      Button btnListenPet = ViewBindings.findChildViewById(rootView, id);
      if (btnListenPet == null) {
        break missingId;
      }

      id = R.id.btnSpeakToPet;
      Button btnSpeakToPet = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakToPet == null) {
        break missingId;
      }

      id = R.id.cardEmotionResult;
      CardView cardEmotionResult = ViewBindings.findChildViewById(rootView, id);
      if (cardEmotionResult == null) {
        break missingId;
      }

      id = R.id.cardTranslateResult;
      CardView cardTranslateResult = ViewBindings.findChildViewById(rootView, id);
      if (cardTranslateResult == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.rvSoundLibrary;
      RecyclerView rvSoundLibrary = ViewBindings.findChildViewById(rootView, id);
      if (rvSoundLibrary == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCatEmoji;
      TextView tvCatEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvCatEmoji == null) {
        break missingId;
      }

      id = R.id.tvDogEmoji;
      TextView tvDogEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvDogEmoji == null) {
        break missingId;
      }

      id = R.id.tvEmotionDescription;
      TextView tvEmotionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotionDescription == null) {
        break missingId;
      }

      id = R.id.tvEmotionEmoji;
      TextView tvEmotionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotionEmoji == null) {
        break missingId;
      }

      id = R.id.tvEmotionTitle;
      TextView tvEmotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotionTitle == null) {
        break missingId;
      }

      id = R.id.tvListenPetType;
      TextView tvListenPetType = ViewBindings.findChildViewById(rootView, id);
      if (tvListenPetType == null) {
        break missingId;
      }

      id = R.id.tvListenStatus;
      TextView tvListenStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvListenStatus == null) {
        break missingId;
      }

      id = R.id.tvPetReaction;
      TextView tvPetReaction = ViewBindings.findChildViewById(rootView, id);
      if (tvPetReaction == null) {
        break missingId;
      }

      id = R.id.tvTranslateFreq;
      TextView tvTranslateFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateFreq == null) {
        break missingId;
      }

      id = R.id.tvTranslateText;
      TextView tvTranslateText = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateText == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Only reached after every lookup returned a view, so each argument is non-null.
      return new ActivityPetCommunicatorBinding((LinearLayout) rootView, btnCallPet, btnCat, btnDog,
          btnListenPet, btnSpeakToPet, cardEmotionResult, cardTranslateResult, ivHelp, rvSoundLibrary,
          tabLayout, toolbar, tvCatEmoji, tvDogEmoji, tvEmotionDescription, tvEmotionEmoji,
          tvEmotionTitle, tvListenPetType, tvListenStatus, tvPetReaction, tvTranslateFreq,
          tvTranslateText, viewFlipper);
    }
    // Converts the failing numeric ID into its package:type/entry name, so the message reads like
    // com.zenviria.hzsound:id/viewFlipper.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore surfaces as this exception at bind time, and bind never hands back
    // a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
