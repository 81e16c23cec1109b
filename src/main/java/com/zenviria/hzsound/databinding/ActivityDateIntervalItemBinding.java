/*
 * Binds the activity_date_interval_item layout. inflate builds the view tree and passes it to
 * bind, which finds each required child by id and gives them all to the private constructor. A
 * binding is created only if every child is present; otherwise bind throws a NullPointerException
 * naming the first missing id in lookup order. The root must be a LinearLayout, but that cast
 * happens only after all child lookups, when the constructor is called.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityDateIntervalItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields, it is not found by id but is the view handed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout conversionContainer;

  @NonNull
  public final TextView dayShow;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final GridLayout gridlayout1;

  @NonNull
  public final TextView hourShow;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteShow;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView monthShow;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as plain View, so the view under the toolbar id may be of any class and its assignment
   * in bind can never throw ClassCastException.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView yearShow;

  @NonNull
  public final TextView yearText;

  /**
   * Private, so instances come only from bind once all 17 children were found. It only stores the
   * references.
   */
  private ActivityDateIntervalItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout conversionContainer, @NonNull TextView dayShow,
      @NonNull TextView dayText, @NonNull EditText editText1, @NonNull EditText editText2,
      @NonNull GridLayout gridlayout1, @NonNull TextView hourShow, @NonNull TextView hourText,
      @NonNull TextView minuteShow, @NonNull TextView minuteText, @NonNull TextView monthShow,
      @NonNull TextView monthText, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull View toolbar, @NonNull TextView yearShow, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.conversionContainer = conversionContainer;
    this.dayShow = dayShow;
    this.dayText = dayText;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.gridlayout1 = gridlayout1;
    this.hourShow = hourShow;
    this.hourText = hourText;
    this.minuteShow = minuteShow;
    this.minuteText = minuteText;
    this.monthShow = monthShow;
    this.monthText = monthText;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.yearShow = yearShow;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDateIntervalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have nothing to resolve against, and the
    // view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDateIntervalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the inflated root. attachToRoot stays
    // false so this call returns the layout's root, which bind expects, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_date_interval_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDateIntervalItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup breaks out of the block, id names the child
    // that was missing.
    int id;
    missingId: {
      // No cast of the root happens before this point. The first check is for
      // conversion_container, so a wrong root type is not detected until every child is found.
      id = R.id.conversion_container;
      RelativeLayout conversionContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversionContainer == null) {
        // Exits the labeled block and skips every later lookup, so only the first absent id in
        // this order reaches the exception message.
        break missingId;
      }

      id = R.id.day_show;
      TextView dayShow = ViewBindings.findChildViewById(rootView, id);
      if (dayShow == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.editText1;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.gridlayout1;
      GridLayout gridlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (gridlayout1 == null) {
        break missingId;
      }

      id = R.id.hour_show;
      TextView hourShow = ViewBindings.findChildViewById(rootView, id);
      if (hourShow == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.minute_show;
      TextView minuteShow = ViewBindings.findChildViewById(rootView, id);
      if (minuteShow == null) {
        break missingId;
      }

      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.month_show;
      TextView monthShow = ViewBindings.findChildViewById(rootView, id);
      if (monthShow == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Any view type passes this check; only an absent id breaks out.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.year_show;
      TextView yearShow = ViewBindings.findChildViewById(rootView, id);
      if (yearShow == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all 17 children were found. A root of
      // another type throws ClassCastException at this point instead of the missing-id exception.
      return new ActivityDateIntervalItemBinding((LinearLayout) rootView, conversionContainer,
          dayShow, dayText, editText1, editText2, gridlayout1, hourShow, hourText, minuteShow,
          minuteText, monthShow, monthText, textView1, textView2, toolbar, yearShow, yearText);
    }
    // Reached only through a break, so id is the missing child's id, which getResourceName
    // converts to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
