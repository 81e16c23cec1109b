/*
 * Holds typed references to the views of the activity_code_tool layout, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind resolves every required child under the root and only then calls the private constructor,
 * which stores them in final fields. If a child is missing, bind throws a NullPointerException
 * naming the first absent id, so a binding object exists only when all views were found. getRoot
 * returns the LinearLayout that was passed to bind.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

public final class ActivityCodeToolBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object here and as activityCodeTool, so both fields
   * refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind obtains it by casting the root view itself.
   */
  @NonNull
  public final LinearLayout activityCodeTool;

  @NonNull
  public final TextView erweimaBeijingse;

  @NonNull
  public final ImageView erweimaImage;

  @NonNull
  public final EditText etBarCode;

  @NonNull
  public final EditText etQrCode;

  @NonNull
  public final LinearLayout fenxiangerweima;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBarCode;

  @NonNull
  public final ImageView ivBarCode;

  @NonNull
  public final ImageView ivCreateBarCode;

  @NonNull
  public final ImageView ivCreateQrCode;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final LinearLayout llBarCode;

  @NonNull
  public final LinearLayout llBarRoot;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llQr;

  @NonNull
  public final LinearLayout llQrRoot;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView shanchulog;

  @NonNull
  public final TextView shujudianBeijingse;

  @NonNull
  public final TextView tijianlog;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout xiazai;

  /**
   * Private, so instances come only from bind after every lookup succeeded. It stores the
   * references and does no lookup or checking of its own.
   */
  private ActivityCodeToolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityCodeTool, @NonNull TextView erweimaBeijingse,
      @NonNull ImageView erweimaImage, @NonNull EditText etBarCode, @NonNull EditText etQrCode,
      @NonNull LinearLayout fenxiangerweima, @NonNull IndicatorSeekBar indicatorSeekBarCode,
      @NonNull ImageView ivBarCode, @NonNull ImageView ivCreateBarCode,
      @NonNull ImageView ivCreateQrCode, @NonNull ImageView ivQrCode, @NonNull LinearLayout llBar,
      @NonNull LinearLayout llBarCode, @NonNull LinearLayout llBarRoot,
      @NonNull LinearLayout llCode, @NonNull LinearLayout llQr, @NonNull LinearLayout llQrRoot,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView shanchulog,
      @NonNull TextView shujudianBeijingse, @NonNull TextView tijianlog, @NonNull Toolbar toolbar,
      @NonNull LinearLayout xiazai) {
    this.rootView = rootView;
    this.activityCodeTool = activityCodeTool;
    this.erweimaBeijingse = erweimaBeijingse;
    this.erweimaImage = erweimaImage;
    this.etBarCode = etBarCode;
    this.etQrCode = etQrCode;
    this.fenxiangerweima = fenxiangerweima;
    this.indicatorSeekBarCode = indicatorSeekBarCode;
    this.ivBarCode = ivBarCode;
    this.ivCreateBarCode = ivCreateBarCode;
    this.ivCreateQrCode = ivCreateQrCode;
    this.ivQrCode = ivQrCode;
    this.llBar = llBar;
    this.llBarCode = llBarCode;
    this.llBarRoot = llBarRoot;
    this.llCode = llCode;
    this.llQr = llQr;
    this.llQrRoot = llQrRoot;
    this.nestedScrollView = nestedScrollView;
    this.shanchulog = shanchulog;
    this.shujudianBeijingse = shujudianBeijingse;
    this.tijianlog = tijianlog;
    this.toolbar = toolbar;
    this.xiazai = xiazai;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no parent to resolve against and the
    // view is attached nowhere. The caller must add getRoot to a hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout params. Attaching is
    // done by hand below so that this call returns the layout's own root, not the parent, and bind
    // receives that root.
    View root = inflater.inflate(R.layout.activity_code_tool, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeToolBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break out of the block id still holds the id that
    // was not found, and the code after the block can name it.
    int id;
    missingId: {
      // Cast before any child lookup: a root that is not a LinearLayout fails with
      // ClassCastException before any missing-id check. No null check is needed because the root
      // itself is this view.
      LinearLayout activityCodeTool = (LinearLayout) rootView;

      id = R.id.erweima_beijingse;
      // findChildViewById is generic, so this assignment casts the found view to TextView. A view
      // of another type under this id throws ClassCastException instead of breaking out.
      TextView erweimaBeijingse = ViewBindings.findChildViewById(rootView, id);
      if (erweimaBeijingse == null) {
        // Leaves the labeled block at once and skips the later lookups, so only the first missing
        // id in this order is reported. For example, if both et_qr_code and toolbar were absent,
        // the message names et_qr_code.
        break missingId;
      }

      id = R.id.erweima_image;
      ImageView erweimaImage = ViewBindings.findChildViewById(rootView, id);
      if (erweimaImage == null) {
        break missingId;
      }

      id = R.id.et_bar_code;
      EditText etBarCode = ViewBindings.findChildViewById(rootView, id);
      if (etBarCode == null) {
        break missingId;
      }

      id = R.id.et_qr_code;
      EditText etQrCode = ViewBindings.findChildViewById(rootView, id);
      if (etQrCode == null) {
        break missingId;
      }

      id = R.id.fenxiangerweima;
      LinearLayout fenxiangerweima = ViewBindings.findChildViewById(rootView, id);
      if (fenxiangerweima == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar_Code;
      IndicatorSeekBar indicatorSeekBarCode = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarCode == null) {
        break missingId;
      }

      id = R.id.iv_bar_code;
      ImageView ivBarCode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarCode == null) {
        break missingId;
      }

      id = R.id.iv_create_bar_code;
      ImageView ivCreateBarCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateBarCode == null) {
        break missingId;
      }

      id = R.id.iv_create_qr_code;
      ImageView ivCreateQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateQrCode == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.ll_bar_code;
      LinearLayout llBarCode = ViewBindings.findChildViewById(rootView, id);
      if (llBarCode == null) {
        break missingId;
      }

      id = R.id.ll_bar_root;
      LinearLayout llBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (llBarRoot == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_qr;
      LinearLayout llQr = ViewBindings.findChildViewById(rootView, id);
      if (llQr == null) {
        break missingId;
      }

      id = R.id.ll_qr_root;
      LinearLayout llQrRoot = ViewBindings.findChildViewById(rootView, id);
      if (llQrRoot == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.shanchulog;
      TextView shanchulog = ViewBindings.findChildViewById(rootView, id);
      if (shanchulog == null) {
        break missingId;
      }

      id = R.id.shujudian_beijingse;
      TextView shujudianBeijingse = ViewBindings.findChildViewById(rootView, id);
      if (shujudianBeijingse == null) {
        break missingId;
      }

      id = R.id.tijianlog;
      TextView tijianlog = ViewBindings.findChildViewById(rootView, id);
      if (tijianlog == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.xiazai;
      LinearLayout xiazai = ViewBindings.findChildViewById(rootView, id);
      if (xiazai == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. rootView is cast again for the root field,
      // which gives the same object as activityCodeTool.
      return new ActivityCodeToolBinding((LinearLayout) rootView, activityCodeTool,
          erweimaBeijingse, erweimaImage, etBarCode, etQrCode, fenxiangerweima,
          indicatorSeekBarCode, ivBarCode, ivCreateBarCode, ivCreateQrCode, ivQrCode, llBar,
          llBarCode, llBarRoot, llCode, llQr, llQrRoot, nestedScrollView, shanchulog,
          shujudianBeijingse, tijianlog, toolbar, xiazai);
    }
    // Reached only through a break, so id is the failing one. getResourceName turns it into the
    // full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate get no compile-time signal. A
    // layout lacking any of these ids fails only at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
