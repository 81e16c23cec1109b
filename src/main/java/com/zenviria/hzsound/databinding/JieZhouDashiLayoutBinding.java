/*
 * Binds the jie_zhou_dashi_layout screen to typed references for its nineteen named children:
 * three Buttons, two EditTexts, two TextViews, an IndicatorSeekBar with two ImageViews, three
 * NiceImageViews, five layout containers and a plain View with id toolbar. inflate always builds
 * the tree detached and then calls bind. bind searches for every child in declaration order and
 * either returns one fully populated holder or throws, so a caller never receives a partly bound
 * instance.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

public final class JieZhouDashiLayoutBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it for callers to display or attach.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutHzHaoping;

  @NonNull
  public final Button baocunyinping;

  /**
   * Typed as RelativeLayout despite its name. The view with id constraintLayout must be a
   * RelativeLayout or a subclass, otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout constraintLayout;

  @NonNull
  public final EditText edtextJiange;

  @NonNull
  public final EditText edtextJiange1;

  @NonNull
  public final TextView hz;

  @NonNull
  public final TextView hzNumber;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  @NonNull
  public final ImageView indicatorSeekBarAdd;

  @NonNull
  public final LinearLayout indicatorSeekBarLayout;

  @NonNull
  public final ImageView indicatorSeekBarReduce;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final NiceImageView niceImageViewSound;

  @NonNull
  public final NiceImageView niceImageViewWave;

  @NonNull
  public final NiceImageView playOrStop;

  @NonNull
  public final Button queding;

  @NonNull
  public final Button tingzhi;

  /**
   * Typed as plain View, so bind accepts whatever view class carries the toolbar id; callers
   * needing a narrower type must cast.
   */
  @NonNull
  public final View toolbar;

  /**
   * Only bind calls this, passing views it has already checked for null, in the same order as the
   * fields.
   */
  private JieZhouDashiLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutHzHaoping, @NonNull Button baocunyinping,
      @NonNull RelativeLayout constraintLayout, @NonNull EditText edtextJiange,
      @NonNull EditText edtextJiange1, @NonNull TextView hz, @NonNull TextView hzNumber,
      @NonNull IndicatorSeekBar indicatorSeekBar, @NonNull ImageView indicatorSeekBarAdd,
      @NonNull LinearLayout indicatorSeekBarLayout, @NonNull ImageView indicatorSeekBarReduce,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull NiceImageView niceImageViewSound, @NonNull NiceImageView niceImageViewWave,
      @NonNull NiceImageView playOrStop, @NonNull Button queding, @NonNull Button tingzhi,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.aboutHzHaoping = aboutHzHaoping;
    this.baocunyinping = baocunyinping;
    this.constraintLayout = constraintLayout;
    this.edtextJiange = edtextJiange;
    this.edtextJiange1 = edtextJiange1;
    this.hz = hz;
    this.hzNumber = hzNumber;
    this.indicatorSeekBar = indicatorSeekBar;
    this.indicatorSeekBarAdd = indicatorSeekBarAdd;
    this.indicatorSeekBarLayout = indicatorSeekBarLayout;
    this.indicatorSeekBarReduce = indicatorSeekBarReduce;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.niceImageViewSound = niceImageViewSound;
    this.niceImageViewWave = niceImageViewWave;
    this.playOrStop = playOrStop;
    this.queding = queding;
    this.tingzhi = tingzhi;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JieZhouDashiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JieZhouDashiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, but the inflater never attaches. The explicit addView
    // below does that, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.jie_zhou_dashi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JieZhouDashiLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With nineteen lookups, only the first missing id is ever reported. For example, if both
    // edtext_jiange1 and toolbar were absent, the break at edtext_jiange1 fires first and toolbar
    // is never searched, so correcting one id can reveal the next one on a later run.
    missingId: {
      id = R.id.about_hz_haoping;
      LinearLayout aboutHzHaoping = ViewBindings.findChildViewById(rootView, id);
      if (aboutHzHaoping == null) {
        break missingId;
      }

      id = R.id.baocunyinping;
      Button baocunyinping = ViewBindings.findChildViewById(rootView, id);
      if (baocunyinping == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      RelativeLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edtext_jiange;
      EditText edtextJiange = ViewBindings.findChildViewById(rootView, id);
      if (edtextJiange == null) {
        break missingId;
      }

      id = R.id.edtext_jiange1;
      EditText edtextJiange1 = ViewBindings.findChildViewById(rootView, id);
      if (edtextJiange1 == null) {
        break missingId;
      }

      id = R.id.hz;
      TextView hz = ViewBindings.findChildViewById(rootView, id);
      if (hz == null) {
        break missingId;
      }

      id = R.id.hz_number;
      TextView hzNumber = ViewBindings.findChildViewById(rootView, id);
      if (hzNumber == null) {
        break missingId;
      }

      // The lookup takes its type from this variable, so it succeeds only if the view with this id
      // is an IndicatorSeekBar. A view of the wrong type raises a ClassCastException rather than
      // the missing-view message.
      id = R.id.indicatorSeekBar;
      IndicatorSeekBar indicatorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarAdd;
      ImageView indicatorSeekBarAdd = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAdd == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarLayout;
      LinearLayout indicatorSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce;
      ImageView indicatorSeekBarReduce = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.niceImageViewSound;
      NiceImageView niceImageViewSound = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewSound == null) {
        break missingId;
      }

      id = R.id.niceImageViewWave;
      NiceImageView niceImageViewWave = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewWave == null) {
        break missingId;
      }

      id = R.id.playOrStop;
      NiceImageView playOrStop = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop == null) {
        break missingId;
      }

      id = R.id.queding;
      Button queding = ViewBindings.findChildViewById(rootView, id);
      if (queding == null) {
        break missingId;
      }

      id = R.id.tingzhi;
      Button tingzhi = ViewBindings.findChildViewById(rootView, id);
      if (tingzhi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments must match the constructor parameters in order. Several neighbours share a
      // type (three Buttons, three NiceImageViews, four LinearLayouts besides the root), so a swap
      // would still compile but put views in the wrong fields.
      return new JieZhouDashiLayoutBinding((LinearLayout) rootView, aboutHzHaoping, baocunyinping,
          constraintLayout, edtextJiange, edtextJiange1, hz, hzNumber, indicatorSeekBar,
          indicatorSeekBarAdd, indicatorSeekBarLayout, indicatorSeekBarReduce, layout1, layout2,
          niceImageViewSound, niceImageViewWave, playOrStop, queding, tingzhi, toolbar);
    }
    // id still holds the last id assigned before the break, and getResourceName turns it into the
    // resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
