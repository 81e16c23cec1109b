/*
 * Binds the after_save_action layout, a LinearLayout holding three buttons, to typed fields. The
 * inflate overloads inflate that layout and pass its root to bind. bind finds the buttons one by
 * one and throws, naming the first one it cannot find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class AfterSaveActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonChooseContact;

  @NonNull
  public final Button buttonDoNothing;

  @NonNull
  public final Button buttonMakeDefault;

  /**
   * Private, so callers go through bind, which guarantees the three buttons are non-null.
   */
  private AfterSaveActionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonChooseContact, @NonNull Button buttonDoNothing,
      @NonNull Button buttonMakeDefault) {
    this.rootView = rootView;
    this.buttonChooseContact = buttonChooseContact;
    this.buttonDoNothing = buttonDoNothing;
    this.buttonMakeDefault = buttonMakeDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterSaveActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterSaveActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the addView below does the attaching, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.after_save_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterSaveActionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Every lookup reuses the same id variable, so on a break it holds the button that failed. For
    // example, it is R.id.button_do_nothing if only the choose-contact button is present.
    missingId: {
      id = R.id.button_choose_contact;
      Button buttonChooseContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseContact == null) {
        break missingId;
      }

      id = R.id.button_do_nothing;
      Button buttonDoNothing = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoNothing == null) {
        break missingId;
      }

      id = R.id.button_make_default;
      Button buttonMakeDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonMakeDefault == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new AfterSaveActionBinding((LinearLayout) rootView, buttonChooseContact, buttonDoNothing,
          buttonMakeDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
