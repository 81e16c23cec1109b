/*
 * Binds the choice_is_mono_layout dialog: a RadioGroup, four RadioButtons, the close image, the
 * title and two text views, all under a LinearLayout root. Both inflate overloads end in bind,
 * which resolves all nine children by id and throws on the first one absent. The group and each
 * button are held as separate fields, so callers can read the checked id from audioModeGroup or
 * work with a button directly. The binding itself keeps no selection state.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * A view binding is a class that contains references to the views in a layout
 * file, allowing for easier access and type safety.
 *
 * <p>Generated from the choice_is_mono_layout.xml layout file.
 *
 * <p>Not for use by application developers. Instead, use the static
 * {@code inflate} or {@code bind} methods included in the generated class.
 */
@SuppressWarnings("deprecation")
public final class ChoiceIsMonoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by its own id, audio_mode_group; each field name here is its id in camel case, so
   * rb_left becomes rbLeft.
   */
  @NonNull
  public final RadioGroup audioModeGroup;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbMono;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final RadioButton rbStereo;

  @NonNull
  public final TextView tvFinishExit;

  @NonNull
  public final TextView tvGotoDoor;

  private ChoiceIsMonoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup audioModeGroup, @NonNull ImageView mIvCloseDialog,
      @NonNull TextView mTitle, @NonNull RadioButton rbLeft, @NonNull RadioButton rbMono,
      @NonNull RadioButton rbRight, @NonNull RadioButton rbStereo, @NonNull TextView tvFinishExit,
      @NonNull TextView tvGotoDoor) {
    this.rootView = rootView;
    this.audioModeGroup = audioModeGroup;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.rbLeft = rbLeft;
    this.rbMono = rbMono;
    this.rbRight = rbRight;
    this.rbStereo = rbStereo;
    this.tvFinishExit = tvFinishExit;
    this.tvGotoDoor = tvGotoDoor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceIsMonoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceIsMonoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the inflated LinearLayout even when attachToParent is true, because attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.choice_is_mono_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceIsMonoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // The nine lookups run in field order. A missing rb_mono, for instance, leaves id equal to
    // R.id.rb_mono at the break, and rb_right, rb_stereo and the later views are never searched.
    missingId: {
      id = R.id.audio_mode_group;
      RadioGroup audioModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (audioModeGroup == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.rb_left;
      RadioButton rbLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbLeft == null) {
        break missingId;
      }

      id = R.id.rb_mono;
      RadioButton rbMono = ViewBindings.findChildViewById(rootView, id);
      if (rbMono == null) {
        break missingId;
      }

      id = R.id.rb_right;
      RadioButton rbRight = ViewBindings.findChildViewById(rootView, id);
      if (rbRight == null) {
        break missingId;
      }

      id = R.id.rb_stereo;
      RadioButton rbStereo = ViewBindings.findChildViewById(rootView, id);
      if (rbStereo == null) {
        break missingId;
      }

      id = R.id.tv_finish_exit;
      TextView tvFinishExit = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishExit == null) {
        break missingId;
      }

      id = R.id.tv_goto_door;
      TextView tvGotoDoor = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoDoor == null) {
        break missingId;
      }

      // All nine views exist by this point; only the LinearLayout cast of rootView can still fail.
      return new ChoiceIsMonoLayoutBinding((LinearLayout) rootView, audioModeGroup, mIvCloseDialog,
          mTitle, rbLeft, rbMono, rbRight, rbStereo, tvFinishExit, tvGotoDoor);
    }
    // The failure path, reached only by a break, with id naming the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
