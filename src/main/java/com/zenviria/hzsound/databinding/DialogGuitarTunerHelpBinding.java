/*
 * Holds typed references to a help dialog layout: a LinearLayout root, a TextView used as the
 * close control and a ScrollView. inflate creates the tree and delegates to bind. bind resolves
 * the two children by id in order and throws a NullPointerException with the resource name of the
 * first one it cannot find. Fields are final and assigned only in the private constructor.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogGuitarTunerHelpBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHelpClose;

  @NonNull
  public final ScrollView svHelpContent;

  private DialogGuitarTunerHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHelpClose, @NonNull ScrollView svHelpContent) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
    this.svHelpContent = svHelpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent container.
   */
  @NonNull
  public static DialogGuitarTunerHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuitarTunerHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value. Attaching is then done explicitly, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guitar_tuner_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuitarTunerHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // btnHelpClose is looked up before svHelpContent. If both are absent, the error names
    // btnHelpClose.
    missingId: {
      id = R.id.btnHelpClose;
      TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      id = R.id.svHelpContent;
      ScrollView svHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (svHelpContent == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a LinearLayout.
      return new DialogGuitarTunerHelpBinding((LinearLayout) rootView, btnHelpClose,
          svHelpContent);
    }
    // Uses the id of the failed lookup to build a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
