/*
 * Wraps the dialog_drum_velocity layout in an object that holds its LinearLayout root and six
 * TextViews: btnVelocity100, btnVelocity25, btnVelocity50 and btnVelocity75, a close control and a
 * title. inflate builds the view tree and hands it to bind. bind must find all six children before
 * the object exists.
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

public final class DialogDrumVelocityBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot(). bind casts the given view to
   * LinearLayout, so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnVelocity100;

  @NonNull
  public final TextView btnVelocity25;

  @NonNull
  public final TextView btnVelocity50;

  @NonNull
  public final TextView btnVelocity75;

  @NonNull
  public final TextView btnVelocityClose;

  @NonNull
  public final TextView tvVelocityTitle;

  private DialogDrumVelocityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnVelocity100, @NonNull TextView btnVelocity25,
      @NonNull TextView btnVelocity50, @NonNull TextView btnVelocity75,
      @NonNull TextView btnVelocityClose, @NonNull TextView tvVelocityTitle) {
    this.rootView = rootView;
    this.btnVelocity100 = btnVelocity100;
    this.btnVelocity25 = btnVelocity25;
    this.btnVelocity50 = btnVelocity50;
    this.btnVelocity75 = btnVelocity75;
    this.btnVelocityClose = btnVelocityClose;
    this.tvVelocityTitle = tvVelocityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrumVelocityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrumVelocityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation means inflate returns the layout root that bind needs. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.dialog_drum_velocity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrumVelocityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each one sets id first, so a null result breaks out with id
    // naming that view. If btn_velocity_50 is missing, id stays R.id.btn_velocity_50 and the
    // lookups from btn_velocity_75 on never run.
    missingId: {
      id = R.id.btn_velocity_100;
      TextView btnVelocity100 = ViewBindings.findChildViewById(rootView, id);
      if (btnVelocity100 == null) {
        break missingId;
      }

      id = R.id.btn_velocity_25;
      TextView btnVelocity25 = ViewBindings.findChildViewById(rootView, id);
      if (btnVelocity25 == null) {
        break missingId;
      }

      id = R.id.btn_velocity_50;
      TextView btnVelocity50 = ViewBindings.findChildViewById(rootView, id);
      if (btnVelocity50 == null) {
        break missingId;
      }

      id = R.id.btn_velocity_75;
      TextView btnVelocity75 = ViewBindings.findChildViewById(rootView, id);
      if (btnVelocity75 == null) {
        break missingId;
      }

      id = R.id.btn_velocity_close;
      TextView btnVelocityClose = ViewBindings.findChildViewById(rootView, id);
      if (btnVelocityClose == null) {
        break missingId;
      }

      id = R.id.tv_velocity_title;
      TextView tvVelocityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVelocityTitle == null) {
        break missingId;
      }

      return new DialogDrumVelocityBinding((LinearLayout) rootView, btnVelocity100, btnVelocity25,
          btnVelocity50, btnVelocity75, btnVelocityClose, tvVelocityTitle);
    }
    // Turns the first missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
