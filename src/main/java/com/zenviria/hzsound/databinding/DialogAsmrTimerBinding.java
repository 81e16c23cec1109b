/*
 * Binds the dialog_asmr_timer layout: a root LinearLayout and six required TextViews. The inflate
 * overloads produce the view tree and pass its root to bind. bind looks up the six ids one after
 * another, stops at the first one missing, and otherwise hands all six to the private constructor.
 * Every field is therefore final and non-null once an instance exists.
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

public final class DialogAsmrTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six TextView fields come from ids btn_timer_10, btn_timer_20, btn_timer_30, btn_timer_60,
   * btn_timer_cancel and btn_timer_close, in that lookup order.
   */
  @NonNull
  public final TextView btnTimer10;

  @NonNull
  public final TextView btnTimer20;

  @NonNull
  public final TextView btnTimer30;

  @NonNull
  public final TextView btnTimer60;

  @NonNull
  public final TextView btnTimerCancel;

  @NonNull
  public final TextView btnTimerClose;

  private DialogAsmrTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTimer10,
      @NonNull TextView btnTimer20, @NonNull TextView btnTimer30, @NonNull TextView btnTimer60,
      @NonNull TextView btnTimerCancel, @NonNull TextView btnTimerClose) {
    this.rootView = rootView;
    this.btnTimer10 = btnTimer10;
    this.btnTimer20 = btnTimer20;
    this.btnTimer30 = btnTimer30;
    this.btnTimer60 = btnTimer60;
    this.btnTimerCancel = btnTimerCancel;
    this.btnTimerClose = btnTimerClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAsmrTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAsmrTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but told not to attach; adding is done explicitly below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_asmr_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAsmrTimerBinding bind(@NonNull View rootView) {
    // id 记录当前查找的控件，缺失时用于报告资源名
    int id;
    // A break leaves this block with id holding the view that was not found, so control skips the
    // return and falls through to the throw below.
    missingId: {
      id = R.id.btn_timer_10;
      TextView btnTimer10 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer10 == null) {
        break missingId;
      }

      id = R.id.btn_timer_20;
      TextView btnTimer20 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer20 == null) {
        break missingId;
      }

      id = R.id.btn_timer_30;
      TextView btnTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer30 == null) {
        break missingId;
      }

      id = R.id.btn_timer_60;
      TextView btnTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer60 == null) {
        break missingId;
      }

      id = R.id.btn_timer_cancel;
      TextView btnTimerCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerCancel == null) {
        break missingId;
      }

      id = R.id.btn_timer_close;
      TextView btnTimerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerClose == null) {
        break missingId;
      }

      return new DialogAsmrTimerBinding((LinearLayout) rootView, btnTimer10, btnTimer20, btnTimer30,
          btnTimer60, btnTimerCancel, btnTimerClose);
    }
    // Reports only the first missing id in lookup order; if both btn_timer_30 and btn_timer_close
    // are absent, the message names btn_timer_30.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
