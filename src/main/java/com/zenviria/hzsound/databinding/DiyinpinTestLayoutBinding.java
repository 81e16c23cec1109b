/*
 * Binds the diyinpin_test_layout tree: it finds twelve child views by ID under a LinearLayout root
 * and keeps them in final fields for callers to reach directly. Inflation goes through inflate,
 * and every path ends in bind, which either returns a complete instance or throws before any
 * instance exists. Callers therefore never see a partly filled binding. The lookups run in a fixed
 * order, and that order decides which missing view the error reports.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.fasong.LowFreqResonanceView;

public final class DiyinpinTestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutHzHaoping;

  @NonNull
  public final TextView btnStopAll;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final LinearLayout nowPlayingCard;

  /**
   * Typed as plain View, like toolbar, so any view class under this ID is accepted. The typed
   * fields instead throw ClassCastException when bind assigns a view of another class.
   */
  @NonNull
  public final View playingDot;

  @NonNull
  public final LinearLayout presetContainer;

  /**
   * Holds the project's own view class; bind needs the view under resonanceView to be of exactly
   * this type or a subclass.
   */
  @NonNull
  public final LowFreqResonanceView resonanceView;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvBenefitDesc;

  @NonNull
  public final TextView tvNowPlayingLabel;

  @NonNull
  public final TextView tvTimerCountdown;

  private DiyinpinTestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutHzHaoping, @NonNull TextView btnStopAll,
      @NonNull RecyclerView mRecyclerView, @NonNull LinearLayout nowPlayingCard,
      @NonNull View playingDot, @NonNull LinearLayout presetContainer,
      @NonNull LowFreqResonanceView resonanceView, @NonNull LinearLayout timerContainer,
      @NonNull View toolbar, @NonNull TextView tvBenefitDesc, @NonNull TextView tvNowPlayingLabel,
      @NonNull TextView tvTimerCountdown) {
    this.rootView = rootView;
    this.aboutHzHaoping = aboutHzHaoping;
    this.btnStopAll = btnStopAll;
    this.mRecyclerView = mRecyclerView;
    this.nowPlayingCard = nowPlayingCard;
    this.playingDot = playingDot;
    this.presetContainer = presetContainer;
    this.resonanceView = resonanceView;
    this.timerContainer = timerContainer;
    this.toolbar = toolbar;
    this.tvBenefitDesc = tvBenefitDesc;
    this.tvNowPlayingLabel = tvNowPlayingLabel;
    this.tvTimerCountdown = tvTimerCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast at construction, the same view passed to or inflated
    // for bind.
    return rootView;
  }

  @NonNull
  public static DiyinpinTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the caller to add getRoot() to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyinpinTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachment happens only through the explicit addView, so
    // passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.diyinpin_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyinpinTestLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gathers every failed lookup in one place. A break skips the return and
    // falls through to the exception with id still set to the failing ID.
    missingId: {
      // Lookups run in declaration order, so about_hz_haoping is checked first and
      // tvTimerCountdown last. When several views are missing, only the earliest one is reported.
      id = R.id.about_hz_haoping;
      LinearLayout aboutHzHaoping = ViewBindings.findChildViewById(rootView, id);
      if (aboutHzHaoping == null) {
        break missingId;
      }

      id = R.id.btnStopAll;
      TextView btnStopAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStopAll == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.nowPlayingCard;
      LinearLayout nowPlayingCard = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingCard == null) {
        break missingId;
      }

      id = R.id.playingDot;
      View playingDot = ViewBindings.findChildViewById(rootView, id);
      if (playingDot == null) {
        break missingId;
      }

      id = R.id.presetContainer;
      LinearLayout presetContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetContainer == null) {
        break missingId;
      }

      id = R.id.resonanceView;
      LowFreqResonanceView resonanceView = ViewBindings.findChildViewById(rootView, id);
      if (resonanceView == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBenefitDesc;
      TextView tvBenefitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitDesc == null) {
        break missingId;
      }

      id = R.id.tvNowPlayingLabel;
      TextView tvNowPlayingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlayingLabel == null) {
        break missingId;
      }

      id = R.id.tvTimerCountdown;
      TextView tvTimerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCountdown == null) {
        break missingId;
      }

      // The root is cast only now, after all twelve lookups have passed. A non-LinearLayout root
      // therefore fails with ClassCastException rather than the missing-view exception.
      return new DiyinpinTestLayoutBinding((LinearLayout) rootView, aboutHzHaoping, btnStopAll,
          mRecyclerView, nowPlayingCard, playingDot, presetContainer, resonanceView, timerContainer,
          toolbar, tvBenefitDesc, tvNowPlayingLabel, tvTimerCountdown);
    }
    // getResourceName gives the package-qualified name for id, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
