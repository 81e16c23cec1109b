/*
 * Gives typed access to the views of the activity_aanalysis layout through public final fields,
 * filled once by bind, which both inflate overloads reach after inflating. The root must be a
 * RelativeLayout and serves both as getRoot and as activityAanalysis. The seven children are
 * looked up by id in a fixed order, and the first one not found aborts with a NullPointerException
 * naming it.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.soundanalysis.view.AnalysisViews;

public final class ActivityAanalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityAanalysis;

  /**
   * Typed as AnalysisViews, so the view under this id must be that class or a subclass of it for
   * the cast on assignment to succeed.
   */
  @NonNull
  public final AnalysisViews analysisView;

  @NonNull
  public final Button dbuttonc;

  @NonNull
  public final Button dbuttonp;

  @NonNull
  public final Button dbuttons;

  @NonNull
  public final EditText edittime;

  @NonNull
  public final LinearLayout secLinearLayout;

  /**
   * Bound from the id spinner_hz; the field takes the camel-case form of that id.
   */
  @NonNull
  public final Spinner spinnerHz;

  /**
   * Private so that only bind, after its null checks, creates instances.
   */
  private ActivityAanalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityAanalysis, @NonNull AnalysisViews analysisView,
      @NonNull Button dbuttonc, @NonNull Button dbuttonp, @NonNull Button dbuttons,
      @NonNull EditText edittime, @NonNull LinearLayout secLinearLayout,
      @NonNull Spinner spinnerHz) {
    this.rootView = rootView;
    this.activityAanalysis = activityAanalysis;
    this.analysisView = analysisView;
    this.dbuttonc = dbuttonc;
    this.dbuttonp = dbuttonp;
    this.dbuttons = dbuttons;
    this.edittime = edittime;
    this.secLinearLayout = secLinearLayout;
    this.spinnerHz = spinnerHz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAanalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAanalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout parameters are built for it. Attaching by hand keeps the
    // inflated root as the view given to bind, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_aanalysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAanalysisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-id check.
      RelativeLayout activityAanalysis = (RelativeLayout) rootView;

      id = R.id.analysisView;
      // Each lookup stores its id first, so a break leaves id pointing at the view that came back
      // null.
      AnalysisViews analysisView = ViewBindings.findChildViewById(rootView, id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.dbuttonc;
      Button dbuttonc = ViewBindings.findChildViewById(rootView, id);
      if (dbuttonc == null) {
        break missingId;
      }

      id = R.id.dbuttonp;
      Button dbuttonp = ViewBindings.findChildViewById(rootView, id);
      if (dbuttonp == null) {
        break missingId;
      }

      id = R.id.dbuttons;
      Button dbuttons = ViewBindings.findChildViewById(rootView, id);
      if (dbuttons == null) {
        break missingId;
      }

      id = R.id.edittime;
      EditText edittime = ViewBindings.findChildViewById(rootView, id);
      if (edittime == null) {
        break missingId;
      }

      id = R.id.secLinearLayout;
      LinearLayout secLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secLinearLayout == null) {
        break missingId;
      }

      id = R.id.spinner_hz;
      Spinner spinnerHz = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHz == null) {
        break missingId;
      }

      // The first two constructor arguments are the same root object.
      return new ActivityAanalysisBinding((RelativeLayout) rootView, activityAanalysis, analysisView,
          dbuttonc, dbuttonp, dbuttons, edittime, secLinearLayout, spinnerHz);
    }
    // id still holds the last id tried, which is the one that came back null. For example, if only
    // edittime is absent, all lookups before it pass and the message names edittime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
