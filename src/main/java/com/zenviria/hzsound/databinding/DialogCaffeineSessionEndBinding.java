/*
 * Binds the dialog_caffeine_session_end layout to a LinearLayout root holding one required
 * TextView. Both inflate overloads funnel into bind, which either finds btnClose or throws.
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

public final class DialogCaffeineSessionEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * Only bind calls this, and only once btnClose has been found, so both fields are non-null.
   */
  private DialogCaffeineSessionEndBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaffeineSessionEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the returned view is this layout's root, as bind
   * expects. A non-null parent still provides layout params, and attachToParent true needs a
   * non-null parent for addView.
   */
  @NonNull
  public static DialogCaffeineSessionEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_caffeine_session_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaffeineSessionEndBinding bind(@NonNull View rootView) {
    // With one required child, the labeled block either returns the binding or breaks with id
    // still naming btnClose.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      return new DialogCaffeineSessionEndBinding((LinearLayout) rootView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id, ending in id/btnClose.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
