/*
 * Gives typed, final access to nineteen views of the fragment_laboratory layout, whose root is a
 * LinearLayout. Callers either inflate, which loads that layout and forwards the result to bind,
 * or call bind directly on an existing view tree. bind looks up the ids one by one in a fixed
 * order and builds the holder through the private constructor only when all of them are found.
 * Otherwise it throws an exception naming the first missing id. Nothing in the holder changes
 * after construction.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * There is no public constructor, so every instance comes from bind and therefore holds non-null
 * references in all its fields.
 */
public final class FragmentLaboratoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView adLayout;

  @NonNull
  public final RecyclerView adRecyclerView;

  @NonNull
  public final RecyclerView changyongRecyclerView;

  @NonNull
  public final CardView demoLayout;

  @NonNull
  public final RecyclerView demoRecyclerView;

  @NonNull
  public final ImageView ivArrowAd;

  @NonNull
  public final ImageView ivArrowAll;

  @NonNull
  public final ImageView ivArrowChangyong;

  @NonNull
  public final ImageView ivArrowDemo;

  @NonNull
  public final ImageView ivArrowVip;

  @NonNull
  public final LinearLayout layoutAdTitle;

  @NonNull
  public final LinearLayout layoutAllTitle;

  @NonNull
  public final LinearLayout layoutChangyongTitle;

  @NonNull
  public final LinearLayout layoutDemoTitle;

  @NonNull
  public final LinearLayout layoutVipTitle;

  @NonNull
  public final ImageView shiyansidedeng;

  @NonNull
  public final RecyclerView suoyouRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView vipRecyclerView;

  private FragmentLaboratoryBinding(@NonNull LinearLayout rootView, @NonNull CardView adLayout,
      @NonNull RecyclerView adRecyclerView, @NonNull RecyclerView changyongRecyclerView,
      @NonNull CardView demoLayout, @NonNull RecyclerView demoRecyclerView,
      @NonNull ImageView ivArrowAd, @NonNull ImageView ivArrowAll,
      @NonNull ImageView ivArrowChangyong, @NonNull ImageView ivArrowDemo,
      @NonNull ImageView ivArrowVip, @NonNull LinearLayout layoutAdTitle,
      @NonNull LinearLayout layoutAllTitle, @NonNull LinearLayout layoutChangyongTitle,
      @NonNull LinearLayout layoutDemoTitle, @NonNull LinearLayout layoutVipTitle,
      @NonNull ImageView shiyansidedeng, @NonNull RecyclerView suoyouRecyclerView,
      @NonNull TextView title, @NonNull RecyclerView vipRecyclerView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adRecyclerView = adRecyclerView;
    this.changyongRecyclerView = changyongRecyclerView;
    this.demoLayout = demoLayout;
    this.demoRecyclerView = demoRecyclerView;
    this.ivArrowAd = ivArrowAd;
    this.ivArrowAll = ivArrowAll;
    this.ivArrowChangyong = ivArrowChangyong;
    this.ivArrowDemo = ivArrowDemo;
    this.ivArrowVip = ivArrowVip;
    this.layoutAdTitle = layoutAdTitle;
    this.layoutAllTitle = layoutAllTitle;
    this.layoutChangyongTitle = layoutChangyongTitle;
    this.layoutDemoTitle = layoutDemoTitle;
    this.layoutVipTitle = layoutVipTitle;
    this.shiyansidedeng = shiyansidedeng;
    this.suoyouRecyclerView = suoyouRecyclerView;
    this.title = title;
    this.vipRecyclerView = vipRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout parameters generated
    // by that parent, while leaving the attach decision to the flag checked below.
    View root = inflater.inflate(R.layout.fragment_laboratory, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent. bind still
      // runs afterwards, so a missing view throws even though the root has already been added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Because id is assigned before each lookup, a break leaves it holding the missing view's id.
    // Example: if every view exists except iv_arrow_demo, the first eight lookups succeed, the
    // ninth breaks with id equal to R.id.iv_arrow_demo, and the code after the block reports it.
    missingId: {
      id = R.id.ad_layout;
      CardView adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_RecyclerView;
      RecyclerView adRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (adRecyclerView == null) {
        break missingId;
      }

      id = R.id.changyong_RecyclerView;
      RecyclerView changyongRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (changyongRecyclerView == null) {
        break missingId;
      }

      id = R.id.demo_layout;
      CardView demoLayout = ViewBindings.findChildViewById(rootView, id);
      if (demoLayout == null) {
        break missingId;
      }

      id = R.id.demo_RecyclerView;
      RecyclerView demoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (demoRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_arrow_ad;
      ImageView ivArrowAd = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAd == null) {
        break missingId;
      }

      id = R.id.iv_arrow_all;
      ImageView ivArrowAll = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAll == null) {
        break missingId;
      }

      id = R.id.iv_arrow_changyong;
      ImageView ivArrowChangyong = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowChangyong == null) {
        break missingId;
      }

      id = R.id.iv_arrow_demo;
      ImageView ivArrowDemo = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDemo == null) {
        break missingId;
      }

      id = R.id.iv_arrow_vip;
      ImageView ivArrowVip = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowVip == null) {
        break missingId;
      }

      id = R.id.layout_ad_title;
      LinearLayout layoutAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdTitle == null) {
        break missingId;
      }

      id = R.id.layout_all_title;
      LinearLayout layoutAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllTitle == null) {
        break missingId;
      }

      id = R.id.layout_changyong_title;
      LinearLayout layoutChangyongTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangyongTitle == null) {
        break missingId;
      }

      id = R.id.layout_demo_title;
      LinearLayout layoutDemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutDemoTitle == null) {
        break missingId;
      }

      id = R.id.layout_vip_title;
      LinearLayout layoutVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipTitle == null) {
        break missingId;
      }

      id = R.id.shiyansidedeng;
      ImageView shiyansidedeng = ViewBindings.findChildViewById(rootView, id);
      if (shiyansidedeng == null) {
        break missingId;
      }

      id = R.id.suoyou_RecyclerView;
      RecyclerView suoyouRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suoyouRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_RecyclerView;
      RecyclerView vipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipRecyclerView == null) {
        break missingId;
      }

      // Requires the view given to bind to be a LinearLayout; a view of another type fails this
      // cast with ClassCastException even when every child lookup succeeded.
      return new FragmentLaboratoryBinding((LinearLayout) rootView, adLayout, adRecyclerView,
          changyongRecyclerView, demoLayout, demoRecyclerView, ivArrowAd, ivArrowAll,
          ivArrowChangyong, ivArrowDemo, ivArrowVip, layoutAdTitle, layoutAllTitle,
          layoutChangyongTitle, layoutDemoTitle, layoutVipTitle, shiyansidedeng, suoyouRecyclerView,
          title, vipRecyclerView);
    }
    // Turns the numeric id into its resource name so the message is readable. It then throws
    // instead of returning, so no caller receives a holder with absent views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
