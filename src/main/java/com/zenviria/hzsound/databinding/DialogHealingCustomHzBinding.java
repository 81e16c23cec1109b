/*
 * Holds typed references to a dialog layout with a LinearLayout root. It has three control
 * TextViews (cancel, close, play), fifteen TextViews named btnQuick followed by a number, and one
 * EditText. The inflate overloads create the tree and delegate to bind. bind resolves all nineteen
 * child ids one after another and builds the object only if each is present. Otherwise it throws a
 * NullPointerException naming the first absent id. Every field is final and set only in the
 * private constructor, which takes the views positionally in the same order bind finds them.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogHealingCustomHzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCustomCancel;

  @NonNull
  public final TextView btnCustomClose;

  @NonNull
  public final TextView btnCustomPlay;

  /**
   * The btnQuick fields are all TextViews and listed in text order of their names, not numeric
   * order: 1080 comes before 136 because the character 0 sorts before 3.
   */
  @NonNull
  public final TextView btnQuick1080;

  @NonNull
  public final TextView btnQuick136;

  @NonNull
  public final TextView btnQuick1720;

  @NonNull
  public final TextView btnQuick210;

  @NonNull
  public final TextView btnQuick256;

  @NonNull
  public final TextView btnQuick2675;

  @NonNull
  public final TextView btnQuick320;

  @NonNull
  public final TextView btnQuick396;

  @NonNull
  public final TextView btnQuick432;

  @NonNull
  public final TextView btnQuick5000;

  @NonNull
  public final TextView btnQuick528;

  @NonNull
  public final TextView btnQuick639;

  @NonNull
  public final TextView btnQuick741;

  @NonNull
  public final TextView btnQuick852;

  @NonNull
  public final TextView btnQuick963;

  /**
   * The only input view in this layout; the rest of the children bound here are TextViews.
   */
  @NonNull
  public final EditText etCustomFreq;

  /**
   * Eighteen of the parameters share the type TextView, so two arguments swapped in the call from
   * bind would still compile and silently bind the wrong views. When adding or removing a view,
   * the field, parameter, assignment, lookup and constructor call must all be changed in matching
   * positions.
   */
  private DialogHealingCustomHzBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCustomCancel, @NonNull TextView btnCustomClose,
      @NonNull TextView btnCustomPlay, @NonNull TextView btnQuick1080, @NonNull TextView btnQuick136,
      @NonNull TextView btnQuick1720, @NonNull TextView btnQuick210, @NonNull TextView btnQuick256,
      @NonNull TextView btnQuick2675, @NonNull TextView btnQuick320, @NonNull TextView btnQuick396,
      @NonNull TextView btnQuick432, @NonNull TextView btnQuick5000, @NonNull TextView btnQuick528,
      @NonNull TextView btnQuick639, @NonNull TextView btnQuick741, @NonNull TextView btnQuick852,
      @NonNull TextView btnQuick963, @NonNull EditText etCustomFreq) {
    this.rootView = rootView;
    this.btnCustomCancel = btnCustomCancel;
    this.btnCustomClose = btnCustomClose;
    this.btnCustomPlay = btnCustomPlay;
    this.btnQuick1080 = btnQuick1080;
    this.btnQuick136 = btnQuick136;
    this.btnQuick1720 = btnQuick1720;
    this.btnQuick210 = btnQuick210;
    this.btnQuick256 = btnQuick256;
    this.btnQuick2675 = btnQuick2675;
    this.btnQuick320 = btnQuick320;
    this.btnQuick396 = btnQuick396;
    this.btnQuick432 = btnQuick432;
    this.btnQuick5000 = btnQuick5000;
    this.btnQuick528 = btnQuick528;
    this.btnQuick639 = btnQuick639;
    this.btnQuick741 = btnQuick741;
    this.btnQuick852 = btnQuick852;
    this.btnQuick963 = btnQuick963;
    this.etCustomFreq = etCustomFreq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and has no container layout params.
   */
  @NonNull
  public static DialogHealingCustomHzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealingCustomHzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent. The manual
    // addView that follows requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_healing_custom_hz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealingCustomHzBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before the lookup, so a break leaves id holding the failed one.
    missingId: {
      id = R.id.btn_custom_cancel;
      TextView btnCustomCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomCancel == null) {
        break missingId;
      }

      id = R.id.btn_custom_close;
      TextView btnCustomClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomClose == null) {
        break missingId;
      }

      id = R.id.btn_custom_play;
      TextView btnCustomPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomPlay == null) {
        break missingId;
      }

      // Quick-button lookups follow string order of the id names. For example, btn_quick_1080 is
      // checked before btn_quick_136, and btn_quick_5000 before btn_quick_528. When several are
      // absent, the one earliest in that order is reported.
      id = R.id.btn_quick_1080;
      TextView btnQuick1080 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick1080 == null) {
        break missingId;
      }

      id = R.id.btn_quick_136;
      TextView btnQuick136 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick136 == null) {
        break missingId;
      }

      id = R.id.btn_quick_1720;
      TextView btnQuick1720 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick1720 == null) {
        break missingId;
      }

      id = R.id.btn_quick_210;
      TextView btnQuick210 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick210 == null) {
        break missingId;
      }

      id = R.id.btn_quick_256;
      TextView btnQuick256 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick256 == null) {
        break missingId;
      }

      // btn_quick_2675 sorts after btn_quick_256 and before btn_quick_320 because comparison is
      // character by character: 25 before 26, then 2 before 3.
      id = R.id.btn_quick_2675;
      TextView btnQuick2675 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick2675 == null) {
        break missingId;
      }

      id = R.id.btn_quick_320;
      TextView btnQuick320 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick320 == null) {
        break missingId;
      }

      id = R.id.btn_quick_396;
      TextView btnQuick396 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick396 == null) {
        break missingId;
      }

      id = R.id.btn_quick_432;
      TextView btnQuick432 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick432 == null) {
        break missingId;
      }

      id = R.id.btn_quick_5000;
      TextView btnQuick5000 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick5000 == null) {
        break missingId;
      }

      id = R.id.btn_quick_528;
      TextView btnQuick528 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick528 == null) {
        break missingId;
      }

      id = R.id.btn_quick_639;
      TextView btnQuick639 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick639 == null) {
        break missingId;
      }

      id = R.id.btn_quick_741;
      TextView btnQuick741 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick741 == null) {
        break missingId;
      }

      id = R.id.btn_quick_852;
      TextView btnQuick852 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick852 == null) {
        break missingId;
      }

      id = R.id.btn_quick_963;
      TextView btnQuick963 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick963 == null) {
        break missingId;
      }

      // Checked last, so a missing et_custom_freq is reported only when all eighteen TextViews
      // were found.
      id = R.id.et_custom_freq;
      EditText etCustomFreq = ViewBindings.findChildViewById(rootView, id);
      if (etCustomFreq == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameter order. The cast requires the
      // layout root to be a LinearLayout.
      return new DialogHealingCustomHzBinding((LinearLayout) rootView, btnCustomCancel,
          btnCustomClose, btnCustomPlay, btnQuick1080, btnQuick136, btnQuick1720, btnQuick210,
          btnQuick256, btnQuick2675, btnQuick320, btnQuick396, btnQuick432, btnQuick5000,
          btnQuick528, btnQuick639, btnQuick741, btnQuick852, btnQuick963, etCustomFreq);
    }
    // Converts the failed id into its resource name, for example one ending in id/btn_quick_963,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
