/*
 * Binds the delete_dialog_layout resource: a nested LinearLayout, a plain divider-style View, a
 * close ImageView and three TextViews. inflate builds the tree and passes its root to bind. bind
 * finds all six children by id in a fixed order and passes them with the LinearLayout root to the
 * private constructor. It throws NullPointerException naming the first id not found, so a binding
 * never holds a null field.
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

public final class DeleteDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dianj;

  /**
   * Declared as plain View, so whatever view class carries this id is accepted without a type
   * check.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSure;

  private DeleteDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dianj,
      @NonNull View line1, @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle,
      @NonNull TextView tvDelete, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.dianj = dianj;
    this.line1 = line1;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.tvDelete = tvDelete;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so bind sees the dialog's
    // own root.
    View root = inflater.inflate(R.layout.delete_dialog_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is dianj, line1, mIvCloseDialog, mTitle, tv_delete, tv_sure; id tracks the current
    // lookup so the code after the block can report it.
    missingId: {
      id = R.id.dianj;
      // The result is cast to LinearLayout on assignment, so a different view class with this id
      // throws ClassCastException.
      LinearLayout dianj = ViewBindings.findChildViewById(rootView, id);
      if (dianj == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast throws ClassCastException if it
      // is not a LinearLayout.
      return new DeleteDialogLayoutBinding((LinearLayout) rootView, dianj, line1, mIvCloseDialog,
          mTitle, tvDelete, tvSure);
    }
    // If mTitle and tv_sure are both missing, the fourth lookup breaks first, so only mTitle is
    // named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
