/*
 * Gives typed, non-null references to the eight child views of the activity_bmi_calculator_layout
 * layout, whose root is a LinearLayout. The inflate overloads inflate the layout and pass its root
 * to bind. bind finds each child by id and builds the binding only when none is missing; otherwise
 * it throws NullPointerException naming the first missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.WheelView;

public final class ActivityBmiCalculatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton ToggleButton01;

  @NonNull
  public final WheelView p1;

  @NonNull
  public final WheelView p2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView txtvcater;

  @NonNull
  public final TextView txtvresult;

  /**
   * Private, so bind is its only caller. The two WheelView parameters and the four TextView
   * parameters are positional, so their order must match the call in bind or fields get the wrong
   * views.
   */
  private ActivityBmiCalculatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton ToggleButton01, @NonNull WheelView p1, @NonNull WheelView p2,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View toolbar,
      @NonNull TextView txtvcater, @NonNull TextView txtvresult) {
    this.rootView = rootView;
    this.ToggleButton01 = ToggleButton01;
    this.p1 = p1;
    this.p2 = p2;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.toolbar = toolbar;
    this.txtvcater = txtvcater;
    this.txtvresult = txtvresult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBmiCalculatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBmiCalculatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflated root rather than parent reaches
    // bind. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_bmi_calculator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout because of the cast before the constructor call;
   * otherwise ClassCastException is thrown.
   */
  @NonNull
  public static ActivityBmiCalculatorLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the first missing id in this order.
    // A view that has one of these ids but the wrong type throws ClassCastException at the
    // assignment instead of breaking out.
    missingId: {
      id = R.id.ToggleButton01;
      ToggleButton ToggleButton01 = ViewBindings.findChildViewById(rootView, id);
      if (ToggleButton01 == null) {
        break missingId;
      }

      id = R.id.p1;
      WheelView p1 = ViewBindings.findChildViewById(rootView, id);
      if (p1 == null) {
        break missingId;
      }

      id = R.id.p2;
      WheelView p2 = ViewBindings.findChildViewById(rootView, id);
      if (p2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Typed as View, so a view of any type with this id passes.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtvcater;
      TextView txtvcater = ViewBindings.findChildViewById(rootView, id);
      if (txtvcater == null) {
        break missingId;
      }

      id = R.id.txtvresult;
      TextView txtvresult = ViewBindings.findChildViewById(rootView, id);
      if (txtvresult == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded, so no argument is null.
      return new ActivityBmiCalculatorLayoutBinding((LinearLayout) rootView, ToggleButton01, p1, p2,
          textView2, textView3, toolbar, txtvcater, txtvresult);
    }
    // The message carries the full resource name, for example "com.zenviria.hzsound:id/p1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
