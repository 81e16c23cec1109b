/*
 * Holds typed references to the views of the dialog_rt60_lab layout. Both inflate overloads build
 * the view tree and pass its root to bind, which resolves six child views by id and hands them to
 * the private constructor. An instance is only created once every lookup has succeeded, so a
 * layout lacking any of the six ids makes bind throw instead of returning a partial object.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.analyzer.rt60.RT60RadarView;

public final class DialogRt60LabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLabDialogClose;

  @NonNull
  public final LinearLayout llLabOptions;

  /**
   * The lookup result is generic and is cast when assigned here, so a view of an unrelated class
   * under rt60_radar_view fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RT60RadarView rt60RadarView;

  @NonNull
  public final HorizontalScrollView scrollLabOptions;

  @NonNull
  public final TextView tvLabDialogBody;

  @NonNull
  public final TextView tvLabDialogTitle;

  private DialogRt60LabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLabDialogClose, @NonNull LinearLayout llLabOptions,
      @NonNull RT60RadarView rt60RadarView, @NonNull HorizontalScrollView scrollLabOptions,
      @NonNull TextView tvLabDialogBody, @NonNull TextView tvLabDialogTitle) {
    this.rootView = rootView;
    this.btnLabDialogClose = btnLabDialogClose;
    this.llLabOptions = llLabOptions;
    this.rt60RadarView = rt60RadarView;
    this.scrollLabOptions = scrollLabOptions;
    this.tvLabDialogBody = tvLabDialogBody;
    this.tvLabDialogTitle = tvLabDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRt60LabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRt60LabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because an attaching inflate would return the parent instead of
    // the layout root; attaching, when requested, is done by addView afterwards so bind always
    // gets the root itself.
    View root = inflater.inflate(R.layout.dialog_rt60_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRt60LabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null, so a layout missing both
    // ll_lab_options and tv_lab_dialog_title reports only ll_lab_options.
    missingId: {
      id = R.id.btn_lab_dialog_close;
      TextView btnLabDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnLabDialogClose == null) {
        break missingId;
      }

      id = R.id.ll_lab_options;
      LinearLayout llLabOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLabOptions == null) {
        break missingId;
      }

      id = R.id.rt60_radar_view;
      RT60RadarView rt60RadarView = ViewBindings.findChildViewById(rootView, id);
      if (rt60RadarView == null) {
        break missingId;
      }

      id = R.id.scroll_lab_options;
      HorizontalScrollView scrollLabOptions = ViewBindings.findChildViewById(rootView, id);
      if (scrollLabOptions == null) {
        break missingId;
      }

      id = R.id.tv_lab_dialog_body;
      TextView tvLabDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (tvLabDialogBody == null) {
        break missingId;
      }

      id = R.id.tv_lab_dialog_title;
      TextView tvLabDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabDialogTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root fails here
      // with ClassCastException.
      return new DialogRt60LabBinding((LinearLayout) rootView, btnLabDialogClose, llLabOptions,
          rt60RadarView, scrollLabOptions, tvLabDialogBody, tvLabDialogTitle);
    }
    // Reached only through a break, with id still holding the failed lookup's id, which
    // getResourceName expands to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
