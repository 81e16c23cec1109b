/*
 * Keeps final references to the eight views of the fragment_clean_water layout under a
 * RelativeLayout root. The inflate overloads inflate that layout and delegate to bind, which
 * checks each id in order and either constructs the holder or throws naming the first absent view.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class FragmentCleanWaterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named like its type, and a variable obscures a type of the same name. Within this class a
   * qualified name beginning with ProgressBar therefore resolves to this field, not to the widget
   * class.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cleanWater;

  @NonNull
  public final ImageView doneLayout;

  @NonNull
  public final ImageView startLayout;

  @NonNull
  public final RelativeLayout stopLayout;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tip2;

  /**
   * Only bind calls this, after all eight lookups succeeded, so no argument is checked here.
   */
  private FragmentCleanWaterBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull CardView cardView1, @NonNull CardView cleanWater,
      @NonNull ImageView doneLayout, @NonNull ImageView startLayout,
      @NonNull RelativeLayout stopLayout, @NonNull TextView tip, @NonNull TextView tip2) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.cardView1 = cardView1;
    this.cleanWater = cleanWater;
    this.doneLayout = doneLayout;
    this.startLayout = startLayout;
    this.stopLayout = stopLayout;
    this.tip = tip;
    this.tip2 = tip2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCleanWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and attachToParent false: the root gets no container layout
    // parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleanWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters without attaching the root; addView below
    // attaches only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_clean_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCleanWaterBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Example: with every view present except done_layout, the checks for ProgressBar, cardView1
    // and cleanWater pass. The fourth check breaks out with id set to R.id.done_layout, and the
    // exception below reports that id's resource name.
    missingId: {
      id = R.id.ProgressBar;
      ProgressBar ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cleanWater;
      CardView cleanWater = ViewBindings.findChildViewById(rootView, id);
      if (cleanWater == null) {
        break missingId;
      }

      id = R.id.done_layout;
      ImageView doneLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.start_layout;
      ImageView startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.stop_layout;
      RelativeLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; otherwise this cast fails with
      // ClassCastException after all eight lookups have succeeded.
      return new FragmentCleanWaterBinding((RelativeLayout) rootView, ProgressBar, cardView1,
          cleanWater, doneLayout, startLayout, stopLayout, tip, tip2);
    }
    // Converts the numeric id into its resource name so the message is readable, then throws
    // instead of returning, so no caller gets a holder with absent views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
