/*
 * Binds the views of the multi_frequency_layout resource to typed fields, so callers reach each
 * keypad button, display text and tip panel without looking them up. Both inflate overloads end in
 * bind. bind finds every required child by id and throws a NullPointerException naming the first
 * id it cannot find; otherwise it hands all the views to the private constructor. The resulting
 * object never changes: its fields are final and set once, and getRoot returns the LinearLayout at
 * the top of the bound tree.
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
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Each instance holds references to views of one inflated tree for as long as the binding itself
 * is kept.
 */
public final class MultiFrequencyLayoutBinding implements ViewBinding {
  /**
   * The root of the bound tree, typed as LinearLayout because bind casts the view it receives to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAutoDial;

  @NonNull
  public final Button btnBackspace;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnRandom;

  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  @NonNull
  public final Button buttonA;

  @NonNull
  public final Button buttonB;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final Button buttonD;

  @NonNull
  public final Button buttonGjin;

  @NonNull
  public final Button buttonX;

  @NonNull
  public final TextView dangqianpinlv;

  @NonNull
  public final LinearLayout dangqianpinlvLayout;

  @NonNull
  public final TextView dialDisplay;

  @NonNull
  public final LinearLayout dtmfBottomTip;

  @NonNull
  public final LinearLayout multiFrequencyLayoutTip;

  @NonNull
  public final Button stop;

  /**
   * Declared as plain View, so whatever view class the layout puts under this id is accepted. Code
   * that needs a narrower type must cast it.
   */
  @NonNull
  public final View toolbar;

  private MultiFrequencyLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnAutoDial,
      @NonNull Button btnBackspace, @NonNull Button btnClear, @NonNull Button btnRandom,
      @NonNull Button button0, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull Button button5,
      @NonNull Button button6, @NonNull Button button7, @NonNull Button button8,
      @NonNull Button button9, @NonNull Button buttonA, @NonNull Button buttonB,
      @NonNull Button buttonC, @NonNull Button buttonD, @NonNull Button buttonGjin,
      @NonNull Button buttonX, @NonNull TextView dangqianpinlv,
      @NonNull LinearLayout dangqianpinlvLayout, @NonNull TextView dialDisplay,
      @NonNull LinearLayout dtmfBottomTip, @NonNull LinearLayout multiFrequencyLayoutTip,
      @NonNull Button stop, @NonNull View toolbar) {
    this.rootView = rootView;
    this.btnAutoDial = btnAutoDial;
    this.btnBackspace = btnBackspace;
    this.btnClear = btnClear;
    this.btnRandom = btnRandom;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonA = buttonA;
    this.buttonB = buttonB;
    this.buttonC = buttonC;
    this.buttonD = buttonD;
    this.buttonGjin = buttonGjin;
    this.buttonX = buttonX;
    this.dangqianpinlv = dangqianpinlv;
    this.dangqianpinlvLayout = dangqianpinlvLayout;
    this.dialDisplay = dialDisplay;
    this.dtmfBottomTip = dtmfBottomTip;
    this.multiFrequencyLayoutTip = multiFrequencyLayoutTip;
    this.stop = stop;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout_ attributes on the layout's root element are not turned into
   * layout params. Use the three-argument form when the container is known.
   */
  @NonNull
  public static MultiFrequencyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiFrequencyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. With true the inflater
    // would return the parent instead of the layout's own root, and bind must receive that root.
    // The parent is still given so the root's layout params fit that container.
    View root = inflater.inflate(R.layout.multi_frequency_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The view is added before bind
      // runs, so if an id is missing the view stays attached when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only on views from inflate. A view of a
   * different class under a listed id makes the typed assignment throw ClassCastException.
   */
  @NonNull
  public static MultiFrequencyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a forward jump. A failed lookup breaks out to the error path,
    // while reaching the end returns the binding. id is written before each lookup so that after a
    // break it still holds the id that failed.
    missingId: {
      id = R.id.btn_auto_dial;
      Button btnAutoDial = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoDial == null) {
        break missingId;
      }

      id = R.id.btn_backspace;
      Button btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If btn_clear and button5 were both absent, the search would
      // stop here and name only btn_clear; button5 is never checked.
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_random;
      Button btnRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.button0;
      Button button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.buttonA;
      Button buttonA = ViewBindings.findChildViewById(rootView, id);
      if (buttonA == null) {
        break missingId;
      }

      id = R.id.buttonB;
      Button buttonB = ViewBindings.findChildViewById(rootView, id);
      if (buttonB == null) {
        break missingId;
      }

      id = R.id.buttonC;
      Button buttonC = ViewBindings.findChildViewById(rootView, id);
      if (buttonC == null) {
        break missingId;
      }

      id = R.id.buttonD;
      Button buttonD = ViewBindings.findChildViewById(rootView, id);
      if (buttonD == null) {
        break missingId;
      }

      id = R.id.button_gjin;
      Button buttonGjin = ViewBindings.findChildViewById(rootView, id);
      if (buttonGjin == null) {
        break missingId;
      }

      id = R.id.button_x;
      Button buttonX = ViewBindings.findChildViewById(rootView, id);
      if (buttonX == null) {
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

      id = R.id.dial_display;
      TextView dialDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dialDisplay == null) {
        break missingId;
      }

      id = R.id.dtmf_bottom_tip;
      LinearLayout dtmfBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (dtmfBottomTip == null) {
        break missingId;
      }

      id = R.id.multi_frequency_layout_tip;
      LinearLayout multiFrequencyLayoutTip = ViewBindings.findChildViewById(rootView, id);
      if (multiFrequencyLayoutTip == null) {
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

      // The cast requires the root itself to be a LinearLayout. A layout with another outer
      // element fails here with ClassCastException, even after every child was found.
      return new MultiFrequencyLayoutBinding((LinearLayout) rootView, btnAutoDial, btnBackspace,
          btnClear, btnRandom, button0, button1, button2, button3, button4, button5, button6,
          button7, button8, button9, buttonA, buttonB, buttonC, buttonD, buttonGjin, buttonX,
          dangqianpinlv, dangqianpinlvLayout, dialDisplay, dtmfBottomTip, multiFrequencyLayoutTip,
          stop, toolbar);
    }
    // Only reached through a break, so id is the lookup that failed. getResourceName turns it into
    // a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never holds a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
