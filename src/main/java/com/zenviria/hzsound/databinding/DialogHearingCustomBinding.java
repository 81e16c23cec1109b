/*
 * Binds the dialog_hearing_custom layout, a LinearLayout root holding four TextViews and a
 * NestedScrollView, to typed fields. The inflate methods create the view tree and pass it to bind.
 * bind finds each child by id and builds the object through the private constructor only when all
 * five are present; otherwise it throws and no binding is returned.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogHearingCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogHearingBtnNegative;

  @NonNull
  public final TextView dialogHearingBtnPositive;

  @NonNull
  public final TextView dialogHearingMessage;

  @NonNull
  public final NestedScrollView dialogHearingScroll;

  @NonNull
  public final TextView dialogHearingTitle;

  private DialogHearingCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogHearingBtnNegative, @NonNull TextView dialogHearingBtnPositive,
      @NonNull TextView dialogHearingMessage, @NonNull NestedScrollView dialogHearingScroll,
      @NonNull TextView dialogHearingTitle) {
    this.rootView = rootView;
    this.dialogHearingBtnNegative = dialogHearingBtnNegative;
    this.dialogHearingBtnPositive = dialogHearingBtnPositive;
    this.dialogHearingMessage = dialogHearingMessage;
    this.dialogHearingScroll = dialogHearingScroll;
    this.dialogHearingTitle = dialogHearingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHearingCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHearingCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters here. Adding the root is
    // done separately, so the returned view is the layout root. Passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hearing_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHearingCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup searches the whole subtree below the root but not the root itself, so a view
    // nested inside dialog_hearing_scroll is still found. id is assigned first so that, after a
    // break, it names the first missing view in the order checked.
    missingId: {
      id = R.id.dialog_hearing_btn_negative;
      TextView dialogHearingBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogHearingBtnNegative == null) {
        break missingId;
      }

      id = R.id.dialog_hearing_btn_positive;
      TextView dialogHearingBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogHearingBtnPositive == null) {
        break missingId;
      }

      id = R.id.dialog_hearing_message;
      TextView dialogHearingMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogHearingMessage == null) {
        break missingId;
      }

      id = R.id.dialog_hearing_scroll;
      // The target type comes from the variable, so a view with this id that is not a
      // NestedScrollView fails with ClassCastException rather than with the missing-view message.
      NestedScrollView dialogHearingScroll = ViewBindings.findChildViewById(rootView, id);
      if (dialogHearingScroll == null) {
        break missingId;
      }

      id = R.id.dialog_hearing_title;
      TextView dialogHearingTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogHearingTitle == null) {
        break missingId;
      }

      return new DialogHearingCustomBinding((LinearLayout) rootView, dialogHearingBtnNegative,
          dialogHearingBtnPositive, dialogHearingMessage, dialogHearingScroll, dialogHearingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
