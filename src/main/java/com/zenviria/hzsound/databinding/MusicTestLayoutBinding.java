/*
 * Binds the views of the music_test_layout resource to typed fields: the frequency buttons, the
 * channel, sweep and waveform buttons, the current-value text and the tip panels. Both inflate
 * overloads end in bind. bind looks up each required child in a fixed order, and the first absent
 * id aborts with a NullPointerException that names it. Success produces an object whose final
 * fields are set once by the private constructor and never change.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * Instances exist only through bind or inflate, since the constructor is private. Each one keeps
 * references into a single inflated tree.
 */
public final class MusicTestLayoutBinding implements ViewBinding {
  /**
   * The tree's root, held as LinearLayout because bind casts its argument to that class before
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomTipLayout;

  @NonNull
  public final Button btnAutoFull;

  @NonNull
  public final Button btnBalance;

  @NonNull
  public final Button btnLeftChannel;

  @NonNull
  public final Button btnRightChannel;

  @NonNull
  public final Button btnSweepBass;

  @NonNull
  public final Button btnSweepFull;

  @NonNull
  public final Button btnWaveform;

  @NonNull
  public final TextView dangqianpinlv;

  @NonNull
  public final LinearLayout dangqianpinlvLayout;

  @NonNull
  public final Button hz100;

  @NonNull
  public final Button hz150;

  @NonNull
  public final Button hz20;

  @NonNull
  public final Button hz200;

  @NonNull
  public final Button hz30;

  @NonNull
  public final Button hz40;

  @NonNull
  public final Button hz50;

  @NonNull
  public final Button hz500To10;

  @NonNull
  public final Button hz5557;

  @NonNull
  public final Button hz5558;

  @NonNull
  public final Button hz5559;

  @NonNull
  public final Button hz5560;

  @NonNull
  public final Button hz5561;

  @NonNull
  public final Button hz5562;

  @NonNull
  public final Button hz60;

  @NonNull
  public final Button hz70;

  @NonNull
  public final Button stop;

  /**
   * Typed as View, so any view class under the toolbar id passes. Narrower access needs a cast by
   * the caller.
   */
  @NonNull
  public final View toolbar;

  /**
   * Just assigns fields. Non-nullness of each argument is guaranteed by the checks in bind, not
   * here.
   */
  private MusicTestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomTipLayout, @NonNull Button btnAutoFull, @NonNull Button btnBalance,
      @NonNull Button btnLeftChannel, @NonNull Button btnRightChannel,
      @NonNull Button btnSweepBass, @NonNull Button btnSweepFull, @NonNull Button btnWaveform,
      @NonNull TextView dangqianpinlv, @NonNull LinearLayout dangqianpinlvLayout,
      @NonNull Button hz100, @NonNull Button hz150, @NonNull Button hz20, @NonNull Button hz200,
      @NonNull Button hz30, @NonNull Button hz40, @NonNull Button hz50, @NonNull Button hz500To10,
      @NonNull Button hz5557, @NonNull Button hz5558, @NonNull Button hz5559, @NonNull Button hz5560,
      @NonNull Button hz5561, @NonNull Button hz5562, @NonNull Button hz60, @NonNull Button hz70,
      @NonNull Button stop, @NonNull View toolbar) {
    this.rootView = rootView;
    this.bottomTipLayout = bottomTipLayout;
    this.btnAutoFull = btnAutoFull;
    this.btnBalance = btnBalance;
    this.btnLeftChannel = btnLeftChannel;
    this.btnRightChannel = btnRightChannel;
    this.btnSweepBass = btnSweepBass;
    this.btnSweepFull = btnSweepFull;
    this.btnWaveform = btnWaveform;
    this.dangqianpinlv = dangqianpinlv;
    this.dangqianpinlvLayout = dangqianpinlvLayout;
    this.hz100 = hz100;
    this.hz150 = hz150;
    this.hz20 = hz20;
    this.hz200 = hz200;
    this.hz30 = hz30;
    this.hz40 = hz40;
    this.hz50 = hz50;
    this.hz500To10 = hz500To10;
    this.hz5557 = hz5557;
    this.hz5558 = hz5558;
    this.hz5559 = hz5559;
    this.hz5560 = hz5560;
    this.hz5561 = hz5561;
    this.hz5562 = hz5562;
    this.hz60 = hz60;
    this.hz70 = hz70;
    this.stop = stop;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no container. The root's layout_ attributes then produce no
   * layout params.
   */
  @NonNull
  public static MusicTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false in every case. Attaching through the inflater would return
    // the parent, but bind needs the layout's own root. Passing parent still lets the root get
    // layout params suited to it.
    View root = inflater.inflate(R.layout.music_test_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. Attaching happens before bind, so the
      // view stays in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. Each lookup must find a view of the field's class;
   * a different class under the same id throws ClassCastException at the assignment.
   */
  @NonNull
  public static MusicTestLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the error path below. id is set
    // just before each lookup, so after a break it identifies the failing view.
    missingId: {
      id = R.id.bottom_tip_layout;
      LinearLayout bottomTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipLayout == null) {
        break missingId;
      }

      id = R.id.btn_auto_full;
      Button btnAutoFull = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoFull == null) {
        break missingId;
      }

      id = R.id.btn_balance;
      Button btnBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnBalance == null) {
        break missingId;
      }

      id = R.id.btn_left_channel;
      Button btnLeftChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftChannel == null) {
        break missingId;
      }

      id = R.id.btn_right_channel;
      Button btnRightChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnRightChannel == null) {
        break missingId;
      }

      id = R.id.btn_sweep_bass;
      Button btnSweepBass = ViewBindings.findChildViewById(rootView, id);
      if (btnSweepBass == null) {
        break missingId;
      }

      id = R.id.btn_sweep_full;
      Button btnSweepFull = ViewBindings.findChildViewById(rootView, id);
      if (btnSweepFull == null) {
        break missingId;
      }

      id = R.id.btn_waveform;
      Button btnWaveform = ViewBindings.findChildViewById(rootView, id);
      if (btnWaveform == null) {
        break missingId;
      }

      id = R.id.dangqianpinlv;
      TextView dangqianpinlv = ViewBindings.findChildViewById(rootView, id);
      if (dangqianpinlv == null) {
        break missingId;
      }

      id = R.id.dangqianpinlv_layout;
      LinearLayout dangqianpinlvLayout = ViewBindings.findChildViewById(rootView, id);
      if (dangqianpinlvLayout == null) {
        break missingId;
      }

      id = R.id.hz100;
      Button hz100 = ViewBindings.findChildViewById(rootView, id);
      if (hz100 == null) {
        break missingId;
      }

      // Order decides what gets reported. If hz150 and hz60 were both missing, the break would
      // happen here, and the message would name hz150 only.
      id = R.id.hz150;
      Button hz150 = ViewBindings.findChildViewById(rootView, id);
      if (hz150 == null) {
        break missingId;
      }

      id = R.id.hz20;
      Button hz20 = ViewBindings.findChildViewById(rootView, id);
      if (hz20 == null) {
        break missingId;
      }

      id = R.id.hz200;
      Button hz200 = ViewBindings.findChildViewById(rootView, id);
      if (hz200 == null) {
        break missingId;
      }

      id = R.id.hz30;
      Button hz30 = ViewBindings.findChildViewById(rootView, id);
      if (hz30 == null) {
        break missingId;
      }

      id = R.id.hz40;
      Button hz40 = ViewBindings.findChildViewById(rootView, id);
      if (hz40 == null) {
        break missingId;
      }

      id = R.id.hz50;
      Button hz50 = ViewBindings.findChildViewById(rootView, id);
      if (hz50 == null) {
        break missingId;
      }

      id = R.id.hz500_to_10;
      Button hz500To10 = ViewBindings.findChildViewById(rootView, id);
      if (hz500To10 == null) {
        break missingId;
      }

      id = R.id.hz55_57;
      Button hz5557 = ViewBindings.findChildViewById(rootView, id);
      if (hz5557 == null) {
        break missingId;
      }

      id = R.id.hz55_58;
      Button hz5558 = ViewBindings.findChildViewById(rootView, id);
      if (hz5558 == null) {
        break missingId;
      }

      id = R.id.hz55_59;
      Button hz5559 = ViewBindings.findChildViewById(rootView, id);
      if (hz5559 == null) {
        break missingId;
      }

      id = R.id.hz55_60;
      Button hz5560 = ViewBindings.findChildViewById(rootView, id);
      if (hz5560 == null) {
        break missingId;
      }

      id = R.id.hz55_61;
      Button hz5561 = ViewBindings.findChildViewById(rootView, id);
      if (hz5561 == null) {
        break missingId;
      }

      id = R.id.hz55_62;
      Button hz5562 = ViewBindings.findChildViewById(rootView, id);
      if (hz5562 == null) {
        break missingId;
      }

      id = R.id.hz60;
      Button hz60 = ViewBindings.findChildViewById(rootView, id);
      if (hz60 == null) {
        break missingId;
      }

      id = R.id.hz70;
      Button hz70 = ViewBindings.findChildViewById(rootView, id);
      if (hz70 == null) {
        break missingId;
      }

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs the root itself to be a
      // LinearLayout, otherwise ClassCastException is thrown here.
      return new MusicTestLayoutBinding((LinearLayout) rootView, bottomTipLayout, btnAutoFull,
          btnBalance, btnLeftChannel, btnRightChannel, btnSweepBass, btnSweepFull, btnWaveform,
          dangqianpinlv, dangqianpinlvLayout, hz100, hz150, hz20, hz200, hz30, hz40, hz50,
          hz500To10, hz5557, hz5558, hz5559, hz5560, hz5561, hz5562, hz60, hz70, stop, toolbar);
    }
    // id still holds the failed lookup. getResourceName converts it to a package:id/name string so
    // the message shows a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding is either returned complete or not at all. Callers never see one with missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
