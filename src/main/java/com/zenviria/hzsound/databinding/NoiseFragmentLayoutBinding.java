/*
 * Gives typed access to the views of noise_fragment_layout, whose root is a RelativeLayout: six
 * CardView fields, a LinearLayout named Stop and an ImageView named tip. inflate builds the layout
 * and passes its root to bind. bind looks up each id in turn and either returns a fully filled
 * instance or throws a NullPointerException naming the first id it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class NoiseFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView BlueCardView;

  @NonNull
  public final CardView BulangNoise;

  @NonNull
  public final CardView HuiCardView;

  @NonNull
  public final CardView PinkCardView;

  /**
   * Unlike the other named views this is a LinearLayout, so the view with this id must be one, or
   * bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final LinearLayout Stop;

  @NonNull
  public final CardView ZiNoise;

  @NonNull
  public final CardView baiNoise;

  @NonNull
  public final ImageView tip;

  /**
   * Called only from bind, once every argument has been checked against null.
   */
  private NoiseFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView BlueCardView, @NonNull CardView BulangNoise, @NonNull CardView HuiCardView,
      @NonNull CardView PinkCardView, @NonNull LinearLayout Stop, @NonNull CardView ZiNoise,
      @NonNull CardView baiNoise, @NonNull ImageView tip) {
    this.rootView = rootView;
    this.BlueCardView = BlueCardView;
    this.BulangNoise = BulangNoise;
    this.HuiCardView = HuiCardView;
    this.PinkCardView = PinkCardView;
    this.Stop = Stop;
    this.ZiNoise = ZiNoise;
    this.baiNoise = baiNoise;
    this.tip = tip;
  }

  /**
   * Returns the root as a RelativeLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller decides where the root goes.
   */
  @NonNull
  public static NoiseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoiseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed for attachToRoot, so inflate returns the layout root itself, which
    // bind requires; attaching, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.noise_fragment_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout holding all eight ids; another root type fails at the cast
   * when the instance is built.
   */
  @NonNull
  public static NoiseFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break leaves it holding the id of the view that was
    // not found.
    missingId: {
      id = R.id.BlueCardView;
      CardView BlueCardView = ViewBindings.findChildViewById(rootView, id);
      if (BlueCardView == null) {
        break missingId;
      }

      id = R.id.BulangNoise;
      CardView BulangNoise = ViewBindings.findChildViewById(rootView, id);
      if (BulangNoise == null) {
        break missingId;
      }

      id = R.id.HuiCardView;
      CardView HuiCardView = ViewBindings.findChildViewById(rootView, id);
      if (HuiCardView == null) {
        break missingId;
      }

      id = R.id.PinkCardView;
      CardView PinkCardView = ViewBindings.findChildViewById(rootView, id);
      if (PinkCardView == null) {
        break missingId;
      }

      id = R.id.Stop;
      LinearLayout Stop = ViewBindings.findChildViewById(rootView, id);
      if (Stop == null) {
        break missingId;
      }

      id = R.id.ZiNoise;
      CardView ZiNoise = ViewBindings.findChildViewById(rootView, id);
      if (ZiNoise == null) {
        break missingId;
      }

      id = R.id.baiNoise;
      CardView baiNoise = ViewBindings.findChildViewById(rootView, id);
      if (baiNoise == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new NoiseFragmentLayoutBinding((RelativeLayout) rootView, BlueCardView, BulangNoise,
          HuiCardView, PinkCardView, Stop, ZiNoise, baiNoise, tip);
    }
    // Converts the numeric id into its resource name so the exception text names the view, for
    // example ending in id/tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
