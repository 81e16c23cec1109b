/*
 * Inflates the guitar tuner layout and resolves its LinearLayout root and 17 child views into
 * final fields, among them a TunerDialView and two LinearLayout containers. Construction runs
 * inflate, then bind, then the private constructor. bind stops at the first id it cannot find and
 * throws, so a returned binding has every field set. The class holds only these references and
 * keeps no other state.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.guitartuner.TunerDialView;

public final class ActivityGuitarTunerBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These four TextViews are bound independently; nothing here groups them or records which one is
   * selected.
   */
  @NonNull
  public final TextView btnA4432;

  @NonNull
  public final TextView btnA4440;

  @NonNull
  public final TextView btnA4442;

  @NonNull
  public final TextView btnA4444;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final TextView btnPlayReference;

  /**
   * Typed as the app's own view class; the unchecked generic lookup in bind casts on assignment,
   * so a different view class under this id throws ClassCastException.
   */
  @NonNull
  public final TunerDialView dialView;

  /**
   * Both containers are only checked for presence; their children stay as the layout inflated them
   * and are not bound here.
   */
  @NonNull
  public final LinearLayout llSchemes;

  @NonNull
  public final LinearLayout llStrings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvA4Value;

  @NonNull
  public final TextView tvActualFreq;

  @NonNull
  public final TextView tvCents;

  @NonNull
  public final TextView tvMicStatus;

  @NonNull
  public final TextView tvNoteName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStdFreq;

  /**
   * Private, so bind is the only caller; it stores each argument unchecked, relying on bind's null
   * tests.
   */
  private ActivityGuitarTunerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnA4432,
      @NonNull TextView btnA4440, @NonNull TextView btnA4442, @NonNull TextView btnA4444,
      @NonNull ImageView btnHelp, @NonNull TextView btnPlayReference,
      @NonNull TunerDialView dialView, @NonNull LinearLayout llSchemes,
      @NonNull LinearLayout llStrings, @NonNull Toolbar toolbar, @NonNull TextView tvA4Value,
      @NonNull TextView tvActualFreq, @NonNull TextView tvCents, @NonNull TextView tvMicStatus,
      @NonNull TextView tvNoteName, @NonNull TextView tvStatus, @NonNull TextView tvStdFreq) {
    this.rootView = rootView;
    this.btnA4432 = btnA4432;
    this.btnA4440 = btnA4440;
    this.btnA4442 = btnA4442;
    this.btnA4444 = btnA4444;
    this.btnHelp = btnHelp;
    this.btnPlayReference = btnPlayReference;
    this.dialView = dialView;
    this.llSchemes = llSchemes;
    this.llStrings = llStrings;
    this.toolbar = toolbar;
    this.tvA4Value = tvA4Value;
    this.tvActualFreq = tvActualFreq;
    this.tvCents = tvCents;
    this.tvMicStatus = tvMicStatus;
    this.tvNoteName = tvNoteName;
    this.tvStatus = tvStatus;
    this.tvStdFreq = tvStdFreq;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container until it is
   * added somewhere.
   */
  @NonNull
  public static ActivityGuitarTunerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuitarTunerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so bind always receives the layout's root; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_guitar_tuner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view throws here after any attach has already happened.
    return bind(root);
  }

  /**
   * rootView must be this layout's root; children are searched under it and it must itself be a
   * LinearLayout.
   */
  @NonNull
  public static ActivityGuitarTunerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each failed check breaks to the throw below, with id left at the failing lookup. For
    // example, if btnHelp is absent, the four btnA4 lookups succeed, id is R.id.btnHelp at the
    // break, and the exception names that resource.
    missingId: {
      id = R.id.btnA4_432;
      TextView btnA4432 = ViewBindings.findChildViewById(rootView, id);
      if (btnA4432 == null) {
        break missingId;
      }

      id = R.id.btnA4_440;
      TextView btnA4440 = ViewBindings.findChildViewById(rootView, id);
      if (btnA4440 == null) {
        break missingId;
      }

      id = R.id.btnA4_442;
      TextView btnA4442 = ViewBindings.findChildViewById(rootView, id);
      if (btnA4442 == null) {
        break missingId;
      }

      id = R.id.btnA4_444;
      TextView btnA4444 = ViewBindings.findChildViewById(rootView, id);
      if (btnA4444 == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnPlayReference;
      TextView btnPlayReference = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayReference == null) {
        break missingId;
      }

      id = R.id.dialView;
      TunerDialView dialView = ViewBindings.findChildViewById(rootView, id);
      if (dialView == null) {
        break missingId;
      }

      id = R.id.llSchemes;
      LinearLayout llSchemes = ViewBindings.findChildViewById(rootView, id);
      if (llSchemes == null) {
        break missingId;
      }

      id = R.id.llStrings;
      LinearLayout llStrings = ViewBindings.findChildViewById(rootView, id);
      if (llStrings == null) {
        break missingId;
      }

      // This id name also appears in the converter layout; each binding searches only under its
      // own root, so the two lookups do not interfere.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvA4Value;
      TextView tvA4Value = ViewBindings.findChildViewById(rootView, id);
      if (tvA4Value == null) {
        break missingId;
      }

      id = R.id.tvActualFreq;
      TextView tvActualFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvActualFreq == null) {
        break missingId;
      }

      id = R.id.tvCents;
      TextView tvCents = ViewBindings.findChildViewById(rootView, id);
      if (tvCents == null) {
        break missingId;
      }

      id = R.id.tvMicStatus;
      TextView tvMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMicStatus == null) {
        break missingId;
      }

      id = R.id.tvNoteName;
      TextView tvNoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStdFreq;
      TextView tvStdFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvStdFreq == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityGuitarTunerBinding((LinearLayout) rootView, btnA4432, btnA4440, btnA4442,
          btnA4444, btnHelp, btnPlayReference, dialView, llSchemes, llStrings, toolbar, tvA4Value,
          tvActualFreq, tvCents, tvMicStatus, tvNoteName, tvStatus, tvStdFreq);
    }
    // Converts the failed id into its package:type/entry name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
