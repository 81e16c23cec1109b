/*
 * Gives typed access to the 27 views that the new_hundun_xinhao_about_hz layout must contain,
 * among them three IndicatorSeekBar controls, a TimeValueGraphView, three NiceImageView items, a
 * RadioGroup and three RadioButton fields. The inflate overloads inflate that layout and hand the
 * root to bind, which also accepts a tree inflated elsewhere. bind resolves the views one by one
 * in a fixed order and constructs the binding only after all of them are found. The first missing
 * id ends the search and is reported by resource name in a NullPointerException. The root must be
 * a LinearLayout, and every field is final, so a binding stays tied to the one tree it was built
 * from.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.TimeValueGraphView;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

public final class NewHundunXinhaoAboutHzBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutHzHaoping;

  @NonNull
  public final Button baocunyinping;

  @NonNull
  public final TextView dangqianHz;

  @NonNull
  public final TextView hz;

  @NonNull
  public final TextView hzNumber;

  @NonNull
  public final TextView hzNumberEnd;

  @NonNull
  public final TextView hzNumberTime;

  /**
   * The three IndicatorSeekBar fields are project view classes; bind assigns each lookup to its
   * declared type, so a view with the matching id but another class throws ClassCastException
   * instead of being reported as missing.
   */
  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  /**
   * indicatorSeekBarAdd, indicatorSeekBarReduce and their _end counterparts are plain ImageView
   * fields; this class attaches no listeners to them or to any other view, it only holds the
   * references.
   */
  @NonNull
  public final ImageView indicatorSeekBarAdd;

  @NonNull
  public final ImageView indicatorSeekBarAddEnd;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBarEnd;

  @NonNull
  public final LinearLayout indicatorSeekBarLayout;

  @NonNull
  public final LinearLayout indicatorSeekBarLayoutEnd;

  @NonNull
  public final ImageView indicatorSeekBarReduce;

  @NonNull
  public final ImageView indicatorSeekBarReduceEnd;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBarTime;

  /**
   * Bound as a TimeValueGraphView from the ui.demo package, so the layout's view with this id must
   * be that class or a subclass.
   */
  @NonNull
  public final TimeValueGraphView lineChart;

  @NonNull
  public final NiceImageView niceImageViewSound;

  @NonNull
  public final NiceImageView niceImageViewWave;

  @NonNull
  public final NiceImageView playOrStop;

  /**
   * Bound separately from radioGroupForXinhao; bind does not check that the buttons sit inside
   * that group, only that each id exists under rootView.
   */
  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioGroup radioGroupForXinhao;

  @NonNull
  public final Button setting;

  /**
   * Typed as android.widget.Switch, so the view with this id must be that framework class or a
   * subclass.
   */
  @NonNull
  public final Switch switchButton;

  /**
   * Typed as plain View, so bind only requires that some view with the toolbar id exists, whatever
   * its class.
   */
  @NonNull
  public final View toolbar;

  /**
   * Private so that instances come only from bind, which passes the 27 views after checking each
   * one for null.
   */
  private NewHundunXinhaoAboutHzBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutHzHaoping, @NonNull Button baocunyinping,
      @NonNull TextView dangqianHz, @NonNull TextView hz, @NonNull TextView hzNumber,
      @NonNull TextView hzNumberEnd, @NonNull TextView hzNumberTime,
      @NonNull IndicatorSeekBar indicatorSeekBar, @NonNull ImageView indicatorSeekBarAdd,
      @NonNull ImageView indicatorSeekBarAddEnd, @NonNull IndicatorSeekBar indicatorSeekBarEnd,
      @NonNull LinearLayout indicatorSeekBarLayout,
      @NonNull LinearLayout indicatorSeekBarLayoutEnd, @NonNull ImageView indicatorSeekBarReduce,
      @NonNull ImageView indicatorSeekBarReduceEnd, @NonNull IndicatorSeekBar indicatorSeekBarTime,
      @NonNull TimeValueGraphView lineChart, @NonNull NiceImageView niceImageViewSound,
      @NonNull NiceImageView niceImageViewWave, @NonNull NiceImageView playOrStop,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2,
      @NonNull RadioButton radioButton3, @NonNull RadioGroup radioGroupForXinhao,
      @NonNull Button setting, @NonNull Switch switchButton, @NonNull View toolbar) {
    this.rootView = rootView;
    this.aboutHzHaoping = aboutHzHaoping;
    this.baocunyinping = baocunyinping;
    this.dangqianHz = dangqianHz;
    this.hz = hz;
    this.hzNumber = hzNumber;
    this.hzNumberEnd = hzNumberEnd;
    this.hzNumberTime = hzNumberTime;
    this.indicatorSeekBar = indicatorSeekBar;
    this.indicatorSeekBarAdd = indicatorSeekBarAdd;
    this.indicatorSeekBarAddEnd = indicatorSeekBarAddEnd;
    this.indicatorSeekBarEnd = indicatorSeekBarEnd;
    this.indicatorSeekBarLayout = indicatorSeekBarLayout;
    this.indicatorSeekBarLayoutEnd = indicatorSeekBarLayoutEnd;
    this.indicatorSeekBarReduce = indicatorSeekBarReduce;
    this.indicatorSeekBarReduceEnd = indicatorSeekBarReduceEnd;
    this.indicatorSeekBarTime = indicatorSeekBarTime;
    this.lineChart = lineChart;
    this.niceImageViewSound = niceImageViewSound;
    this.niceImageViewWave = niceImageViewWave;
    this.playOrStop = playOrStop;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioGroupForXinhao = radioGroupForXinhao;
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
  public static NewHundunXinhaoAboutHzBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML get no layout params; use the
    // three-argument overload to supply a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHundunXinhaoAboutHzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout's
    // root rather than parent; attaching then happens through addView, which throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.new_hundun_xinhao_about_hz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout file that lacks any required id fails here on its
    // first inflation.
    return bind(root);
  }

  @NonNull
  public static NewHundunXinhaoAboutHzBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each break skips the return and reaches the error code with id naming the missing view;
    // lookup order decides which id is reported when several are absent, e.g. if both hz and
    // setting are missing only hz is reported because it is checked earlier.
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

      id = R.id.dangqian_hz;
      TextView dangqianHz = ViewBindings.findChildViewById(rootView, id);
      if (dangqianHz == null) {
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

      id = R.id.hz_number_end;
      TextView hzNumberEnd = ViewBindings.findChildViewById(rootView, id);
      if (hzNumberEnd == null) {
        break missingId;
      }

      id = R.id.hz_number_time;
      TextView hzNumberTime = ViewBindings.findChildViewById(rootView, id);
      if (hzNumberTime == null) {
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

      id = R.id.indicatorSeekBarAdd_end;
      ImageView indicatorSeekBarAddEnd = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarAddEnd == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar_end;
      IndicatorSeekBar indicatorSeekBarEnd = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarEnd == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarLayout;
      LinearLayout indicatorSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarLayout_end;
      LinearLayout indicatorSeekBarLayoutEnd = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarLayoutEnd == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce;
      ImageView indicatorSeekBarReduce = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduce == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBarReduce_end;
      ImageView indicatorSeekBarReduceEnd = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarReduceEnd == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar_time;
      IndicatorSeekBar indicatorSeekBarTime = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarTime == null) {
        break missingId;
      }

      id = R.id.lineChart;
      TimeValueGraphView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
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

      id = R.id.radioButton1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      // The RadioGroup is looked up after all three RadioButton fields, so a missing button is
      // reported before a missing group.
      id = R.id.radioGroup_for_xinhao;
      RadioGroup radioGroupForXinhao = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupForXinhao == null) {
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

      // The last lookup; because its local is typed View, no cast can fail for it.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the cast of rootView throws
      // ClassCastException unless the layout root is a LinearLayout.
      return new NewHundunXinhaoAboutHzBinding((LinearLayout) rootView, aboutHzHaoping, baocunyinping,
          dangqianHz, hz, hzNumber, hzNumberEnd, hzNumberTime, indicatorSeekBar, indicatorSeekBarAdd,
          indicatorSeekBarAddEnd, indicatorSeekBarEnd, indicatorSeekBarLayout,
          indicatorSeekBarLayoutEnd, indicatorSeekBarReduce, indicatorSeekBarReduceEnd,
          indicatorSeekBarTime, lineChart, niceImageViewSound, niceImageViewWave, playOrStop,
          radioButton1, radioButton2, radioButton3, radioGroupForXinhao, setting, switchButton,
          toolbar);
    }
    // getResourceName turns the saved id into package:type/entry form, so a missing
    // radioGroup_for_xinhao gives a message ending in id/radioGroup_for_xinhao.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
