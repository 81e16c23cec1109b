/*
 * Holds typed references to the seven TextView children of the dialog_healing_timer layout, whose
 * root is a LinearLayout. Both inflate methods end in bind, which looks up every child by id and
 * only then calls the private constructor. An instance therefore exists only when all seven views
 * were found, so its public fields never need null checks.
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

public final class DialogHealingTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTimer10;

  @NonNull
  public final TextView btnTimer15;

  @NonNull
  public final TextView btnTimer20;

  @NonNull
  public final TextView btnTimer30;

  @NonNull
  public final TextView btnTimer5;

  @NonNull
  public final TextView btnTimer60;

  @NonNull
  public final TextView btnTimerClose;

  private DialogHealingTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTimer10,
      @NonNull TextView btnTimer15, @NonNull TextView btnTimer20, @NonNull TextView btnTimer30,
      @NonNull TextView btnTimer5, @NonNull TextView btnTimer60, @NonNull TextView btnTimerClose) {
    this.rootView = rootView;
    this.btnTimer10 = btnTimer10;
    this.btnTimer15 = btnTimer15;
    this.btnTimer20 = btnTimer20;
    this.btnTimer30 = btnTimer30;
    this.btnTimer5 = btnTimer5;
    this.btnTimer60 = btnTimer60;
    this.btnTimerClose = btnTimerClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealingTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealingTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater returns the layout's own root, which
    // bind needs, while parent still supplies layout parameters. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_healing_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealingTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's id. Checks run
    // in the order shown: if btn_timer_5 and btn_timer_close are both absent, only btn_timer_5 is
    // reported.
    missingId: {
      id = R.id.btn_timer_10;
      TextView btnTimer10 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer10 == null) {
        break missingId;
      }

      id = R.id.btn_timer_15;
      TextView btnTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer15 == null) {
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

      id = R.id.btn_timer_5;
      TextView btnTimer5 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer5 == null) {
        break missingId;
      }

      id = R.id.btn_timer_60;
      TextView btnTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer60 == null) {
        break missingId;
      }

      id = R.id.btn_timer_close;
      TextView btnTimerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerClose == null) {
        break missingId;
      }

      return new DialogHealingTimerBinding((LinearLayout) rootView, btnTimer10, btnTimer15,
          btnTimer20, btnTimer30, btnTimer5, btnTimer60, btnTimerClose);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which ends for
    // example in id/btn_timer_10, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
