/*
 * Binds the dialog_add_to_home layout: a function icon ImageView and three TextViews for the name
 * and the cancel and confirm actions. inflate creates the tree, and bind finds each child by id
 * under the LinearLayout root before the private constructor stores them. A missing child makes
 * bind throw NullPointerException naming that id rather than return a partial binding.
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

public final class DialogAddToHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFunctionIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirmAdd;

  @NonNull
  public final TextView tvFunctionName;

  private DialogAddToHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFunctionIcon, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirmAdd, @NonNull TextView tvFunctionName) {
    this.rootView = rootView;
    this.ivFunctionIcon = ivFunctionIcon;
    this.tvCancel = tvCancel;
    this.tvConfirmAdd = tvConfirmAdd;
    this.tvFunctionName = tvFunctionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddToHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddToHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned root as the dialog's own view; the parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.dialog_add_to_home, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run as iv_function_icon, tv_cancel, tv_confirm_add, tv_function_name. The first null
    // breaks out with id holding that view's id.
    missingId: {
      id = R.id.iv_function_icon;
      // The assignment casts to ImageView, so a non-ImageView with this id throws
      // ClassCastException instead of reporting a missing view.
      ImageView ivFunctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm_add;
      TextView tvConfirmAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmAdd == null) {
        break missingId;
      }

      id = R.id.tv_function_name;
      TextView tvFunctionName = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionName == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root cast throws ClassCastException if it is
      // not a LinearLayout.
      return new DialogAddToHomeBinding((LinearLayout) rootView, ivFunctionIcon, tvCancel,
          tvConfirmAdd, tvFunctionName);
    }
    // getResourceName turns the leftover id into a readable package:type/entry name, and that name
    // is added to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
