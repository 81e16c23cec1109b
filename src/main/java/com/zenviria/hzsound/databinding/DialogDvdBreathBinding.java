/*
 * Wraps the dialog_dvd_breath layout in an object that holds its LinearLayout root, a
 * BreathingCircleView, an ImageView close control and four TextViews for the toggle, description,
 * round and title. inflate builds the view tree and passes it to bind. bind finds all six children
 * by id before it creates the object.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.dreamvoicediary.BreathingCircleView;

public final class DialogDvdBreathBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BreathingCircleView breathCircle;

  @NonNull
  public final TextView btnBreathToggle;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvBreathDesc;

  @NonNull
  public final TextView tvBreathRound;

  @NonNull
  public final TextView tvBreathTitle;

  private DialogDvdBreathBinding(@NonNull LinearLayout rootView,
      @NonNull BreathingCircleView breathCircle, @NonNull TextView btnBreathToggle,
      @NonNull ImageView btnClose, @NonNull TextView tvBreathDesc, @NonNull TextView tvBreathRound,
      @NonNull TextView tvBreathTitle) {
    this.rootView = rootView;
    this.breathCircle = breathCircle;
    this.btnBreathToggle = btnBreathToggle;
    this.btnClose = btnClose;
    this.tvBreathDesc = tvBreathDesc;
    this.tvBreathRound = tvBreathRound;
    this.tvBreathTitle = tvBreathTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDvdBreathBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDvdBreathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps the returned view as the layout root, which bind needs. If
    // attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_dvd_breath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDvdBreathBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a null result breaks out with id naming the missing
    // view. If tv_breath_desc is absent, id stays R.id.tv_breath_desc and the round and title
    // lookups never run.
    missingId: {
      id = R.id.breath_circle;
      // The result is cast to BreathingCircleView on assignment, so a view of another type under
      // this id throws ClassCastException instead of breaking out.
      BreathingCircleView breathCircle = ViewBindings.findChildViewById(rootView, id);
      if (breathCircle == null) {
        break missingId;
      }

      id = R.id.btn_breath_toggle;
      TextView btnBreathToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnBreathToggle == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_breath_desc;
      TextView tvBreathDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathDesc == null) {
        break missingId;
      }

      id = R.id.tv_breath_round;
      TextView tvBreathRound = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathRound == null) {
        break missingId;
      }

      id = R.id.tv_breath_title;
      TextView tvBreathTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathTitle == null) {
        break missingId;
      }

      return new DialogDvdBreathBinding((LinearLayout) rootView, breathCircle, btnBreathToggle,
          btnClose, tvBreathDesc, tvBreathRound, tvBreathTitle);
    }
    // Only the first absent view in lookup order is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
