/*
 * Binds hz_item_adapter_layout, a RelativeLayout root holding one Button with id button_tip. bind
 * finds that button and exposes the root twice, as getRoot() and as hzItemAdapterLayoutContainer.
 * The inflate overloads inflate the layout and pass its root to bind.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class HzItemAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTip;

  /**
   * The same object as the root, set in bind by a cast rather than a lookup.
   */
  @NonNull
  public final RelativeLayout hzItemAdapterLayoutContainer;

  private HzItemAdapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonTip, @NonNull RelativeLayout hzItemAdapterLayoutContainer) {
    this.rootView = rootView;
    this.buttonTip = buttonTip;
    this.hzItemAdapterLayoutContainer = hzItemAdapterLayoutContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HzItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HzItemAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the addView call below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hz_item_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HzItemAdapterLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_tip;
      Button buttonTip = ViewBindings.findChildViewById(rootView, id);
      if (buttonTip == null) {
        break missingId;
      }

      // No lookup is done for the container because it is the root; a root other than a
      // RelativeLayout makes this cast throw ClassCastException.
      RelativeLayout hzItemAdapterLayoutContainer = (RelativeLayout) rootView;

      return new HzItemAdapterLayoutBinding((RelativeLayout) rootView, buttonTip,
          hzItemAdapterLayoutContainer);
    }
    // Reached only when button_tip is absent, since that is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
