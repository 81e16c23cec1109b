/*
 * Binds synth_record_result_layout, a LinearLayout containing one ImageView and two TextViews,
 * exposed as mIvCloseDialog, tvRecDuration and tvShareNow. Both inflate overloads route to bind,
 * which finds the three views under the root and builds the binding only when all of them exist,
 * so a returned instance never holds a null view.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class SynthRecordResultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView tvRecDuration;

  @NonNull
  public final TextView tvShareNow;

  /**
   * Private so that bind's checks always run before construction; the two TextView parameters are
   * adjacent and of the same type, so swapping tvRecDuration and tvShareNow in the call would
   * compile yet bind the wrong views.
   */
  private SynthRecordResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView tvRecDuration,
      @NonNull TextView tvShareNow) {
    this.rootView = rootView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.tvRecDuration = tvRecDuration;
    this.tvShareNow = tvShareNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SynthRecordResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SynthRecordResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; it is added to parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.synth_record_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SynthRecordResultLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a layout missing only tv_share_now passes the first two
    // checks and breaks with id equal to R.id.tv_share_now.
    missingId: {
      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_rec_duration;
      TextView tvRecDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecDuration == null) {
        break missingId;
      }

      id = R.id.tv_share_now;
      TextView tvShareNow = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNow == null) {
        break missingId;
      }

      return new SynthRecordResultLayoutBinding((LinearLayout) rootView, mIvCloseDialog,
          tvRecDuration, tvShareNow);
    }
    // Putting the ID's resource name in the message makes the absent view identifiable from the
    // exception text alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
