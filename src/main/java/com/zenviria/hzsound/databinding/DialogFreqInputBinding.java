/*
 * Holds typed references to the views of a dialog layout with a LinearLayout root: two Buttons,
 * one EditText and two TextViews. Either inflate overload creates the view tree and hands it to
 * bind. bind checks the five ids in a fixed order and constructs the binding only when every one
 * is found; otherwise it throws, naming the first absent id. The private constructor assigns each
 * final field once, so the fields stay tied to the views found at bind time.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogFreqInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFreqCancel;

  @NonNull
  public final Button btnFreqConfirm;

  @NonNull
  public final EditText etFreqInput;

  @NonNull
  public final TextView tvFreqRange;

  @NonNull
  public final TextView tvFreqTitle;

  private DialogFreqInputBinding(@NonNull LinearLayout rootView, @NonNull Button btnFreqCancel,
      @NonNull Button btnFreqConfirm, @NonNull EditText etFreqInput, @NonNull TextView tvFreqRange,
      @NonNull TextView tvFreqTitle) {
    this.rootView = rootView;
    this.btnFreqCancel = btnFreqCancel;
    this.btnFreqConfirm = btnFreqConfirm;
    this.etFreqInput = etFreqInput;
    this.tvFreqRange = tvFreqRange;
    this.tvFreqTitle = tvFreqTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent and no attaching, so the returned root has no layout params from a
   * container.
   */
  @NonNull
  public static DialogFreqInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreqInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent. Passing parent
    // still lets its layout params be applied to the root, and the manual addView then attaches
    // it. Because of that, attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.dialog_freq_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreqInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run cancel, confirm, input, range, then title. That order decides which id is
    // reported when several are missing: with both tv_freq_range and tv_freq_title absent, the
    // exception names tv_freq_range.
    missingId: {
      id = R.id.btn_freq_cancel;
      Button btnFreqCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFreqCancel == null) {
        break missingId;
      }

      id = R.id.btn_freq_confirm;
      Button btnFreqConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnFreqConfirm == null) {
        break missingId;
      }

      id = R.id.et_freq_input;
      EditText etFreqInput = ViewBindings.findChildViewById(rootView, id);
      if (etFreqInput == null) {
        break missingId;
      }

      id = R.id.tv_freq_range;
      TextView tvFreqRange = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqRange == null) {
        break missingId;
      }

      id = R.id.tv_freq_title;
      TextView tvFreqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new DialogFreqInputBinding((LinearLayout) rootView, btnFreqCancel, btnFreqConfirm,
          etFreqInput, tvFreqRange, tvFreqTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. An id
    // that is not a valid resource would instead make this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
