/*
 * Binds the dialog_drum_preset layout to a LinearLayout root holding two close TextViews and a
 * LinearLayout for the preset list. Each inflate call ends in bind. bind resolves the three
 * children in order and returns a holder of final references, or throws a NullPointerException
 * with the first missing ID's resource name.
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

public final class DialogDrumPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPresetBottomClose;

  @NonNull
  public final TextView btnPresetClose;

  /**
   * Bound from R.id.ll_preset_list and typed as LinearLayout. A view of another class under that
   * ID makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout llPresetList;

  private DialogDrumPresetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPresetBottomClose, @NonNull TextView btnPresetClose,
      @NonNull LinearLayout llPresetList) {
    this.rootView = rootView;
    this.btnPresetBottomClose = btnPresetBottomClose;
    this.btnPresetClose = btnPresetClose;
    this.llPresetList = llPresetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrumPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrumPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. When
    // attachToParent is true, the view is added below and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_drum_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrumPresetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The bottom close button is looked up before the top one, so its ID wins the report if both
      // are missing.
      id = R.id.btn_preset_bottom_close;
      TextView btnPresetBottomClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetBottomClose == null) {
        break missingId;
      }

      id = R.id.btn_preset_close;
      TextView btnPresetClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetClose == null) {
        break missingId;
      }

      id = R.id.ll_preset_list;
      // Last of the three lookups. Reaching it means both close buttons were found.
      LinearLayout llPresetList = ViewBindings.findChildViewById(rootView, id);
      if (llPresetList == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of dialog_drum_preset.
      return new DialogDrumPresetBinding((LinearLayout) rootView, btnPresetBottomClose,
          btnPresetClose, llPresetList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
