/*
 * Binds a spectrum preset item whose root is a FrameLayout, holding a Button and a badge label.
 * inflate creates the layout and passes its root to bind. bind resolves both children by id, and a
 * binding exists only when both are present.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

@SuppressWarnings("CPD-START")
public final class ItemSpectrumPresetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSpectrumPreset;

  @NonNull
  public final TextView tvSpectrumVipBadge;

  private ItemSpectrumPresetBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnSpectrumPreset, @NonNull TextView tvSpectrumVipBadge) {
    this.rootView = rootView;
    this.btnSpectrumPreset = btnSpectrumPreset;
    this.tvSpectrumVipBadge = tvSpectrumVipBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpectrumPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpectrumPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout parameters but not attached. attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_spectrum_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpectrumPresetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the button is found but the badge label is not, id holds R.id.tv_spectrum_vip_badge on
    // exit, and that name is thrown.
    missingId: {
      id = R.id.btn_spectrum_preset;
      Button btnSpectrumPreset = ViewBindings.findChildViewById(rootView, id);
      if (btnSpectrumPreset == null) {
        break missingId;
      }

      id = R.id.tv_spectrum_vip_badge;
      TextView tvSpectrumVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSpectrumVipBadge == null) {
        break missingId;
      }

      // Both children exist by this point. The cast fails with ClassCastException if the root is
      // not a FrameLayout.
      return new ItemSpectrumPresetBinding((FrameLayout) rootView, btnSpectrumPreset,
          tvSpectrumVipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
