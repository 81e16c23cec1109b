/*
 * Wraps the views of the cichang_layout resource so callers reach them as typed fields instead of
 * repeated lookups. Either inflate overload creates the view tree and hands its root to bind. bind
 * finds nine required children by id in a fixed order and passes them, with the root, to the
 * private constructor. A binding is built only when every field is non-null; if any child is
 * absent, bind throws instead of returning a partial object. The root must be a LinearLayout,
 * since bind casts it.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.GaugeView;
import com.zenviria.hzsound.ui.demo.TimeValueGraphView;

public final class CichangLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GaugeView mGaugeView;

  @NonNull
  public final TimeValueGraphView mTimeValueGraphView;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvAxisX;

  @NonNull
  public final TextView tvAxisY;

  @NonNull
  public final TextView tvAxisZ;

  @NonNull
  public final TextView tvPhoneUtNum;

  @NonNull
  public final TextView tvTrendLabel;

  @NonNull
  public final WebView webviewForXigua;

  private CichangLayoutBinding(@NonNull LinearLayout rootView, @NonNull GaugeView mGaugeView,
      @NonNull TimeValueGraphView mTimeValueGraphView, @NonNull View toolbar,
      @NonNull TextView tvAxisX, @NonNull TextView tvAxisY, @NonNull TextView tvAxisZ,
      @NonNull TextView tvPhoneUtNum, @NonNull TextView tvTrendLabel,
      @NonNull WebView webviewForXigua) {
    this.rootView = rootView;
    this.mGaugeView = mGaugeView;
    this.mTimeValueGraphView = mTimeValueGraphView;
    this.toolbar = toolbar;
    this.tvAxisX = tvAxisX;
    this.tvAxisY = tvAxisY;
    this.tvAxisZ = tvAxisZ;
    this.tvPhoneUtNum = tvPhoneUtNum;
    this.tvTrendLabel = tvTrendLabel;
    this.webviewForXigua = webviewForXigua;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CichangLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own attributes such as layout_width are not turned
    // into layout params here, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CichangLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the parent only supplies layout params
    // and the attach happens explicitly below. This keeps bind receiving the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.cichang_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CichangLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the value of the lookup in progress. Each break leaves this block with that value,
    // and the lines after it turn it into a resource name for the error.
    missingId: {
      id = R.id.mGaugeView;
      // The result is cast to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      GaugeView mGaugeView = ViewBindings.findChildViewById(rootView, id);
      if (mGaugeView == null) {
        break missingId;
      }

      id = R.id.mTimeValueGraphView;
      TimeValueGraphView mTimeValueGraphView = ViewBindings.findChildViewById(rootView, id);
      if (mTimeValueGraphView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as plain View, so any view class carrying this id is accepted.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_axis_x;
      TextView tvAxisX = ViewBindings.findChildViewById(rootView, id);
      if (tvAxisX == null) {
        break missingId;
      }

      id = R.id.tv_axis_y;
      TextView tvAxisY = ViewBindings.findChildViewById(rootView, id);
      if (tvAxisY == null) {
        break missingId;
      }

      id = R.id.tv_axis_z;
      TextView tvAxisZ = ViewBindings.findChildViewById(rootView, id);
      if (tvAxisZ == null) {
        break missingId;
      }

      id = R.id.tv_phone_ut_num;
      TextView tvPhoneUtNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneUtNum == null) {
        break missingId;
      }

      id = R.id.tv_trend_label;
      TextView tvTrendLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendLabel == null) {
        break missingId;
      }

      id = R.id.webview_for_xigua;
      WebView webviewForXigua = ViewBindings.findChildViewById(rootView, id);
      if (webviewForXigua == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CichangLayoutBinding((LinearLayout) rootView, mGaugeView, mTimeValueGraphView,
          toolbar, tvAxisX, tvAxisY, tvAxisZ, tvPhoneUtNum, tvTrendLabel, webviewForXigua);
    }
    // Lookups stop at the first missing view. If both tv_axis_y and tv_trend_label are absent, id
    // still holds tv_axis_y, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
