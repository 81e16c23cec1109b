/*
 * Holds the eight child views of the activity_twelve_tone_tuner layout, plus its LinearLayout
 * root, as typed fields. inflate builds the tree, optionally adds it to a parent, and passes it to
 * bind; bind may also be called directly on a tree inflated elsewhere. bind finds each id in turn
 * and throws a NullPointerException naming the first absent one, so a binding exists only when
 * every view was found.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.tuner.TunerView;

public final class ActivityTwelveToneTunerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  /**
   * Typed as a plain View, so any widget with R.id.toolbar passes the lookup; callers must cast it
   * to reach toolbar-specific methods.
   */
  @NonNull
  public final View toolbar;

  /**
   * The lookup for R.id.tuner_view assigns to this TunerView type, so a different class under that
   * id fails with a ClassCastException in bind, not with the missing-view error.
   */
  @NonNull
  public final TunerView tunerView;

  @NonNull
  public final TextView tvCents;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvNoteName;

  @NonNull
  public final TextView tvOctave;

  @NonNull
  public final TextView tvTargetFrequency;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ActivityTwelveToneTunerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStart, @NonNull View toolbar, @NonNull TunerView tunerView,
      @NonNull TextView tvCents, @NonNull TextView tvFrequency, @NonNull TextView tvNoteName,
      @NonNull TextView tvOctave, @NonNull TextView tvTargetFrequency) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.toolbar = toolbar;
    this.tunerView = tunerView;
    this.tvCents = tvCents;
    this.tvFrequency = tvFrequency;
    this.tvNoteName = tvNoteName;
    this.tvOctave = tvOctave;
    this.tvTargetFrequency = tvTargetFrequency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwelveToneTunerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwelveToneTunerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root instead of parent; parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_twelve_tone_tuner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwelveToneTunerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Field names are the camel-cased ids, so R.id.btn_start fills btnStart and
      // R.id.tv_target_frequency fills tvTargetFrequency.
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tuner_view;
      TunerView tunerView = ViewBindings.findChildViewById(rootView, id);
      if (tunerView == null) {
        break missingId;
      }

      id = R.id.tv_cents;
      TextView tvCents = ViewBindings.findChildViewById(rootView, id);
      if (tvCents == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_note_name;
      TextView tvNoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteName == null) {
        break missingId;
      }

      id = R.id.tv_octave;
      TextView tvOctave = ViewBindings.findChildViewById(rootView, id);
      if (tvOctave == null) {
        break missingId;
      }

      id = R.id.tv_target_frequency;
      TextView tvTargetFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetFrequency == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other class throws
      // ClassCastException here.
      return new ActivityTwelveToneTunerBinding((LinearLayout) rootView, btnStart, toolbar,
          tunerView, tvCents, tvFrequency, tvNoteName, tvOctave, tvTargetFrequency);
    }
    // If tv_octave were the first absent id, the message would end with its full resource name,
    // such as com.zenviria.hzsound:id/tv_octave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
