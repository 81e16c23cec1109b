/*
 * Gives typed, final access to the seventeen child views of the activity_bowel_relax_music layout
 * so callers skip their own lookups. Both inflate overloads build the view tree and pass its root
 * to bind, which finds each child id in a fixed order and constructs the object only once every
 * one is present; otherwise it throws, naming the first id it could not find. getRoot hands back
 * the LinearLayout root that bind received.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.bowelrelax.RainbowSpectrumView;

public final class ActivityBowelRelaxMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBreath;

  @NonNull
  public final ImageButton btnHelp;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final TextView btnRotate;

  @NonNull
  public final TextView btnTheme;

  @NonNull
  public final TextView btnTimer;

  @NonNull
  public final LinearLayout presetContainer;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final RainbowSpectrumView spectrumView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvHz;

  @NonNull
  public final TextView tvSession;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  private ActivityBowelRelaxMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBreath,
      @NonNull ImageButton btnHelp, @NonNull TextView btnPlay, @NonNull TextView btnRecord,
      @NonNull TextView btnReplay, @NonNull TextView btnRotate, @NonNull TextView btnTheme,
      @NonNull TextView btnTimer, @NonNull LinearLayout presetContainer,
      @NonNull SeekBar seekVolume, @NonNull RainbowSpectrumView spectrumView,
      @NonNull Toolbar toolbar, @NonNull TextView tvDisclaimer, @NonNull TextView tvHz,
      @NonNull TextView tvSession, @NonNull TextView tvStatus, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnBreath = btnBreath;
    this.btnHelp = btnHelp;
    this.btnPlay = btnPlay;
    this.btnRecord = btnRecord;
    this.btnReplay = btnReplay;
    this.btnRotate = btnRotate;
    this.btnTheme = btnTheme;
    this.btnTimer = btnTimer;
    this.presetContainer = presetContainer;
    this.seekVolume = seekVolume;
    this.spectrumView = spectrumView;
    this.toolbar = toolbar;
    this.tvDisclaimer = tvDisclaimer;
    this.tvHz = tvHz;
    this.tvSession = tvSession;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBowelRelaxMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout attributes get no parent-built
    // LayoutParams, and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBowelRelaxMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams from it, while false keeps
    // inflate returning the layout root rather than parent; attaching happens separately below so
    // bind always gets the root.
    View root = inflater.inflate(R.layout.activity_bowel_relax_music, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBowelRelaxMusicBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Order decides only which id the error names: with both btnBreath and tvHz absent, the
      // exception names btnBreath.
      id = R.id.btnBreath;
      // findChildViewById searches the children of rootView, and its generic result is cast to the
      // declared type here, so a view with this id but another widget class throws
      // ClassCastException instead of reaching the break.
      TextView btnBreath = ViewBindings.findChildViewById(rootView, id);
      if (btnBreath == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnReplay;
      TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      TextView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnTheme;
      TextView btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.btnTimer;
      TextView btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.presetContainer;
      LinearLayout presetContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetContainer == null) {
        break missingId;
      }

      id = R.id.seekVolume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.spectrumView;
      RainbowSpectrumView spectrumView = ViewBindings.findChildViewById(rootView, id);
      if (spectrumView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvHz;
      TextView tvHz = ViewBindings.findChildViewById(rootView, id);
      if (tvHz == null) {
        break missingId;
      }

      id = R.id.tvSession;
      TextView tvSession = ViewBindings.findChildViewById(rootView, id);
      if (tvSession == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The cast demands that the view passed to bind is itself a LinearLayout; any other root
      // class throws ClassCastException even with all children present.
      return new ActivityBowelRelaxMusicBinding((LinearLayout) rootView, btnBreath, btnHelp,
          btnPlay, btnRecord, btnReplay, btnRotate, btnTheme, btnTimer, presetContainer,
          seekVolume, spectrumView, toolbar, tvDisclaimer, tvHz, tvSession, tvStatus, tvSubtitle);
    }
    // getResourceName gives the package:type/entry form, so a missing tvHz yields the message
    // Missing required view with ID: com.zenviria.hzsound:id/tvHz.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
