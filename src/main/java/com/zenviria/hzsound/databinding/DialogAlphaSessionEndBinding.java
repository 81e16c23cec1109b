/*
 * Binds the dialog_alpha_session_end layout, exposing its btnClose TextView beside the
 * LinearLayout root. inflate creates the tree and passes its root to bind. bind finds the button
 * by id and passes it to the private constructor, or throws NullPointerException naming the
 * missing id.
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

public final class DialogAlphaSessionEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  private DialogAlphaSessionEndBinding(@NonNull LinearLayout rootView,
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
  public static DialogAlphaSessionEndBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no container layout params and skips attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlphaSessionEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned root is the dialog's own view; any attach is done
    // explicitly below.
    View root = inflater.inflate(R.layout.dialog_alpha_session_end, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlphaSessionEndBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There is a single lookup, so a break can only report btnClose.
    missingId: {
      id = R.id.btnClose;
      // A view with this id that is not a TextView throws ClassCastException on assignment rather
      // than taking the missing-view path.
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogAlphaSessionEndBinding((LinearLayout) rootView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
