/*
 * Gives typed access to the views of the new_xigua_jiance_hz_layout layout, whose root is a
 * LinearLayout, so callers read fields instead of searching the tree themselves. Callers get an
 * instance either from inflate, which builds the layout and hands its root to bind, or from bind
 * directly on a view that is already inflated. bind looks up seventeen child views in a fixed
 * order and stops at the first absent one with a NullPointerException naming its resource id. The
 * four proportion rows are stored as ItemXiguaProportionBinding objects rather than as plain
 * views.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.fftpack.WatermelonWaveView;

/**
 * The constructor is private, so every instance comes from bind, and each field is final and set
 * exactly once there.
 */
public final class NewXiguaJianceHzLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dangqianHz;

  @NonNull
  public final ItemXiguaProportionBinding itemModerate;

  @NonNull
  public final ItemXiguaProportionBinding itemOver;

  @NonNull
  public final ItemXiguaProportionBinding itemRaw;

  @NonNull
  public final ItemXiguaProportionBinding itemRipe;

  @NonNull
  public final LinearLayout layoutProportions;

  @NonNull
  public final Button newXiguaJianceHzLayoutStart;

  @NonNull
  public final ProgressBar progressConfidence;

  /**
   * A custom view type, so the view carrying this id must be a WatermelonWaveView, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WatermelonWaveView realtimeWaveform;

  /**
   * Typed as a plain View, so callers need a cast to use anything beyond the View methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvConfidence;

  @NonNull
  public final TextView tvDb;

  @NonNull
  public final TextView tvMainFreq;

  @NonNull
  public final TextView tvRipenessBadge;

  @NonNull
  public final TextView tvSampleCount;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final WebView webviewForXigua;

  private NewXiguaJianceHzLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dangqianHz, @NonNull ItemXiguaProportionBinding itemModerate,
      @NonNull ItemXiguaProportionBinding itemOver, @NonNull ItemXiguaProportionBinding itemRaw,
      @NonNull ItemXiguaProportionBinding itemRipe, @NonNull LinearLayout layoutProportions,
      @NonNull Button newXiguaJianceHzLayoutStart, @NonNull ProgressBar progressConfidence,
      @NonNull WatermelonWaveView realtimeWaveform, @NonNull View toolbar,
      @NonNull TextView tvConfidence, @NonNull TextView tvDb, @NonNull TextView tvMainFreq,
      @NonNull TextView tvRipenessBadge, @NonNull TextView tvSampleCount,
      @NonNull TextView tvStatusHint, @NonNull WebView webviewForXigua) {
    this.rootView = rootView;
    this.dangqianHz = dangqianHz;
    this.itemModerate = itemModerate;
    this.itemOver = itemOver;
    this.itemRaw = itemRaw;
    this.itemRipe = itemRipe;
    this.layoutProportions = layoutProportions;
    this.newXiguaJianceHzLayoutStart = newXiguaJianceHzLayoutStart;
    this.progressConfidence = progressConfidence;
    this.realtimeWaveform = realtimeWaveform;
    this.toolbar = toolbar;
    this.tvConfidence = tvConfidence;
    this.tvDb = tvDb;
    this.tvMainFreq = tvMainFreq;
    this.tvRipenessBadge = tvRipenessBadge;
    this.tvSampleCount = tvSampleCount;
    this.tvStatusHint = tvStatusHint;
    this.webviewForXigua = webviewForXigua;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the same type bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent, so the root receives no layout params from a container.
   */
  @NonNull
  public static NewXiguaJianceHzLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewXiguaJianceHzLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent, which bind needs; a non-null parent still lets the root get layout params suited
    // to it.
    View root = inflater.inflate(R.layout.new_xigua_jiance_hz_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view whose root is a LinearLayout containing all these ids; a root of
   * another type makes the cast in the return statement throw ClassCastException.
   */
  @NonNull
  public static NewXiguaJianceHzLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its resource id in id before the lookup, so breaking out of this block
    // leaves id set to the view that was absent, which the code after the block reports.
    missingId: {
      id = R.id.dangqian_hz;
      TextView dangqianHz = ViewBindings.findChildViewById(rootView, id);
      if (dangqianHz == null) {
        break missingId;
      }

      id = R.id.item_moderate;
      View itemModerate = ViewBindings.findChildViewById(rootView, id);
      if (itemModerate == null) {
        break missingId;
      }
      // The nested row is passed to ItemXiguaProportionBinding.bind, and that binding, not the raw
      // view, goes to the constructor; the other three rows are handled the same way.
      ItemXiguaProportionBinding binditemModerate = ItemXiguaProportionBinding.bind(itemModerate);

      id = R.id.item_over;
      View itemOver = ViewBindings.findChildViewById(rootView, id);
      if (itemOver == null) {
        break missingId;
      }
      ItemXiguaProportionBinding binditemOver = ItemXiguaProportionBinding.bind(itemOver);

      id = R.id.item_raw;
      View itemRaw = ViewBindings.findChildViewById(rootView, id);
      if (itemRaw == null) {
        break missingId;
      }
      ItemXiguaProportionBinding binditemRaw = ItemXiguaProportionBinding.bind(itemRaw);

      id = R.id.item_ripe;
      View itemRipe = ViewBindings.findChildViewById(rootView, id);
      if (itemRipe == null) {
        break missingId;
      }
      ItemXiguaProportionBinding binditemRipe = ItemXiguaProportionBinding.bind(itemRipe);

      id = R.id.layout_proportions;
      LinearLayout layoutProportions = ViewBindings.findChildViewById(rootView, id);
      if (layoutProportions == null) {
        break missingId;
      }

      id = R.id.new_xigua_jiance_hz_layout_start;
      Button newXiguaJianceHzLayoutStart = ViewBindings.findChildViewById(rootView, id);
      if (newXiguaJianceHzLayoutStart == null) {
        break missingId;
      }

      id = R.id.progress_confidence;
      ProgressBar progressConfidence = ViewBindings.findChildViewById(rootView, id);
      if (progressConfidence == null) {
        break missingId;
      }

      id = R.id.realtime_waveform;
      WatermelonWaveView realtimeWaveform = ViewBindings.findChildViewById(rootView, id);
      if (realtimeWaveform == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confidence;
      TextView tvConfidence = ViewBindings.findChildViewById(rootView, id);
      if (tvConfidence == null) {
        break missingId;
      }

      id = R.id.tv_db;
      TextView tvDb = ViewBindings.findChildViewById(rootView, id);
      if (tvDb == null) {
        break missingId;
      }

      id = R.id.tv_main_freq;
      TextView tvMainFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvMainFreq == null) {
        break missingId;
      }

      id = R.id.tv_ripeness_badge;
      TextView tvRipenessBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRipenessBadge == null) {
        break missingId;
      }

      id = R.id.tv_sample_count;
      TextView tvSampleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleCount == null) {
        break missingId;
      }

      id = R.id.tv_status_hint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      id = R.id.webview_for_xigua;
      WebView webviewForXigua = ViewBindings.findChildViewById(rootView, id);
      if (webviewForXigua == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found their view.
      return new NewXiguaJianceHzLayoutBinding((LinearLayout) rootView, dangqianHz,
          binditemModerate, binditemOver, binditemRaw, binditemRipe, layoutProportions,
          newXiguaJianceHzLayoutStart, progressConfidence, realtimeWaveform, toolbar, tvConfidence,
          tvDb, tvMainFreq, tvRipenessBadge, tvSampleCount, tvStatusHint, webviewForXigua);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_db gives a
    // message ending in id/tv_db.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
