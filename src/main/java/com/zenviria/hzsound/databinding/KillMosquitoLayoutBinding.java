/*
 * Wraps an inflated kill_mosquito_layout view tree in one object that holds a typed, final
 * reference to each of sixteen required child views, plus the LinearLayout root. Callers either
 * use an inflate overload, which inflates the resource and passes the new tree to bind, or call
 * bind directly on an existing tree. In both cases bind finds every child before the private
 * constructor runs, so an instance exists only when all sixteen lookups succeeded and none of its
 * fields is null.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.SlideButton;

public final class KillMosquitoLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same object that was passed
   * to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final SlideButton SlideButton;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final SlideButton changliang;

  @NonNull
  public final CardView cleanWater;

  @NonNull
  public final RelativeLayout cleanWenzi;

  @NonNull
  public final TextView got;

  @NonNull
  public final WebView killMosquitoLayoutWebview;

  @NonNull
  public final NestedScrollView layou0;

  @NonNull
  public final ImageView startLayout;

  @NonNull
  public final RelativeLayout stopLayout;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tip2;

  /**
   * Typed as plain View, so callers that need a subclass must cast it themselves.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final RelativeLayout top;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private KillMosquitoLayoutBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar ProgressBar,
      @NonNull SlideButton SlideButton, @NonNull CardView cardView1, @NonNull CardView cardView2,
      @NonNull SlideButton changliang, @NonNull CardView cleanWater,
      @NonNull RelativeLayout cleanWenzi, @NonNull TextView got,
      @NonNull WebView killMosquitoLayoutWebview, @NonNull NestedScrollView layou0,
      @NonNull ImageView startLayout, @NonNull RelativeLayout stopLayout, @NonNull TextView tip,
      @NonNull TextView tip2, @NonNull View toolbar, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.SlideButton = SlideButton;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.changliang = changliang;
    this.cleanWater = cleanWater;
    this.cleanWenzi = cleanWenzi;
    this.got = got;
    this.killMosquitoLayoutWebview = killMosquitoLayoutWebview;
    this.layou0 = layou0;
    this.startLayout = startLayout;
    this.stopLayout = stopLayout;
    this.tip = tip;
    this.tip2 = tip2;
    this.toolbar = toolbar;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KillMosquitoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KillMosquitoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so it returns the layout's own root
    // rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.kill_mosquito_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KillMosquitoLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the exception below can name its id.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root itself never matches one of
      // these ids.
      id = R.id.ProgressBar;
      ProgressBar ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.SlideButton;
      SlideButton SlideButton = ViewBindings.findChildViewById(rootView, id);
      if (SlideButton == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.changliang;
      SlideButton changliang = ViewBindings.findChildViewById(rootView, id);
      if (changliang == null) {
        break missingId;
      }

      id = R.id.cleanWater;
      CardView cleanWater = ViewBindings.findChildViewById(rootView, id);
      if (cleanWater == null) {
        break missingId;
      }

      id = R.id.clean_wenzi;
      RelativeLayout cleanWenzi = ViewBindings.findChildViewById(rootView, id);
      if (cleanWenzi == null) {
        break missingId;
      }

      id = R.id.got;
      TextView got = ViewBindings.findChildViewById(rootView, id);
      if (got == null) {
        break missingId;
      }

      id = R.id.kill_mosquito_layout_webview;
      WebView killMosquitoLayoutWebview = ViewBindings.findChildViewById(rootView, id);
      if (killMosquitoLayoutWebview == null) {
        break missingId;
      }

      id = R.id.layou0;
      NestedScrollView layou0 = ViewBindings.findChildViewById(rootView, id);
      if (layou0 == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child was found.
      return new KillMosquitoLayoutBinding((LinearLayout) rootView, ProgressBar, SlideButton,
          cardView1, cardView2, changliang, cleanWater, cleanWenzi, got, killMosquitoLayoutWebview,
          layou0, startLayout, stopLayout, tip, tip2, toolbar, top);
    }
    // Reached only through a break, so id still holds the id that failed; getResourceName turns it
    // into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException rather than a dedicated type, so a
    // caller that wants to recover must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
