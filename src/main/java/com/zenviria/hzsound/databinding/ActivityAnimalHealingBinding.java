/*
 * Holds typed references to the views of the activity_animal_healing layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated tree straight to bind. bind
 * finds each required child by resource id in a fixed order. It stops at the first absent one and
 * throws a NullPointerException naming it, or else passes all thirty-eight child views and the
 * root to the private constructor. The resulting object only stores those references, and getRoot
 * returns the ScrollView that holds them.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * Final and built only through bind, so an instance exists only when every one of its view fields
 * was found.
 */
public final class ActivityAnimalHealingBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; bind casts the passed root to ScrollView, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * First of fourteen ImageButton fields; each btnPlay name shares its suffix with one card field
   * below, such as btnPlayBird and cardBird, and each is filled from an id named btn_play_ plus
   * that suffix.
   */
  @NonNull
  public final ImageButton btnPlayBird;

  @NonNull
  public final ImageButton btnPlayBowl;

  @NonNull
  public final ImageButton btnPlayCrickets;

  @NonNull
  public final ImageButton btnPlayDrone;

  @NonNull
  public final ImageButton btnPlayEarth;

  @NonNull
  public final ImageButton btnPlayHeartbeat;

  @NonNull
  public final ImageButton btnPlayLeaves;

  @NonNull
  public final ImageButton btnPlayOcean;

  @NonNull
  public final ImageButton btnPlayPurr;

  @NonNull
  public final ImageButton btnPlayStream;

  @NonNull
  public final ImageButton btnPlayThunder;

  @NonNull
  public final ImageButton btnPlayWarmth;

  @NonNull
  public final ImageButton btnPlayWhale;

  @NonNull
  public final ImageButton btnPlayWhitenoise;

  /**
   * Fourteen CardView fields, bound from ids named card_ plus the same suffixes the play buttons
   * use.
   */
  @NonNull
  public final CardView cardBird;

  @NonNull
  public final CardView cardBowl;

  @NonNull
  public final CardView cardCrickets;

  @NonNull
  public final CardView cardDrone;

  @NonNull
  public final CardView cardEarth;

  @NonNull
  public final CardView cardHeartbeat;

  @NonNull
  public final CardView cardLeaves;

  @NonNull
  public final CardView cardOcean;

  @NonNull
  public final CardView cardPurr;

  @NonNull
  public final CardView cardStream;

  @NonNull
  public final CardView cardThunder;

  @NonNull
  public final CardView cardWarmth;

  @NonNull
  public final CardView cardWhale;

  @NonNull
  public final CardView cardWhitenoise;

  /**
   * Five timer options held as plain TextViews, bound from the chip_timer_ ids, so only TextView
   * methods are reachable through these fields without a cast.
   */
  @NonNull
  public final TextView chipTimer15;

  @NonNull
  public final TextView chipTimer30;

  @NonNull
  public final TextView chipTimer60;

  @NonNull
  public final TextView chipTimerCustom;

  @NonNull
  public final TextView chipTimerNone;

  @NonNull
  public final ImageView ivHelp;

  /**
   * Bound from seekbar_volume; the binding sets no range or listener on it and only hands out the
   * reference.
   */
  @NonNull
  public final SeekBar seekbarVolume;

  /**
   * The appcompat Toolbar rather than the platform one, as the import shows, bound from the id
   * toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimerRemaining;

  /**
   * Private, so bind is the only way in, and bind calls this only after every lookup returned a
   * view; each argument is stored as given in a final field.
   */
  private ActivityAnimalHealingBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnPlayBird, @NonNull ImageButton btnPlayBowl,
      @NonNull ImageButton btnPlayCrickets, @NonNull ImageButton btnPlayDrone,
      @NonNull ImageButton btnPlayEarth, @NonNull ImageButton btnPlayHeartbeat,
      @NonNull ImageButton btnPlayLeaves, @NonNull ImageButton btnPlayOcean,
      @NonNull ImageButton btnPlayPurr, @NonNull ImageButton btnPlayStream,
      @NonNull ImageButton btnPlayThunder, @NonNull ImageButton btnPlayWarmth,
      @NonNull ImageButton btnPlayWhale, @NonNull ImageButton btnPlayWhitenoise,
      @NonNull CardView cardBird, @NonNull CardView cardBowl, @NonNull CardView cardCrickets,
      @NonNull CardView cardDrone, @NonNull CardView cardEarth, @NonNull CardView cardHeartbeat,
      @NonNull CardView cardLeaves, @NonNull CardView cardOcean, @NonNull CardView cardPurr,
      @NonNull CardView cardStream, @NonNull CardView cardThunder, @NonNull CardView cardWarmth,
      @NonNull CardView cardWhale, @NonNull CardView cardWhitenoise, @NonNull TextView chipTimer15,
      @NonNull TextView chipTimer30, @NonNull TextView chipTimer60,
      @NonNull TextView chipTimerCustom, @NonNull TextView chipTimerNone, @NonNull ImageView ivHelp,
      @NonNull SeekBar seekbarVolume, @NonNull Toolbar toolbar, @NonNull TextView tvStatus,
      @NonNull TextView tvTimerRemaining) {
    this.rootView = rootView;
    this.btnPlayBird = btnPlayBird;
    this.btnPlayBowl = btnPlayBowl;
    this.btnPlayCrickets = btnPlayCrickets;
    this.btnPlayDrone = btnPlayDrone;
    this.btnPlayEarth = btnPlayEarth;
    this.btnPlayHeartbeat = btnPlayHeartbeat;
    this.btnPlayLeaves = btnPlayLeaves;
    this.btnPlayOcean = btnPlayOcean;
    this.btnPlayPurr = btnPlayPurr;
    this.btnPlayStream = btnPlayStream;
    this.btnPlayThunder = btnPlayThunder;
    this.btnPlayWarmth = btnPlayWarmth;
    this.btnPlayWhale = btnPlayWhale;
    this.btnPlayWhitenoise = btnPlayWhitenoise;
    this.cardBird = cardBird;
    this.cardBowl = cardBowl;
    this.cardCrickets = cardCrickets;
    this.cardDrone = cardDrone;
    this.cardEarth = cardEarth;
    this.cardHeartbeat = cardHeartbeat;
    this.cardLeaves = cardLeaves;
    this.cardOcean = cardOcean;
    this.cardPurr = cardPurr;
    this.cardStream = cardStream;
    this.cardThunder = cardThunder;
    this.cardWarmth = cardWarmth;
    this.cardWhale = cardWhale;
    this.cardWhitenoise = cardWhitenoise;
    this.chipTimer15 = chipTimer15;
    this.chipTimer30 = chipTimer30;
    this.chipTimer60 = chipTimer60;
    this.chipTimerCustom = chipTimerCustom;
    this.chipTimerNone = chipTimerNone;
    this.ivHelp = ivHelp;
    this.seekbarVolume = seekbarVolume;
    this.toolbar = toolbar;
    this.tvStatus = tvStatus;
    this.tvTimerRemaining = tvTimerRemaining;
  }

  /**
   * Satisfies ViewBinding with a covariant ScrollView return, so callers get the concrete type
   * without casting, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnimalHealingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // parent, which suits an activity's setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView on it directly.
   */
  @NonNull
  public static ActivityAnimalHealingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so a given parent only
    // supplies layout params and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_animal_healing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the inflated root, not on parent, so lookups stay inside this layout's tree
    // even if parent holds other views.
    return bind(root);
  }

  /**
   * Entry point for a tree inflated elsewhere; rootView must be a ScrollView containing every
   * listed id, or this throws.
   */
  @NonNull
  public static ActivityAnimalHealingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // error path below, with no flag variable.
    missingId: {
      // findChildViewById searches the descendants of rootView, skipping rootView itself, and
      // returns null when nothing matches. The lookups run in a fixed order, so when several views
      // are absent, the first one in this order is reported, starting here with btn_play_bird.
      id = R.id.btn_play_bird;
      ImageButton btnPlayBird = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayBird == null) {
        break missingId;
      }

      id = R.id.btn_play_bowl;
      ImageButton btnPlayBowl = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayBowl == null) {
        break missingId;
      }

      id = R.id.btn_play_crickets;
      ImageButton btnPlayCrickets = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayCrickets == null) {
        break missingId;
      }

      id = R.id.btn_play_drone;
      ImageButton btnPlayDrone = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayDrone == null) {
        break missingId;
      }

      id = R.id.btn_play_earth;
      ImageButton btnPlayEarth = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayEarth == null) {
        break missingId;
      }

      id = R.id.btn_play_heartbeat;
      ImageButton btnPlayHeartbeat = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayHeartbeat == null) {
        break missingId;
      }

      id = R.id.btn_play_leaves;
      ImageButton btnPlayLeaves = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayLeaves == null) {
        break missingId;
      }

      id = R.id.btn_play_ocean;
      ImageButton btnPlayOcean = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayOcean == null) {
        break missingId;
      }

      id = R.id.btn_play_purr;
      ImageButton btnPlayPurr = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPurr == null) {
        break missingId;
      }

      id = R.id.btn_play_stream;
      ImageButton btnPlayStream = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStream == null) {
        break missingId;
      }

      id = R.id.btn_play_thunder;
      ImageButton btnPlayThunder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayThunder == null) {
        break missingId;
      }

      id = R.id.btn_play_warmth;
      ImageButton btnPlayWarmth = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayWarmth == null) {
        break missingId;
      }

      id = R.id.btn_play_whale;
      ImageButton btnPlayWhale = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayWhale == null) {
        break missingId;
      }

      // Last play-button lookup; the lookup order matches the field order, so the reported id
      // shows how far binding got.
      id = R.id.btn_play_whitenoise;
      ImageButton btnPlayWhitenoise = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayWhitenoise == null) {
        break missingId;
      }

      id = R.id.card_bird;
      CardView cardBird = ViewBindings.findChildViewById(rootView, id);
      if (cardBird == null) {
        break missingId;
      }

      id = R.id.card_bowl;
      CardView cardBowl = ViewBindings.findChildViewById(rootView, id);
      if (cardBowl == null) {
        break missingId;
      }

      id = R.id.card_crickets;
      CardView cardCrickets = ViewBindings.findChildViewById(rootView, id);
      if (cardCrickets == null) {
        break missingId;
      }

      id = R.id.card_drone;
      CardView cardDrone = ViewBindings.findChildViewById(rootView, id);
      if (cardDrone == null) {
        break missingId;
      }

      id = R.id.card_earth;
      CardView cardEarth = ViewBindings.findChildViewById(rootView, id);
      if (cardEarth == null) {
        break missingId;
      }

      id = R.id.card_heartbeat;
      CardView cardHeartbeat = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartbeat == null) {
        break missingId;
      }

      id = R.id.card_leaves;
      CardView cardLeaves = ViewBindings.findChildViewById(rootView, id);
      if (cardLeaves == null) {
        break missingId;
      }

      id = R.id.card_ocean;
      CardView cardOcean = ViewBindings.findChildViewById(rootView, id);
      if (cardOcean == null) {
        break missingId;
      }

      id = R.id.card_purr;
      CardView cardPurr = ViewBindings.findChildViewById(rootView, id);
      if (cardPurr == null) {
        break missingId;
      }

      id = R.id.card_stream;
      CardView cardStream = ViewBindings.findChildViewById(rootView, id);
      if (cardStream == null) {
        break missingId;
      }

      id = R.id.card_thunder;
      CardView cardThunder = ViewBindings.findChildViewById(rootView, id);
      if (cardThunder == null) {
        break missingId;
      }

      id = R.id.card_warmth;
      CardView cardWarmth = ViewBindings.findChildViewById(rootView, id);
      if (cardWarmth == null) {
        break missingId;
      }

      id = R.id.card_whale;
      CardView cardWhale = ViewBindings.findChildViewById(rootView, id);
      if (cardWhale == null) {
        break missingId;
      }

      id = R.id.card_whitenoise;
      CardView cardWhitenoise = ViewBindings.findChildViewById(rootView, id);
      if (cardWhitenoise == null) {
        break missingId;
      }

      // Assigning the result to TextView inserts a cast, so a view with this id that is not a
      // TextView fails with a ClassCastException rather than the missing-view error.
      id = R.id.chip_timer_15;
      TextView chipTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (chipTimer15 == null) {
        break missingId;
      }

      id = R.id.chip_timer_30;
      TextView chipTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (chipTimer30 == null) {
        break missingId;
      }

      id = R.id.chip_timer_60;
      TextView chipTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (chipTimer60 == null) {
        break missingId;
      }

      id = R.id.chip_timer_custom;
      TextView chipTimerCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipTimerCustom == null) {
        break missingId;
      }

      id = R.id.chip_timer_none;
      TextView chipTimerNone = ViewBindings.findChildViewById(rootView, id);
      if (chipTimerNone == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      // Searched only inside this tree, so a toolbar placed outside rootView is not found and
      // causes the missing-view error.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_timer_remaining;
      TextView tvTimerRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerRemaining == null) {
        break missingId;
      }

      // Reached only when all thirty-eight lookups succeeded; rootView is cast to ScrollView only
      // here, after the lookups, so a wrong root type surfaces only when every child was present.
      return new ActivityAnimalHealingBinding((ScrollView) rootView, btnPlayBird, btnPlayBowl,
          btnPlayCrickets, btnPlayDrone, btnPlayEarth, btnPlayHeartbeat, btnPlayLeaves,
          btnPlayOcean, btnPlayPurr, btnPlayStream, btnPlayThunder, btnPlayWarmth, btnPlayWhale,
          btnPlayWhitenoise, cardBird, cardBowl, cardCrickets, cardDrone, cardEarth, cardHeartbeat,
          cardLeaves, cardOcean, cardPurr, cardStream, cardThunder, cardWarmth, cardWhale,
          cardWhitenoise, chipTimer15, chipTimer30, chipTimer60, chipTimerCustom, chipTimerNone,
          ivHelp, seekbarVolume, toolbar, tvStatus, tvTimerRemaining);
    }
    // Reached only through a break, so id still holds the id of the view that was null.
    // getResourceName gives the full form, e.g. "com.zenviria.hzsound:id/card_bird".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never need to
    // null-check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
