/*
 * Builds the dialog_view_range layout, which has a RelativeLayout root, and exposes ten typed
 * children: four edit texts, a button, a check box and four text views. inflate calls bind after
 * inflating. bind checks each id one after another in a fixed order and stops at the first absent
 * one. It calls the private constructor only when all ten are found, so every public field of a
 * returned binding is non-null. The fields hold the same instances the layout holds, so changing
 * them changes what the dialog shows.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogViewRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etDbSettingLowerBound;

  @NonNull
  public final EditText etDbSettingUpperBound;

  @NonNull
  public final EditText etFreqSettingLowerBound;

  @NonNull
  public final EditText etFreqSettingUpperBound;

  @NonNull
  public final Button showRangeButtonLoad;

  @NonNull
  public final CheckBox showRangeLock;

  @NonNull
  public final TextView showRangeTvDBH;

  @NonNull
  public final TextView showRangeTvDBL;

  @NonNull
  public final TextView showRangeTvFH;

  @NonNull
  public final TextView showRangeTvFL;

  /**
   * Stores the views exactly as bind found them. The constructor is private, so it is reached only
   * through bind, which has already ruled out nulls.
   */
  private DialogViewRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etDbSettingLowerBound, @NonNull EditText etDbSettingUpperBound,
      @NonNull EditText etFreqSettingLowerBound, @NonNull EditText etFreqSettingUpperBound,
      @NonNull Button showRangeButtonLoad, @NonNull CheckBox showRangeLock,
      @NonNull TextView showRangeTvDBH, @NonNull TextView showRangeTvDBL,
      @NonNull TextView showRangeTvFH, @NonNull TextView showRangeTvFL) {
    this.rootView = rootView;
    this.etDbSettingLowerBound = etDbSettingLowerBound;
    this.etDbSettingUpperBound = etDbSettingUpperBound;
    this.etFreqSettingLowerBound = etFreqSettingLowerBound;
    this.etFreqSettingUpperBound = etFreqSettingUpperBound;
    this.showRangeButtonLoad = showRangeButtonLoad;
    this.showRangeLock = showRangeLock;
    this.showRangeTvDBH = showRangeTvDBH;
    this.showRangeTvDBL = showRangeTvDBL;
    this.showRangeTvFH = showRangeTvFH;
    this.showRangeTvFL = showRangeTvFL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout parameters from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static DialogViewRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater create layout
    // parameters that fit it.
    View root = inflater.inflate(R.layout.dialog_view_range, parent, false);
    // The manual add happens before bind. If a child is missing, the exception is thrown after the
    // root has already joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout lacked show_range_lock, the first five lookups succeed and the sixth
   * leaves id at R.id.show_range_lock. The break then skips the return, and the exception reads
   * "Missing required view with ID: " followed by a name of the form package:id/show_range_lock.
   */
  @NonNull
  public static DialogViewRangeBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.et_db_setting_lower_bound;
      EditText etDbSettingLowerBound = ViewBindings.findChildViewById(rootView, id);
      if (etDbSettingLowerBound == null) {
        break missingId;
      }

      id = R.id.et_db_setting_upper_bound;
      EditText etDbSettingUpperBound = ViewBindings.findChildViewById(rootView, id);
      if (etDbSettingUpperBound == null) {
        break missingId;
      }

      id = R.id.et_freq_setting_lower_bound;
      EditText etFreqSettingLowerBound = ViewBindings.findChildViewById(rootView, id);
      if (etFreqSettingLowerBound == null) {
        break missingId;
      }

      id = R.id.et_freq_setting_upper_bound;
      EditText etFreqSettingUpperBound = ViewBindings.findChildViewById(rootView, id);
      if (etFreqSettingUpperBound == null) {
        break missingId;
      }

      id = R.id.show_range_button_load;
      Button showRangeButtonLoad = ViewBindings.findChildViewById(rootView, id);
      if (showRangeButtonLoad == null) {
        break missingId;
      }

      id = R.id.show_range_lock;
      CheckBox showRangeLock = ViewBindings.findChildViewById(rootView, id);
      if (showRangeLock == null) {
        break missingId;
      }

      id = R.id.show_range_tv_dBH;
      TextView showRangeTvDBH = ViewBindings.findChildViewById(rootView, id);
      if (showRangeTvDBH == null) {
        break missingId;
      }

      id = R.id.show_range_tv_dBL;
      TextView showRangeTvDBL = ViewBindings.findChildViewById(rootView, id);
      if (showRangeTvDBL == null) {
        break missingId;
      }

      id = R.id.show_range_tv_fH;
      TextView showRangeTvFH = ViewBindings.findChildViewById(rootView, id);
      if (showRangeTvFH == null) {
        break missingId;
      }

      id = R.id.show_range_tv_fL;
      TextView showRangeTvFL = ViewBindings.findChildViewById(rootView, id);
      if (showRangeTvFL == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogViewRangeBinding((RelativeLayout) rootView, etDbSettingLowerBound,
          etDbSettingUpperBound, etFreqSettingLowerBound, etFreqSettingUpperBound,
          showRangeButtonLoad, showRangeLock, showRangeTvDBH, showRangeTvDBL, showRangeTvFH,
          showRangeTvFL);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
