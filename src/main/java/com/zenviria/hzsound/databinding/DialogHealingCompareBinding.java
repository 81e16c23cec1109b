/*
 * Holds typed references to a dialog layout with a LinearLayout root, a close TextView and two
 * LinearLayout children bound as btnPlay432 and btnPlay440. The inflate overloads create the tree
 * and pass it to bind. bind resolves the three ids in order and throws a NullPointerException
 * naming the first absent one. A returned instance has every field set and final.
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

public final class DialogHealingCompareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCompareClose;

  /**
   * Declared as LinearLayout, not Button. The view with id btn_play_432 in the layout must
   * therefore be a LinearLayout or a subclass, or the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout btnPlay432;

  @NonNull
  public final LinearLayout btnPlay440;

  private DialogHealingCompareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCompareClose, @NonNull LinearLayout btnPlay432,
      @NonNull LinearLayout btnPlay440) {
    this.rootView = rootView;
    this.btnCompareClose = btnCompareClose;
    this.btnPlay432 = btnPlay432;
    this.btnPlay440 = btnPlay440;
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
  public static DialogHealingCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealingCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root. Attaching is done manually afterwards, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_healing_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealingCompareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is btn_compare_close, btn_play_432, btn_play_440. With only btn_play_440 missing, the
    // message names that id after the first two lookups succeed.
    missingId: {
      id = R.id.btn_compare_close;
      TextView btnCompareClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCompareClose == null) {
        break missingId;
      }

      id = R.id.btn_play_432;
      LinearLayout btnPlay432 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay432 == null) {
        break missingId;
      }

      id = R.id.btn_play_440;
      LinearLayout btnPlay440 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay440 == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's top element to be a LinearLayout.
      return new DialogHealingCompareBinding((LinearLayout) rootView, btnCompareClose, btnPlay432,
          btnPlay440);
    }
    // id is the id of the lookup that returned null, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
