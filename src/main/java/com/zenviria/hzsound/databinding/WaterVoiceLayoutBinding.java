/*
 * Binds the water_voice_layout resource: a LinearLayout root with a btn_stop_all TextView, three
 * TextViews with the ids chip_15, chip_30 and chip_60, a RecyclerView, a timeLayout LinearLayout
 * with a time TextView, a tip_header TextView and a view with the id toolbar. inflate inflates the
 * resource and calls bind, which resolves the nine children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Once built, the binding holds every
 * child in a final field, so no lookup repeats.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * 带有时间选择的水声模拟器
 */
public final class WaterVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStopAll;

  @NonNull
  public final TextView chip15;

  @NonNull
  public final TextView chip30;

  @NonNull
  public final TextView chip60;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView tipHeader;

  /**
   * Declared as plain View rather than a toolbar class, so bind accepts whatever view carries the
   * id toolbar, and callers that need toolbar methods must cast.
   */
  @NonNull
  public final View toolbar;

  private WaterVoiceLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStopAll,
      @NonNull TextView chip15, @NonNull TextView chip30, @NonNull TextView chip60,
      @NonNull RecyclerView recyclerView, @NonNull TextView time, @NonNull LinearLayout timeLayout,
      @NonNull TextView tipHeader, @NonNull View toolbar) {
    this.rootView = rootView;
    this.btnStopAll = btnStopAll;
    this.chip15 = chip15;
    this.chip30 = chip30;
    this.chip60 = chip60;
    this.recyclerView = recyclerView;
    this.time = time;
    this.timeLayout = timeLayout;
    this.tipHeader = tipHeader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the root takes its layout params from it, yet it is attached only by
    // the addView below, and only when asked.
    View root = inflater.inflate(R.layout.water_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterVoiceLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup assigns id before searching, so a break leaves id at the first missing view.
    // With btn_stop_all found and chip_15 missing, the message reports chip_15 even if later views
    // are also absent.
    missingId: {
      id = R.id.btn_stop_all;
      TextView btnStopAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStopAll == null) {
        break missingId;
      }

      id = R.id.chip_15;
      TextView chip15 = ViewBindings.findChildViewById(rootView, id);
      if (chip15 == null) {
        break missingId;
      }

      id = R.id.chip_30;
      TextView chip30 = ViewBindings.findChildViewById(rootView, id);
      if (chip30 == null) {
        break missingId;
      }

      id = R.id.chip_60;
      TextView chip60 = ViewBindings.findChildViewById(rootView, id);
      if (chip60 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tip_header;
      TextView tipHeader = ViewBindings.findChildViewById(rootView, id);
      if (tipHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Being untyped, this lookup can fail only by returning null, never by a class mismatch.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes bind got this layout's LinearLayout root; another type throws
      // ClassCastException here.
      return new WaterVoiceLayoutBinding((LinearLayout) rootView, btnStopAll, chip15, chip30,
          chip60, recyclerView, time, timeLayout, tipHeader, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
