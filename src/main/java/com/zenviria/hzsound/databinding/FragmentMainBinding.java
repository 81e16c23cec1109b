/*
 * Holds typed references to the children of the fragment_main layout so callers reach them without
 * their own findViewById calls. Both inflate overloads build the view tree and hand its root to
 * bind. A caller that already has an inflated root can call bind directly. bind looks up each
 * required child by id in field order, casts the root to ScrollView and passes everything to the
 * private constructor. A child that cannot be found ends the process with a NullPointerException
 * naming the first absent id, and no partial binding is returned.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.PlayingInfoView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

/**
 * Implements ViewBinding, whose contract is getRoot. Every view field is final and set once in the
 * constructor, so a binding cannot later be pointed at a different view tree.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ScrollView, so the layout's top element must be a
   * ScrollView or a subclass, or binding fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button baocunyinping;

  @NonNull
  public final LinearLayout baocunyinpingLayout;

  @NonNull
  public final TextView bofangXingxi;

  /**
   * The six btnMinus and btnPlus fields are looked up as TextView. The layout elements may be
   * TextView or any subclass, Button included; another view class under these ids breaks the cast
   * in bind.
   */
  @NonNull
  public final TextView btnMinus10;

  @NonNull
  public final TextView btnMinus20;

  @NonNull
  public final TextView btnMinus5;

  @NonNull
  public final TextView btnPlus10;

  @NonNull
  public final TextView btnPlus20;

  @NonNull
  public final TextView btnPlus5;

  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final Button fenxiangyinping;

  @NonNull
  public final TextView hz;

  /**
   * Shares the id hz_number with a field in FragmentMultiFrequencyBinding, which reads it as a
   * TextView. Here the element in fragment_main must be an EditText or a subclass for the cast in
   * bind to pass.
   */
  @NonNull
  public final EditText hzNumber;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  @NonNull
  public final ImageView indicatorSeekBarAdd;

  @NonNull
  public final LinearLayout indicatorSeekBarLayout;

  @NonNull
  public final ImageView indicatorSeekBarReduce;

  @NonNull
  public final NiceImageView niceImageLiti;

  @NonNull
  public final NiceImageView niceImageViewCenter;

  @NonNull
  public final NiceImageView niceImageViewSound;

  @NonNull
  public final NiceImageView niceImageViewWave;

  @NonNull
  public final TextView pashTip;

  @NonNull
  public final NiceImageView playOrStop;

  @NonNull
  public final PlayingInfoView playingInfoView;

  @NonNull
  public final LinearLayout quickAdjustLayout;

  @NonNull
  public final RelativeLayout topIconLayout;

  /**
   * Private, so the only way in is bind, which has already checked each argument for null. The
   * constructor itself checks nothing and just stores the references.
   */
  private FragmentMainBinding(@NonNull ScrollView rootView, @NonNull Button baocunyinping,
      @NonNull LinearLayout baocunyinpingLayout, @NonNull TextView bofangXingxi,
      @NonNull TextView btnMinus10, @NonNull TextView btnMinus20, @NonNull TextView btnMinus5,
      @NonNull TextView btnPlus10, @NonNull TextView btnPlus20, @NonNull TextView btnPlus5,
      @NonNull LinearLayout constraintLayout, @NonNull Button fenxiangyinping, @NonNull TextView hz,
      @NonNull EditText hzNumber, @NonNull IndicatorSeekBar indicatorSeekBar,
      @NonNull ImageView indicatorSeekBarAdd, @NonNull LinearLayout indicatorSeekBarLayout,
      @NonNull ImageView indicatorSeekBarReduce, @NonNull NiceImageView niceImageLiti,
      @NonNull NiceImageView niceImageViewCenter, @NonNull NiceImageView niceImageViewSound,
      @NonNull NiceImageView niceImageViewWave, @NonNull TextView pashTip,
      @NonNull NiceImageView playOrStop, @NonNull PlayingInfoView playingInfoView,
      @NonNull LinearLayout quickAdjustLayout, @NonNull RelativeLayout topIconLayout) {
    this.rootView = rootView;
    this.baocunyinping = baocunyinping;
    this.baocunyinpingLayout = baocunyinpingLayout;
    this.bofangXingxi = bofangXingxi;
    this.btnMinus10 = btnMinus10;
    this.btnMinus20 = btnMinus20;
    this.btnMinus5 = btnMinus5;
    this.btnPlus10 = btnPlus10;
    this.btnPlus20 = btnPlus20;
    this.btnPlus5 = btnPlus5;
    this.constraintLayout = constraintLayout;
    this.fenxiangyinping = fenxiangyinping;
    this.hz = hz;
    this.hzNumber = hzNumber;
    this.indicatorSeekBar = indicatorSeekBar;
    this.indicatorSeekBarAdd = indicatorSeekBarAdd;
    this.indicatorSeekBarLayout = indicatorSeekBarLayout;
    this.indicatorSeekBarReduce = indicatorSeekBarReduce;
    this.niceImageLiti = niceImageLiti;
    this.niceImageViewCenter = niceImageViewCenter;
    this.niceImageViewSound = niceImageViewSound;
    this.niceImageViewWave = niceImageViewWave;
    this.pashTip = pashTip;
    this.playOrStop = playOrStop;
    this.playingInfoView = playingInfoView;
    this.quickAdjustLayout = quickAdjustLayout;
    this.topIconLayout = topIconLayout;
  }

  /**
   * Returns the same ScrollView that bind received. It narrows the View return type of
   * ViewBinding.getRoot, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but with attachToRoot false. That way LayoutInflater returns the
   * layout's own root rather than the parent, while a non-null parent still supplies layout
   * params. Attachment is then done by hand with addView. parent must be non-null whenever
   * attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in field order and stops at the first one missing, so a layout with
   * several missing ids reports only one. For example, if both hz and pash_tip are absent, the
   * lookups for baocunyinping through fenxiangyinping succeed, id is left at R.id.hz, and the
   * message names hz.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.baocunyinping;
      // findChildViewById returns null when no descendant of rootView has the id. Its generic
      // result is cast to Button at this assignment, so a view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      Button baocunyinping = ViewBindings.findChildViewById(rootView, id);
      if (baocunyinping == null) {
        break missingId;
      }

      id = R.id.baocunyinping_layout;
      LinearLayout baocunyinpingLayout = ViewBindings.findChildViewById(rootView, id);
      if (baocunyinpingLayout == null) {
        break missingId;
      }

      id = R.id.bofangXingxi;
      TextView bofangXingxi = ViewBindings.findChildViewById(rootView, id);
      if (bofangXingxi == null) {
        break missingId;
      }

      id = R.id.btnMinus10;
      TextView btnMinus10 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus10 == null) {
        break missingId;
      }

      id = R.id.btnMinus20;
      TextView btnMinus20 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus20 == null) {
        break missingId;
      }

      id = R.id.btnMinus5;
      TextView btnMinus5 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus5 == null) {
        break missingId;
      }

      id = R.id.btnPlus10;
      TextView btnPlus10 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus10 == null) {
        break missingId;
      }

      id = R.id.btnPlus20;
      TextView btnPlus20 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus20 == null) {
        break missingId;
      }

      id = R.id.btnPlus5;
      TextView btnPlus5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus5 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      LinearLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fenxiangyinping;
      Button fenxiangyinping = ViewBindings.findChildViewById(rootView, id);
      if (fenxiangyinping == null) {
        break missingId;
      }

      id = R.id.hz;
      TextView hz = ViewBindings.findChildViewById(rootView, id);
      if (hz == null) {
        break missingId;
      }

      id = R.id.hz_number;
      EditText hzNumber = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.niceImageLiti;
      NiceImageView niceImageLiti = ViewBindings.findChildViewById(rootView, id);
      if (niceImageLiti == null) {
        break missingId;
      }

      id = R.id.niceImageViewCenter;
      NiceImageView niceImageViewCenter = ViewBindings.findChildViewById(rootView, id);
      if (niceImageViewCenter == null) {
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

      id = R.id.pash_tip;
      TextView pashTip = ViewBindings.findChildViewById(rootView, id);
      if (pashTip == null) {
        break missingId;
      }

      id = R.id.playOrStop;
      NiceImageView playOrStop = ViewBindings.findChildViewById(rootView, id);
      if (playOrStop == null) {
        break missingId;
      }

      id = R.id.playingInfoView;
      PlayingInfoView playingInfoView = ViewBindings.findChildViewById(rootView, id);
      if (playingInfoView == null) {
        break missingId;
      }

      id = R.id.quickAdjustLayout;
      LinearLayout quickAdjustLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickAdjustLayout == null) {
        break missingId;
      }

      id = R.id.topIconLayout;
      RelativeLayout topIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (topIconLayout == null) {
        break missingId;
      }

      // The root is cast only after all child lookups have passed, so a root of the wrong class is
      // reported only when the layout has every required child.
      return new FragmentMainBinding((ScrollView) rootView, baocunyinping, baocunyinpingLayout,
          bofangXingxi, btnMinus10, btnMinus20, btnMinus5, btnPlus10, btnPlus20, btnPlus5,
          constraintLayout, fenxiangyinping, hz, hzNumber, indicatorSeekBar, indicatorSeekBarAdd,
          indicatorSeekBarLayout, indicatorSeekBarReduce, niceImageLiti, niceImageViewCenter,
          niceImageViewSound, niceImageViewWave, pashTip, playOrStop, playingInfoView,
          quickAdjustLayout, topIconLayout);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message,
    // e.g. "com.zenviria.hzsound:id/hz_number" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it leaves both inflate overloads as well, with no
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
