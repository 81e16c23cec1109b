/*
 * Binds the views of the activity_dream_mixer layout into typed, non-null references. inflate
 * builds the tree, can attach it to a parent, and passes the root to bind. bind finds each
 * required child by id before it calls the private constructor. The first missing child aborts
 * binding with a NullPointerException naming its resource, and the root must be a LinearLayout
 * because bind casts it. Ids here are camelCase and match the field names exactly.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.dream.DreamBarsView;

public final class ActivityDreamMixerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DreamBarsView barsView;

  /**
   * Play/pause and stop are FrameLayout containers. The play/pause icon is a separate ImageView,
   * ivPlayPause, which is bound independently of btnPlayPause.
   */
  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final FrameLayout btnStop;

  /**
   * There are six timer choices as TextView, btnTimer15 through btnTimer90 plus btnTimerNone. This
   * class attaches no listeners or values to them.
   */
  @NonNull
  public final TextView btnTimer15;

  @NonNull
  public final TextView btnTimer30;

  @NonNull
  public final TextView btnTimer45;

  @NonNull
  public final TextView btnTimer60;

  @NonNull
  public final TextView btnTimer90;

  @NonNull
  public final TextView btnTimerNone;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivPlayPause;

  /**
   * The two LinearLayout containers are bound as they are. This class neither adds nor clears
   * their children.
   */
  @NonNull
  public final LinearLayout mixerContainer;

  @NonNull
  public final LinearLayout presetContainer;

  @NonNull
  public final SeekBar seekMaster;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The view in the layout
   * must be that class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMasterValue;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvStatus;

  /**
   * The parameter order must match the argument list in bind. Most neighbours share the TextView
   * type, so swapping two would still compile and would bind the wrong views.
   */
  private ActivityDreamMixerBinding(@NonNull LinearLayout rootView,
      @NonNull DreamBarsView barsView, @NonNull FrameLayout btnPlayPause,
      @NonNull FrameLayout btnStop, @NonNull TextView btnTimer15, @NonNull TextView btnTimer30,
      @NonNull TextView btnTimer45, @NonNull TextView btnTimer60, @NonNull TextView btnTimer90,
      @NonNull TextView btnTimerNone, @NonNull ImageView ivHelp, @NonNull ImageView ivPlayPause,
      @NonNull LinearLayout mixerContainer, @NonNull LinearLayout presetContainer,
      @NonNull SeekBar seekMaster, @NonNull Toolbar toolbar, @NonNull TextView tvMasterValue,
      @NonNull TextView tvRemaining, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.barsView = barsView;
    this.btnPlayPause = btnPlayPause;
    this.btnStop = btnStop;
    this.btnTimer15 = btnTimer15;
    this.btnTimer30 = btnTimer30;
    this.btnTimer45 = btnTimer45;
    this.btnTimer60 = btnTimer60;
    this.btnTimer90 = btnTimer90;
    this.btnTimerNone = btnTimerNone;
    this.ivHelp = ivHelp;
    this.ivPlayPause = ivPlayPause;
    this.mixerContainer = mixerContainer;
    this.presetContainer = presetContainer;
    this.seekMaster = seekMaster;
    this.toolbar = toolbar;
    this.tvMasterValue = tvMasterValue;
    this.tvRemaining = tvRemaining;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDreamMixerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a parent and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDreamMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off in the inflater call and done by addView afterwards, so the same
    // path serves both attached and detached inflation.
    View root = inflater.inflate(R.layout.activity_dream_mixer, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    // Binding runs after the add, so a failed bind leaves the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also takes a root that was inflated elsewhere. Once the lookups succeed, the final cast throws
   * ClassCastException unless rootView is a LinearLayout.
   */
  @NonNull
  public static ActivityDreamMixerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so it can be reported.
    int id;
    // Each break jumps past the return to the throw below, so that throw runs only when a lookup
    // returned null.
    missingId: {
      // The order here decides which id gets reported. If both barsView and tvStatus are missing,
      // only barsView is named.
      id = R.id.barsView;
      DreamBarsView barsView = ViewBindings.findChildViewById(rootView, id);
      if (barsView == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      FrameLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnStop;
      FrameLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnTimer15;
      TextView btnTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer15 == null) {
        break missingId;
      }

      id = R.id.btnTimer30;
      TextView btnTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer30 == null) {
        break missingId;
      }

      id = R.id.btnTimer45;
      TextView btnTimer45 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer45 == null) {
        break missingId;
      }

      id = R.id.btnTimer60;
      TextView btnTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer60 == null) {
        break missingId;
      }

      id = R.id.btnTimer90;
      TextView btnTimer90 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer90 == null) {
        break missingId;
      }

      id = R.id.btnTimerNone;
      TextView btnTimerNone = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerNone == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.mixerContainer;
      LinearLayout mixerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mixerContainer == null) {
        break missingId;
      }

      id = R.id.presetContainer;
      LinearLayout presetContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetContainer == null) {
        break missingId;
      }

      id = R.id.seekMaster;
      SeekBar seekMaster = ViewBindings.findChildViewById(rootView, id);
      if (seekMaster == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMasterValue;
      TextView tvMasterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterValue == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      // This is the last lookup. A failure here leaves id at R.id.tvStatus.
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded, so every constructor argument is
      // non-null.
      return new ActivityDreamMixerBinding((LinearLayout) rootView, barsView, btnPlayPause, btnStop,
          btnTimer15, btnTimer30, btnTimer45, btnTimer60, btnTimer90, btnTimerNone, ivHelp,
          ivPlayPause, mixerContainer, presetContainer, seekMaster, toolbar, tvMasterValue,
          tvRemaining, tvStatus);
    }
    // The resource name has the package:type/entry form. The exception is not caught here and
    // reaches the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
