/*
 * Binds the single text view of the activity_info_rec layout under a RelativeLayout root. inflate
 * inflates the layout and then calls bind. bind looks up info_rec_tv and returns the binding only
 * when that view exists, otherwise it throws with the missing ID's resource name.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityInfoRecBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoRecTv;

  /**
   * Only bind calls this, and only once the text view has been found.
   */
  private ActivityInfoRecBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoRecTv) {
    this.rootView = rootView;
    this.infoRecTv = infoRecTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that addView does any attaching. With attachToParent true, a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_info_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoRecBinding bind(@NonNull View rootView) {
    int id;
    // A missing text view breaks out of this block and falls through to the throw below.
    missingId: {
      id = R.id.info_rec_tv;
      TextView infoRecTv = ViewBindings.findChildViewById(rootView, id);
      if (infoRecTv == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityInfoRecBinding((RelativeLayout) rootView, infoRecTv);
    }
    // The resource name, for example package:id/info_rec_tv, tells a maintainer which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
