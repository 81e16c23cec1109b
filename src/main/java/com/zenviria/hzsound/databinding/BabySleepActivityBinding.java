/*
 * Gives typed access to the views of the baby_sleep_activity layout. A caller either inflates the
 * layout through one of the inflate overloads, which pass the new root on to bind, or passes an
 * existing root straight to bind. bind resolves sixteen child ids in a fixed order and builds an
 * instance through the private constructor only if every one is found; otherwise it throws and
 * names the first id that was not found. Each instance holds final references into one inflated
 * tree, and getRoot hands back that tree's LinearLayout root.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class BabySleepActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View eqBar1;

  @NonNull
  public final View eqBar2;

  @NonNull
  public final View eqBar3;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final LinearLayout nowPlayingBar;

  @NonNull
  public final ImageView npIcon;

  @NonNull
  public final TextView npName;

  @NonNull
  public final ImageView npStop;

  @NonNull
  public final LinearLayout npTimerContainer;

  @NonNull
  public final TextView npTimerText;

  @NonNull
  public final SeekBar npVolume;

  @NonNull
  public final TextView timer15;

  @NonNull
  public final TextView timer30;

  @NonNull
  public final TextView timer60;

  @NonNull
  public final TextView timerOff;

  @NonNull
  public final View toolbar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private BabySleepActivityBinding(@NonNull LinearLayout rootView, @NonNull View eqBar1,
      @NonNull View eqBar2, @NonNull View eqBar3, @NonNull RecyclerView mRecyclerView,
      @NonNull LinearLayout nowPlayingBar, @NonNull ImageView npIcon, @NonNull TextView npName,
      @NonNull ImageView npStop, @NonNull LinearLayout npTimerContainer,
      @NonNull TextView npTimerText, @NonNull SeekBar npVolume, @NonNull TextView timer15,
      @NonNull TextView timer30, @NonNull TextView timer60, @NonNull TextView timerOff,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.eqBar1 = eqBar1;
    this.eqBar2 = eqBar2;
    this.eqBar3 = eqBar3;
    this.mRecyclerView = mRecyclerView;
    this.nowPlayingBar = nowPlayingBar;
    this.npIcon = npIcon;
    this.npName = npName;
    this.npStop = npStop;
    this.npTimerContainer = npTimerContainer;
    this.npTimerText = npTimerText;
    this.npVolume = npVolume;
    this.timer15 = timer15;
    this.timer30 = timer30;
    this.timer60 = timer60;
    this.timerOff = timerOff;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that bind received.
    return rootView;
  }

  @NonNull
  public static BabySleepActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params taken from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabySleepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but never attaches here;
    // attaching is done by hand below so that bind always receives the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.baby_sleep_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    // Runs after attaching, so if an id is missing, the root is already in the parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static BabySleepActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block sends every failed lookup to the single error path below, with id still
    // set to that lookup; for example, if eqBar1 through npName are found but npStop is not, id is
    // R.id.npStop when the block exits and the later lookups never run.
    missingId: {
      // id is set before each lookup so that it names the view being searched whenever a break
      // happens.
      id = R.id.eqBar1;
      View eqBar1 = ViewBindings.findChildViewById(rootView, id);
      if (eqBar1 == null) {
        break missingId;
      }

      id = R.id.eqBar2;
      View eqBar2 = ViewBindings.findChildViewById(rootView, id);
      if (eqBar2 == null) {
        break missingId;
      }

      id = R.id.eqBar3;
      View eqBar3 = ViewBindings.findChildViewById(rootView, id);
      if (eqBar3 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.nowPlayingBar;
      LinearLayout nowPlayingBar = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingBar == null) {
        break missingId;
      }

      id = R.id.npIcon;
      ImageView npIcon = ViewBindings.findChildViewById(rootView, id);
      if (npIcon == null) {
        break missingId;
      }

      id = R.id.npName;
      TextView npName = ViewBindings.findChildViewById(rootView, id);
      if (npName == null) {
        break missingId;
      }

      id = R.id.npStop;
      ImageView npStop = ViewBindings.findChildViewById(rootView, id);
      if (npStop == null) {
        break missingId;
      }

      id = R.id.npTimerContainer;
      LinearLayout npTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (npTimerContainer == null) {
        break missingId;
      }

      id = R.id.npTimerText;
      TextView npTimerText = ViewBindings.findChildViewById(rootView, id);
      if (npTimerText == null) {
        break missingId;
      }

      id = R.id.npVolume;
      SeekBar npVolume = ViewBindings.findChildViewById(rootView, id);
      if (npVolume == null) {
        break missingId;
      }

      id = R.id.timer15;
      TextView timer15 = ViewBindings.findChildViewById(rootView, id);
      if (timer15 == null) {
        break missingId;
      }

      id = R.id.timer30;
      TextView timer30 = ViewBindings.findChildViewById(rootView, id);
      if (timer30 == null) {
        break missingId;
      }

      id = R.id.timer60;
      TextView timer60 = ViewBindings.findChildViewById(rootView, id);
      if (timer60 == null) {
        break missingId;
      }

      id = R.id.timerOff;
      TextView timerOff = ViewBindings.findChildViewById(rootView, id);
      if (timerOff == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast requires the root itself
      // to be a LinearLayout, otherwise ClassCastException is thrown.
      return new BabySleepActivityBinding((LinearLayout) rootView, eqBar1, eqBar2, eqBar3,
          mRecyclerView, nowPlayingBar, npIcon, npName, npStop, npTimerContainer, npTimerText,
          npVolume, timer15, timer30, timer60, timerOff, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view's id by name and not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
