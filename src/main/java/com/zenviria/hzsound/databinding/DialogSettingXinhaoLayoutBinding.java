/*
 * Collects the views of the dialog_setting_xinhao_layout layout: four EditTexts, a close ImageView
 * and two TextViews under a LinearLayout root. The inflate overloads produce the tree and pass its
 * root to bind, which resolves the seven views by id in a fixed sequence and constructs the
 * binding only when all were found, so no instance ever carries a null field.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogSettingXinhaoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four EditText fields follow the numbered ids dialog_setting_xinhao_layout1 to 4, each
   * bound to the view with the matching suffix.
   */
  @NonNull
  public final EditText dialogSettingXinhaoLayout1;

  @NonNull
  public final EditText dialogSettingXinhaoLayout2;

  @NonNull
  public final EditText dialogSettingXinhaoLayout3;

  @NonNull
  public final EditText dialogSettingXinhaoLayout4;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvGotoDoor;

  /**
   * Only bind calls this constructor, after checking every argument, so the fields are assigned
   * without further checks.
   */
  private DialogSettingXinhaoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogSettingXinhaoLayout1, @NonNull EditText dialogSettingXinhaoLayout2,
      @NonNull EditText dialogSettingXinhaoLayout3, @NonNull EditText dialogSettingXinhaoLayout4,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle, @NonNull TextView tvGotoDoor) {
    this.rootView = rootView;
    this.dialogSettingXinhaoLayout1 = dialogSettingXinhaoLayout1;
    this.dialogSettingXinhaoLayout2 = dialogSettingXinhaoLayout2;
    this.dialogSettingXinhaoLayout3 = dialogSettingXinhaoLayout3;
    this.dialogSettingXinhaoLayout4 = dialogSettingXinhaoLayout4;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.tvGotoDoor = tvGotoDoor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingXinhaoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingXinhaoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added afterwards, which
    // requires parent to be non-null, and bind still receives the layout root instead of the
    // parent.
    View root = inflater.inflate(R.layout.dialog_setting_xinhao_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingXinhaoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups follow the field order and stop at the first null; if layout3 and tv_goto_door were
    // both missing, only the id of layout3 would be reported.
    missingId: {
      id = R.id.dialog_setting_xinhao_layout1;
      EditText dialogSettingXinhaoLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingXinhaoLayout1 == null) {
        break missingId;
      }

      id = R.id.dialog_setting_xinhao_layout2;
      EditText dialogSettingXinhaoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingXinhaoLayout2 == null) {
        break missingId;
      }

      id = R.id.dialog_setting_xinhao_layout3;
      EditText dialogSettingXinhaoLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingXinhaoLayout3 == null) {
        break missingId;
      }

      id = R.id.dialog_setting_xinhao_layout4;
      EditText dialogSettingXinhaoLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingXinhaoLayout4 == null) {
        break missingId;
      }

      // The generic result is cast on assignment to ImageView, so a view of an unrelated class
      // under this id throws ClassCastException rather than the missing-view exception.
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

      id = R.id.tv_goto_door;
      TextView tvGotoDoor = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoDoor == null) {
        break missingId;
      }

      // Requires a LinearLayout root element, or this cast throws ClassCastException.
      return new DialogSettingXinhaoLayoutBinding((LinearLayout) rootView,
          dialogSettingXinhaoLayout1, dialogSettingXinhaoLayout2, dialogSettingXinhaoLayout3,
          dialogSettingXinhaoLayout4, mIvCloseDialog, mTitle, tvGotoDoor);
    }
    // Entered only via break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
