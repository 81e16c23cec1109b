/*
 * Holds typed references to the views of the activity_anniversary_edit layout: a LinearLayout root
 * with text fields, two spinners, a reminder switch and three nested rows. The inflate overloads
 * inflate that layout and hand the root to bind. bind looks up the fifteen required children in a
 * fixed order and throws a NullPointerException naming the first absent one, or else builds the
 * object through the private constructor. Instances only store the references and return the root
 * from getRoot.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityAnniversaryEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnSave is a TextView, not a Button, so click handling on it goes through the
   * setOnClickListener that View provides.
   */
  @NonNull
  public final TextView btnSave;

  /**
   * First of six EditText fields; the binding sets no input type or text on them and only hands
   * out the references.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final EditText etRemindDays;

  @NonNull
  public final EditText etRemindTime;

  @NonNull
  public final EditText etTargetDate;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivBack;

  /**
   * layoutDateRow, layoutTimeRow and llRemindOptions are LinearLayouts nested inside the root,
   * found like any other child because findChildViewById skips only the root itself.
   */
  @NonNull
  public final LinearLayout layoutDateRow;

  @NonNull
  public final LinearLayout layoutTimeRow;

  @NonNull
  public final LinearLayout llRemindOptions;

  @NonNull
  public final Spinner spinnerRepeat;

  @NonNull
  public final Spinner spinnerType;

  /**
   * Typed as the appcompat SwitchCompat, so if the view with id switch_remind is a platform
   * Switch, the lookup fails with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchRemind;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reached only from bind, after all fifteen lookups succeeded.
   */
  private ActivityAnniversaryEditBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull EditText etEmail, @NonNull EditText etNote, @NonNull EditText etRemindDays,
      @NonNull EditText etRemindTime, @NonNull EditText etTargetDate, @NonNull EditText etTitle,
      @NonNull ImageView ivBack, @NonNull LinearLayout layoutDateRow,
      @NonNull LinearLayout layoutTimeRow, @NonNull LinearLayout llRemindOptions,
      @NonNull Spinner spinnerRepeat, @NonNull Spinner spinnerType,
      @NonNull SwitchCompat switchRemind, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etEmail = etEmail;
    this.etNote = etNote;
    this.etRemindDays = etRemindDays;
    this.etRemindTime = etRemindTime;
    this.etTargetDate = etTargetDate;
    this.etTitle = etTitle;
    this.ivBack = ivBack;
    this.layoutDateRow = layoutDateRow;
    this.layoutTimeRow = layoutTimeRow;
    this.llRemindOptions = llRemindOptions;
    this.spinnerRepeat = spinnerRepeat;
    this.spinnerType = spinnerType;
    this.switchRemind = switchRemind;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnniversaryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnniversaryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so a given parent only provides layout params; with
    // attachToParent true and parent null, the addView call below throws.
    View root = inflater.inflate(R.layout.activity_anniversary_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnniversaryEditBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor call and landing on the
    // error path below.
    missingId: {
      // Lookups run in field order, so if both btn_save and tv_title are missing, btn_save is the
      // id reported.
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.et_remind_days;
      EditText etRemindDays = ViewBindings.findChildViewById(rootView, id);
      if (etRemindDays == null) {
        break missingId;
      }

      id = R.id.et_remind_time;
      EditText etRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (etRemindTime == null) {
        break missingId;
      }

      id = R.id.et_target_date;
      EditText etTargetDate = ViewBindings.findChildViewById(rootView, id);
      if (etTargetDate == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_date_row;
      LinearLayout layoutDateRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateRow == null) {
        break missingId;
      }

      id = R.id.layout_time_row;
      LinearLayout layoutTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeRow == null) {
        break missingId;
      }

      id = R.id.ll_remind_options;
      LinearLayout llRemindOptions = ViewBindings.findChildViewById(rootView, id);
      if (llRemindOptions == null) {
        break missingId;
      }

      id = R.id.spinner_repeat;
      Spinner spinnerRepeat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRepeat == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.switch_remind;
      SwitchCompat switchRemind = ViewBindings.findChildViewById(rootView, id);
      if (switchRemind == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found, so a wrong root
      // type shows up as a ClassCastException at this point.
      return new ActivityAnniversaryEditBinding((LinearLayout) rootView, btnSave, etEmail, etNote,
          etRemindDays, etRemindTime, etTargetDate, etTitle, ivBack, layoutDateRow, layoutTimeRow,
          llRemindOptions, spinnerRepeat, spinnerType, switchRemind, tvTitle);
    }
    // Example: with et_email absent, the message reads "Missing required view with ID:
    // com.zenviria.hzsound:id/et_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
