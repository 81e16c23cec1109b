/*
 * Binds the dialog_doppler_save_result layout to a LinearLayout root and two TextViews, a close
 * button and a save-path label. Callers either inflate, which always routes through bind, or pass
 * an already inflated root to bind directly; both paths yield the same holder or an exception
 * naming the first missing view.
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

public final class DialogDopplerSaveResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseResult;

  /**
   * Bound from R.id.tv_save_path and assigned only once, in the constructor. The binding stores no
   * text of its own, so any path shown lives only in this view.
   */
  @NonNull
  public final TextView tvSavePath;

  private DialogDopplerSaveResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseResult, @NonNull TextView tvSavePath) {
    this.rootView = rootView;
    this.btnCloseResult = btnCloseResult;
    this.tvSavePath = tvSavePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDopplerSaveResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDopplerSaveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added manually only when attachToParent is true. A
    // null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.dialog_doppler_save_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDopplerSaveResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // btn_close_result is looked up first, so its ID is the one reported when both views are
      // missing.
      id = R.id.btn_close_result;
      TextView btnCloseResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseResult == null) {
        break missingId;
      }

      id = R.id.tv_save_path;
      TextView tvSavePath = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null, which is why the constructor arguments
      // can carry @NonNull. The root must be a LinearLayout or the cast throws.
      return new DialogDopplerSaveResultBinding((LinearLayout) rootView, btnCloseResult, tvSavePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
