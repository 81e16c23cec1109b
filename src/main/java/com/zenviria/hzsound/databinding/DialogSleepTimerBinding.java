/*
 * Binds the dialog_sleep_timer layout to typed fields for two text controls and a LinearLayout of
 * presets. The inflate overloads produce the view tree and pass it to bind. bind checks the three
 * IDs in order and throws naming the first one absent, so a returned binding has all three views.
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

public final class DialogSleepTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTimerCustom;

  @NonNull
  public final TextView btnTimerNone;

  /**
   * Only the container is bound. Whatever it holds is not reached through this binding, so callers
   * look up or add its children themselves.
   */
  @NonNull
  public final LinearLayout llTimerPresets;

  private DialogSleepTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTimerCustom,
      @NonNull TextView btnTimerNone, @NonNull LinearLayout llTimerPresets) {
    this.rootView = rootView;
    this.btnTimerCustom = btnTimerCustom;
    this.btnTimerNone = btnTimerNone;
    this.llTimerPresets = llTimerPresets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. attachToParent is honoured by the addView call
    // below, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_sleep_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepTimerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID to report it.
    int id;
    // Order is btn_timer_custom, btn_timer_none, then ll_timer_presets. If only ll_timer_presets
    // is missing, the first two lookups pass and the exception names ll_timer_presets.
    missingId: {
      id = R.id.btn_timer_custom;
      TextView btnTimerCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerCustom == null) {
        break missingId;
      }

      id = R.id.btn_timer_none;
      TextView btnTimerNone = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerNone == null) {
        break missingId;
      }

      id = R.id.ll_timer_presets;
      LinearLayout llTimerPresets = ViewBindings.findChildViewById(rootView, id);
      if (llTimerPresets == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new DialogSleepTimerBinding((LinearLayout) rootView, btnTimerCustom, btnTimerNone,
          llTimerPresets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
