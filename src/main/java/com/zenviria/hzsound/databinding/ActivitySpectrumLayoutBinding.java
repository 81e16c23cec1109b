/*
 * Binds the views of the activity_spectrum_layout layout to typed fields by the same
 * inflate-then-bind path: inflate builds the tree, then bind resolves each id in a fixed order. It
 * either returns a binding whose fields are all non-null or throws a NullPointerException naming
 * the first absent id, and the root must be a LinearLayout.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.shiboqi.FreqScale;
import com.zenviria.hzsound.ui.demo.shiboqi.Scale;
import com.zenviria.hzsound.ui.demo.shiboqi.Spectrum;
import com.zenviria.hzsound.ui.demo.shiboqi.Unit;

public final class ActivitySpectrumLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FreqScale freqscale;

  @NonNull
  public final Scale scale;

  @NonNull
  public final Spectrum spectrum;

  @NonNull
  public final Unit specunit;

  /**
   * Typed as plain View, so a view of any class with the toolbar id satisfies this lookup; only
   * its presence is checked.
   */
  @NonNull
  public final View toolbar;

  private ActivitySpectrumLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FreqScale freqscale, @NonNull Scale scale, @NonNull Spectrum spectrum,
      @NonNull Unit specunit, @NonNull View toolbar) {
    this.rootView = rootView;
    this.freqscale = freqscale;
    this.scale = scale;
    this.spectrum = spectrum;
    this.specunit = specunit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpectrumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpectrumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root, not the parent; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_spectrum_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpectrumLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // Lookups run in field order, so if both scale and toolbar are absent, the error names
      // scale.
      id = R.id.freqscale;
      FreqScale freqscale = ViewBindings.findChildViewById(rootView, id);
      if (freqscale == null) {
        break missingId;
      }

      id = R.id.scale;
      Scale scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.spectrum;
      Spectrum spectrum = ViewBindings.findChildViewById(rootView, id);
      if (spectrum == null) {
        break missingId;
      }

      id = R.id.specunit;
      Unit specunit = ViewBindings.findChildViewById(rootView, id);
      if (specunit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed, so a root of another
      // ViewGroup class yields ClassCastException instead of a missing-id message.
      return new ActivitySpectrumLayoutBinding((LinearLayout) rootView, freqscale, scale, spectrum,
          specunit, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
