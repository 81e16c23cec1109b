/*
 * Binds library_dialog_base to a LinearLayout root with two required FrameLayouts.
 * viewDialogContent is not looked up: bind reuses the root for it, so that field and getRoot
 * return the same object. Only the two FrameLayout lookups can fail.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class LibraryDialogBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBtnPanel;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Always the same instance as rootView.
   */
  @NonNull
  public final LinearLayout viewDialogContent;

  private LibraryDialogBaseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBtnPanel,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout viewDialogContent) {
    this.rootView = rootView;
    this.flBtnPanel = flBtnPanel;
    this.flContainer = flContainer;
    this.viewDialogContent = viewDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.library_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryDialogBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the exception below can name its id.
    int id;
    missingId: {
      id = R.id.fl_btn_panel;
      FrameLayout flBtnPanel = ViewBindings.findChildViewById(rootView, id);
      if (flBtnPanel == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Taken from the root itself, so no id check is needed, but a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout viewDialogContent = (LinearLayout) rootView;

      return new LibraryDialogBaseBinding((LinearLayout) rootView, flBtnPanel, flContainer,
          viewDialogContent);
    }
    // Only fl_btn_panel or fl_container can be named here, as those are the only ids searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
