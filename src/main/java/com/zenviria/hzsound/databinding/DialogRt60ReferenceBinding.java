/*
 * Binds the dialog_rt60_reference layout, whose only required child is the close button: inflate
 * builds the tree and passes its root to bind, which looks up btn_reference_close and wraps it
 * with the root in a new instance, or throws naming that id when the button is absent.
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

public final class DialogRt60ReferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReferenceClose;

  private DialogRt60ReferenceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnReferenceClose) {
    this.rootView = rootView;
    this.btnReferenceClose = btnReferenceClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRt60ReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRt60ReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rt60_reference, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRt60ReferenceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_reference_close;
      TextView btnReferenceClose = ViewBindings.findChildViewById(rootView, id);
      if (btnReferenceClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; a different root element raises
      // ClassCastException.
      return new DialogRt60ReferenceBinding((LinearLayout) rootView, btnReferenceClose);
    }
    // With a single lookup, the name reported here is always that of btn_reference_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
