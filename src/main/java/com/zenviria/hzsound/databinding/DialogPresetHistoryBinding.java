/*
 * Wraps the dialog_preset_history layout, exposing a RecyclerView for the preset list and two text
 * views, one for closing and one for managing. inflate produces the view tree and forwards it to
 * bind, which resolves rv_preset_list, tv_close and tv_manage in that order. It builds the binding
 * only if all three are found, and otherwise throws naming the first missing ID.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogPresetHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds this reference and sets no adapter or layout manager. The caller must
   * supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvPresetList;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvManage;

  private DialogPresetHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPresetList, @NonNull TextView tvClose, @NonNull TextView tvManage) {
    this.rootView = rootView;
    this.rvPresetList = rvPresetList;
    this.tvClose = tvClose;
    this.tvManage = tvManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPresetHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPresetHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_preset_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPresetHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.rv_preset_list;
      // findChildViewById is generic, so the result is cast to RecyclerView on assignment. A view
      // with this ID of another type fails with ClassCastException.
      RecyclerView rvPresetList = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetList == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      return new DialogPresetHistoryBinding((LinearLayout) rootView, rvPresetList, tvClose,
          tvManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
