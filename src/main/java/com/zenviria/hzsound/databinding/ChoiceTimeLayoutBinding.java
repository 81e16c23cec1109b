package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * A view binding is a class that contains references to the views in a layout
 * file, allowing for easier access and type safety.
 *
 * <p>Generated from the choice_time_layout.xml layout file.
 *
 * <p>Not for use by application developers. Instead, use the static
 * {@code inflate} or {@code bind} methods included in the generated class.
 */
@SuppressWarnings("deprecation")
public final class ChoiceTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TimePicker timepicker;

  @NonNull
  public final TextView tvFinishExit;

  /**
   * The constructor is private, so only bind creates instances, and it does so only after all five
   * views are found.
   */
  private ChoiceTimeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle, @NonNull TextView sure,
      @NonNull TimePicker timepicker, @NonNull TextView tvFinishExit) {
    this.rootView = rootView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.sure = sure;
    this.timepicker = timepicker;
    this.tvFinishExit = tvFinishExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is a separate step so the binding
    // wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.choice_time_layout, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceTimeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Views are checked in field order, and the first one that is absent ends the block.
    missingId: {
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

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.timepicker;
      // A view with this id that is not a TimePicker fails with ClassCastException rather than
      // being reported as missing.
      TimePicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.tv_finish_exit;
      TextView tvFinishExit = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishExit == null) {
        break missingId;
      }

      // A layout root that is not a LinearLayout throws ClassCastException.
      return new ChoiceTimeLayoutBinding((LinearLayout) rootView, mIvCloseDialog, mTitle, sure,
          timepicker, tvFinishExit);
    }
    // Reached only by a break; id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
