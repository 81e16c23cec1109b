/*
 * Binds hundun_xinhao_about_hz, a LinearLayout root with sixteen required descendants, among them
 * buttons, text views, a Switch, NiceImageView and IndicatorSeekBar instances, and a toolbar held
 * only as a plain View. Instances come from bind, which the inflate overloads call after
 * inflating. bind looks the ids up in the same order as the fields and stops at the first one it
 * cannot find. All fields are final and public except the root, which callers reach through
 * getRoot.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

public final class HundunXinhaoAboutHzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutHzHaoping;

  @NonNull
  public final Button baocunyinping;

  /**
   * Typed as RelativeLayout; the lookup in bind returns this type, so a view of another class
   * under this id makes that assignment fail.
   */
  @NonNull
  public final RelativeLayout constraintLayout;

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
  public final NiceImageView niceImageViewSound;

  @NonNull
  public final NiceImageView niceImageViewWave;

  @NonNull
  public final NiceImageView playOrStop;

  @NonNull
  public final Button sectionButton;

  @NonNull
  public final Button setting;

  @NonNull
  public final Switch switchButton;

  /**
   * Held as a plain View, so callers must cast it to use methods of any subclass.
   */
  @NonNull
  public final View toolbar;

  /**
   * Only bind calls this, after each of the sixteen lookups has returned non-null, so no argument
   * is null here.
   */
  private HundunXinhaoAboutHzBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutHzHaoping, @NonNull Button baocunyinping,
      @NonNull RelativeLayout constraintLayout, @NonNull TextView hz, @NonNull TextView hzNumber,
      @NonNull IndicatorSeekBar indicatorSeekBar, @NonNull ImageView indicatorSeekBarAdd,
      @NonNull LinearLayout indicatorSeekBarLayout, @NonNull ImageView indicatorSeekBarReduce,
      @NonNull NiceImageView niceImageViewSound, @NonNull NiceImageView niceImageViewWave,
      @NonNull NiceImageView playOrStop, @NonNull Button sectionButton, @NonNull Button setting,
      @NonNull Switch switchButton, @NonNull View toolbar) {
    this.rootView = rootView;
    this.aboutHzHaoping = aboutHzHaoping;
    this.baocunyinping = baocunyinping;
    this.constraintLayout = constraintLayout;
    this.hz = hz;
    this.hzNumber = hzNumber;
    this.indicatorSeekBar = indicatorSeekBar;
    this.indicatorSeekBarAdd = indicatorSeekBarAdd;
    this.indicatorSeekBarLayout = indicatorSeekBarLayout;
    this.indicatorSeekBarReduce = indicatorSeekBarReduce;
    this.niceImageViewSound = niceImageViewSound;
    this.niceImageViewWave = niceImageViewWave;
    this.playOrStop = playOrStop;
    this.sectionButton = sectionButton;
    this.setting = setting;
    this.switchButton = switchButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HundunXinhaoAboutHzBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HundunXinhaoAboutHzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so that attaching is done only by addView,
    // which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.hundun_xinhao_about_hz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HundunXinhaoAboutHzBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // When several views are missing, only the first in this sequence is reported; for example, if
    // both hz and setting are absent, the block breaks at hz and the message names hz.
    missingId: {
      id = R.id.about_hz_haoping;
      LinearLayout aboutHzHaoping = ViewBindings.findChildViewById(rootView, id);
      if (aboutHzHaoping == null) {
        break missingId;
      }

      id = R.id.baocunyinping;
      // findChildViewById returns its result as whatever type the variable declares, so a view of
      // an unrelated class with this id makes the assignment throw ClassCastException before the
      // null check is reached.
      Button baocunyinping = ViewBindings.findChildViewById(rootView, id);
      if (baocunyinping == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      RelativeLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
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

      id = R.id.section_button;
      Button sectionButton = ViewBindings.findChildViewById(rootView, id);
      if (sectionButton == null) {
        break missingId;
      }

      id = R.id.setting;
      Button setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.switchButton;
      Switch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; arguments follow the constructor's parameter order,
      // so adding a view means changing the field, the constructor and this call together.
      return new HundunXinhaoAboutHzBinding((LinearLayout) rootView, aboutHzHaoping, baocunyinping,
          constraintLayout, hz, hzNumber, indicatorSeekBar, indicatorSeekBarAdd,
          indicatorSeekBarLayout, indicatorSeekBarReduce, niceImageViewSound, niceImageViewWave,
          playOrStop, sectionButton, setting, switchButton, toolbar);
    }
    // Because id is reassigned just before each lookup, it names the view that failed;
    // getResourceName gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
