/*
 * Inflates the full-screen video layout and wraps its LinearLayout root together with the one
 * toolbar it requires. inflate builds the view tree, and bind looks up the toolbar and either
 * returns the binding or throws, naming the missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityFullScreenVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar handleWriteLayoutToolBar;

  private ActivityFullScreenVideoBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar handleWriteLayoutToolBar) {
    this.rootView = rootView;
    this.handleWriteLayoutToolBar = handleWriteLayoutToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that afterwards, only when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_full_screen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.handle_write_layout_ToolBar;
      Toolbar handleWriteLayoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (handleWriteLayoutToolBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityFullScreenVideoBinding((LinearLayout) rootView,
          handleWriteLayoutToolBar);
    }
    // Turns the failed id into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
