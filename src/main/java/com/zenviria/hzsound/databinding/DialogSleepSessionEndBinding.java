/*
 * Binds the dialog_sleep_session_end layout, whose one required child is the btnClose text
 * control. inflate creates the view and passes it to bind, which throws if that child is absent.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogSleepSessionEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  private DialogSleepSessionEndBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepSessionEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepSessionEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done by hand below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_sleep_session_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepSessionEndBinding bind(@NonNull View rootView) {
    // With only one view to find, the check throws at once instead of using the labeled-block
    // pattern of the larger bindings. The message still carries the resource name of btnClose.
    int id = R.id.btnClose;
    TextView btnClose = ViewBindings.findChildViewById(rootView, id);
    if (btnClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a LinearLayout, otherwise this cast throws ClassCastException after the
    // lookup succeeds.
    return new DialogSleepSessionEndBinding((LinearLayout) rootView, btnClose);
  }
}
