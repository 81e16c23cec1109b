/*
 * Binds the editor layout, exposing twenty child views under a LinearLayout root, including two
 * MarkerView, two EditText and one WaveformView. Creation starts from inflate or bind, and bind
 * performs the whole lookup before the private constructor copies each reference into a final
 * field. One missing ID aborts the build with an exception naming that ID. No instance exists
 * until every lookup has passed.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.ringdroid.MarkerView;
import com.zenviria.hzsound.ui.ringdroid.WaveformView;

public final class EditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every child field is non-null once constructed, because bind throws instead of building when a
   * lookup returns null.
   */
  @NonNull
  public final ImageButton btnEffects;

  @NonNull
  public final ImageButton btnLoop;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final ImageButton btnZoomIn;

  @NonNull
  public final ImageButton btnZoomOut;

  /**
   * The field type is the project's MarkerView, so the layout must place that class, or a
   * subclass, under endmarker.
   */
  @NonNull
  public final MarkerView endmarker;

  @NonNull
  public final EditText endtext;

  @NonNull
  public final ImageButton ffwd;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView markEnd;

  @NonNull
  public final TextView markStart;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton rew;

  @NonNull
  public final MarkerView startmarker;

  @NonNull
  public final EditText starttext;

  /**
   * This is the androidx Toolbar, not the framework one; a different class under this ID makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSpeed;

  /**
   * WaveformView is the project's own class; bind requires the view under waveform to match it.
   */
  @NonNull
  public final WaveformView waveform;

  private EditorBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnEffects,
      @NonNull ImageButton btnLoop, @NonNull TextView btnSelectAll, @NonNull ImageButton btnZoomIn,
      @NonNull ImageButton btnZoomOut, @NonNull MarkerView endmarker, @NonNull EditText endtext,
      @NonNull ImageButton ffwd, @NonNull TextView info, @NonNull TextView markEnd,
      @NonNull TextView markStart, @NonNull ImageButton play, @NonNull ImageButton rew,
      @NonNull MarkerView startmarker, @NonNull EditText starttext, @NonNull Toolbar toolbar,
      @NonNull TextView tvDuration, @NonNull TextView tvHint, @NonNull TextView tvSpeed,
      @NonNull WaveformView waveform) {
    this.rootView = rootView;
    this.btnEffects = btnEffects;
    this.btnLoop = btnLoop;
    this.btnSelectAll = btnSelectAll;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.endmarker = endmarker;
    this.endtext = endtext;
    this.ffwd = ffwd;
    this.info = info;
    this.markEnd = markEnd;
    this.markStart = markStart;
    this.play = play;
    this.rew = rew;
    this.startmarker = startmarker;
    this.starttext = starttext;
    this.toolbar = toolbar;
    this.tvDuration = tvDuration;
    this.tvHint = tvHint;
    this.tvSpeed = tvSpeed;
    this.waveform = waveform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and false, so the root is left detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while always giving false lets the inflater resolve layout params without
    // attaching. The code then attaches explicitly, so true requires a non-null parent.
    View root = inflater.inflate(R.layout.editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    int id;
    // Each step first writes its ID to id, so whatever step breaks out leaves id holding exactly
    // that step's ID for the error.
    missingId: {
      // Lookups follow the order of the fields, starting at btn_effects and ending at waveform. If
      // both btn_effects and waveform are missing, only btn_effects is reported.
      id = R.id.btn_effects;
      ImageButton btnEffects = ViewBindings.findChildViewById(rootView, id);
      if (btnEffects == null) {
        break missingId;
      }

      id = R.id.btn_loop;
      ImageButton btnLoop = ViewBindings.findChildViewById(rootView, id);
      if (btnLoop == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      // Declared as a TextView, so the view under btn_select_all may be a TextView or any subclass
      // of it.
      TextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_zoom_in;
      ImageButton btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }

      id = R.id.btn_zoom_out;
      ImageButton btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      id = R.id.endmarker;
      MarkerView endmarker = ViewBindings.findChildViewById(rootView, id);
      if (endmarker == null) {
        break missingId;
      }

      id = R.id.endtext;
      EditText endtext = ViewBindings.findChildViewById(rootView, id);
      if (endtext == null) {
        break missingId;
      }

      id = R.id.ffwd;
      ImageButton ffwd = ViewBindings.findChildViewById(rootView, id);
      if (ffwd == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.mark_end;
      TextView markEnd = ViewBindings.findChildViewById(rootView, id);
      if (markEnd == null) {
        break missingId;
      }

      id = R.id.mark_start;
      TextView markStart = ViewBindings.findChildViewById(rootView, id);
      if (markStart == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.rew;
      ImageButton rew = ViewBindings.findChildViewById(rootView, id);
      if (rew == null) {
        break missingId;
      }

      id = R.id.startmarker;
      MarkerView startmarker = ViewBindings.findChildViewById(rootView, id);
      if (startmarker == null) {
        break missingId;
      }

      id = R.id.starttext;
      EditText starttext = ViewBindings.findChildViewById(rootView, id);
      if (starttext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById is generic, so the type is checked at this assignment, and a view of the
      // wrong class throws here rather than returning null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.waveform;
      WaveformView waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      // The root is cast after all twenty lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException only at this point.
      return new EditorBinding((LinearLayout) rootView, btnEffects, btnLoop, btnSelectAll, btnZoomIn,
          btnZoomOut, endmarker, endtext, ffwd, info, markEnd, markStart, play, rew, startmarker,
          starttext, toolbar, tvDuration, tvHint, tvSpeed, waveform);
    }
    // The ID reaching here is always one that was just searched for and not found. Its resource
    // name makes the NullPointerException message identify the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
