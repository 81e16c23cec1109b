/*
 * Gives typed access to the views of the dialog_spectrum_settings layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds each required child by id and wraps
 * them all in one immutable object. A lookup that comes back empty ends bind with an exception
 * naming that id, so a returned binding always holds a non-null reference in every field. Callers
 * reach views through the public fields and take getRoot as the top of the tree.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogSpectrumSettingsBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the passed root to LinearLayout, so a layout whose top
   * element has another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned once by the constructor, so a binding stays tied to
   * the tree it was built from. A freshly inflated tree needs a new binding from inflate or bind.
   */
  @NonNull
  public final ImageView ivWindowInfo;

  @NonNull
  public final LinearLayout llStyles;

  @NonNull
  public final LinearLayout llThemes;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final RadioButton rb1024;

  @NonNull
  public final RadioButton rb2048;

  @NonNull
  public final RadioButton rb256;

  @NonNull
  public final RadioButton rb4096;

  @NonNull
  public final RadioButton rb512;

  @NonNull
  public final RadioButton rb8192;

  @NonNull
  public final RadioButton rbBartlett;

  @NonNull
  public final RadioButton rbBlackman;

  @NonNull
  public final RadioButton rbFlatTop;

  @NonNull
  public final RadioButton rbHamming;

  @NonNull
  public final RadioButton rbHanning;

  @NonNull
  public final RadioButton rbRectangle;

  @NonNull
  public final RadioButton rbWelch;

  @NonNull
  public final RadioGroup rgFftSize;

  @NonNull
  public final RadioGroup rgWindow;

  @NonNull
  public final SeekBar sbSmooth;

  @NonNull
  public final SwitchCompat swPeakHold;

  @NonNull
  public final TextView tvSmoothVal;

  /**
   * Private, so bind is the only way in. It assigns without checking and relies on bind having
   * rejected every null first.
   */
  private DialogSpectrumSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWindowInfo, @NonNull LinearLayout llStyles,
      @NonNull LinearLayout llThemes, @NonNull ImageView mIvCloseDialog,
      @NonNull RadioButton rb1024, @NonNull RadioButton rb2048, @NonNull RadioButton rb256,
      @NonNull RadioButton rb4096, @NonNull RadioButton rb512, @NonNull RadioButton rb8192,
      @NonNull RadioButton rbBartlett, @NonNull RadioButton rbBlackman,
      @NonNull RadioButton rbFlatTop, @NonNull RadioButton rbHamming, @NonNull RadioButton rbHanning,
      @NonNull RadioButton rbRectangle, @NonNull RadioButton rbWelch, @NonNull RadioGroup rgFftSize,
      @NonNull RadioGroup rgWindow, @NonNull SeekBar sbSmooth, @NonNull SwitchCompat swPeakHold,
      @NonNull TextView tvSmoothVal) {
    this.rootView = rootView;
    this.ivWindowInfo = ivWindowInfo;
    this.llStyles = llStyles;
    this.llThemes = llThemes;
    this.mIvCloseDialog = mIvCloseDialog;
    this.rb1024 = rb1024;
    this.rb2048 = rb2048;
    this.rb256 = rb256;
    this.rb4096 = rb4096;
    this.rb512 = rb512;
    this.rb8192 = rb8192;
    this.rbBartlett = rbBartlett;
    this.rbBlackman = rbBlackman;
    this.rbFlatTop = rbFlatTop;
    this.rbHamming = rbHamming;
    this.rbHanning = rbHanning;
    this.rbRectangle = rbRectangle;
    this.rbWelch = rbWelch;
    this.rgFftSize = rgFftSize;
    this.rgWindow = rgWindow;
    this.sbSmooth = sbSmooth;
    this.swPeakHold = swPeakHold;
    this.tvSmoothVal = tvSmoothVal;
  }

  /**
   * Returns the same object that was passed to bind, typed as LinearLayout rather than View so
   * callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root gets no
   * LayoutParams from a parent view.
   */
  @NonNull
  public static DialogSpectrumSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpectrumSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because inflating with true would
    // return the parent rather than the layout's root, and bind must start from that root. Here
    // parent only supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_spectrum_settings, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already built from this layout, not only one from inflate. rootView itself
   * must be the LinearLayout at the top of that tree.
   */
  @NonNull
  public static DialogSpectrumSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found, and
    // the code after the block reports it. Lookups run in the order written and stop at the first
    // absent view: if rb_256 and rb_512 were both absent, only rb_256 would be reported, since it
    // is looked up first.
    missingId: {
      id = R.id.iv_window_info;
      ImageView ivWindowInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowInfo == null) {
        break missingId;
      }

      id = R.id.ll_styles;
      LinearLayout llStyles = ViewBindings.findChildViewById(rootView, id);
      if (llStyles == null) {
        break missingId;
      }

      id = R.id.ll_themes;
      LinearLayout llThemes = ViewBindings.findChildViewById(rootView, id);
      if (llThemes == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.rb_1024;
      RadioButton rb1024 = ViewBindings.findChildViewById(rootView, id);
      if (rb1024 == null) {
        break missingId;
      }

      id = R.id.rb_2048;
      RadioButton rb2048 = ViewBindings.findChildViewById(rootView, id);
      if (rb2048 == null) {
        break missingId;
      }

      id = R.id.rb_256;
      RadioButton rb256 = ViewBindings.findChildViewById(rootView, id);
      if (rb256 == null) {
        break missingId;
      }

      id = R.id.rb_4096;
      RadioButton rb4096 = ViewBindings.findChildViewById(rootView, id);
      if (rb4096 == null) {
        break missingId;
      }

      id = R.id.rb_512;
      RadioButton rb512 = ViewBindings.findChildViewById(rootView, id);
      if (rb512 == null) {
        break missingId;
      }

      id = R.id.rb_8192;
      RadioButton rb8192 = ViewBindings.findChildViewById(rootView, id);
      if (rb8192 == null) {
        break missingId;
      }

      id = R.id.rb_bartlett;
      RadioButton rbBartlett = ViewBindings.findChildViewById(rootView, id);
      if (rbBartlett == null) {
        break missingId;
      }

      id = R.id.rb_blackman;
      RadioButton rbBlackman = ViewBindings.findChildViewById(rootView, id);
      if (rbBlackman == null) {
        break missingId;
      }

      id = R.id.rb_flat_top;
      RadioButton rbFlatTop = ViewBindings.findChildViewById(rootView, id);
      if (rbFlatTop == null) {
        break missingId;
      }

      id = R.id.rb_hamming;
      RadioButton rbHamming = ViewBindings.findChildViewById(rootView, id);
      if (rbHamming == null) {
        break missingId;
      }

      id = R.id.rb_hanning;
      RadioButton rbHanning = ViewBindings.findChildViewById(rootView, id);
      if (rbHanning == null) {
        break missingId;
      }

      id = R.id.rb_rectangle;
      RadioButton rbRectangle = ViewBindings.findChildViewById(rootView, id);
      if (rbRectangle == null) {
        break missingId;
      }

      id = R.id.rb_welch;
      RadioButton rbWelch = ViewBindings.findChildViewById(rootView, id);
      if (rbWelch == null) {
        break missingId;
      }

      id = R.id.rg_fft_size;
      RadioGroup rgFftSize = ViewBindings.findChildViewById(rootView, id);
      if (rgFftSize == null) {
        break missingId;
      }

      id = R.id.rg_window;
      RadioGroup rgWindow = ViewBindings.findChildViewById(rootView, id);
      if (rgWindow == null) {
        break missingId;
      }

      id = R.id.sb_smooth;
      SeekBar sbSmooth = ViewBindings.findChildViewById(rootView, id);
      if (sbSmooth == null) {
        break missingId;
      }

      id = R.id.sw_peak_hold;
      SwitchCompat swPeakHold = ViewBindings.findChildViewById(rootView, id);
      if (swPeakHold == null) {
        break missingId;
      }

      id = R.id.tv_smooth_val;
      TextView tvSmoothVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoothVal == null) {
        break missingId;
      }

      // Reached only once every lookup above has returned a view, so the constructor never
      // receives null.
      return new DialogSpectrumSettingsBinding((LinearLayout) rootView, ivWindowInfo, llStyles,
          llThemes, mIvCloseDialog, rb1024, rb2048, rb256, rb4096, rb512, rb8192, rbBartlett,
          rbBlackman, rbFlatTop, rbHamming, rbHanning, rbRectangle, rbWelch, rgFftSize, rgWindow,
          sbSmooth, swPeakHold, tvSmoothVal);
    }
    // getResourceName returns the full "package:type/entry" name, e.g.
    // "com.zenviria.hzsound:id/rb_1024" when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between layout and binding fails here at bind time, with the resource name in the
    // message, rather than later when some field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
