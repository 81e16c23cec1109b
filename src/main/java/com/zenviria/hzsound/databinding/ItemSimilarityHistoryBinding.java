/*
 * Binds the item_similarity_history layout, a LinearLayout root with seven TextViews, to public
 * final fields. Both inflate overloads produce the view tree and hand it to bind, which finds each
 * ID in turn and throws NullPointerException naming the first one absent. The root is cast and the
 * private constructor called only when every lookup has returned a view, so none of the seven view
 * fields of an instance is null.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemSimilarityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemDim1;

  @NonNull
  public final TextView tvItemDim2;

  @NonNull
  public final TextView tvItemDim3;

  @NonNull
  public final TextView tvItemEval;

  @NonNull
  public final TextView tvItemLevel;

  @NonNull
  public final TextView tvItemOverall;

  @NonNull
  public final TextView tvItemTime;

  private ItemSimilarityHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemDim1, @NonNull TextView tvItemDim2, @NonNull TextView tvItemDim3,
      @NonNull TextView tvItemEval, @NonNull TextView tvItemLevel, @NonNull TextView tvItemOverall,
      @NonNull TextView tvItemTime) {
    this.rootView = rootView;
    this.tvItemDim1 = tvItemDim1;
    this.tvItemDim2 = tvItemDim2;
    this.tvItemDim3 = tvItemDim3;
    this.tvItemEval = tvItemEval;
    this.tvItemLevel = tvItemLevel;
    this.tvItemOverall = tvItemOverall;
    this.tvItemTime = tvItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root get layout params of the parent's
    // type, while attaching stays under this method's control. A true attachToParent then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_similarity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarityHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run tv_item_dim1, tv_item_dim2, tv_item_dim3, tv_item_eval, tv_item_level,
    // tv_item_overall, tv_item_time. With the three dim views present but tv_item_eval absent, id
    // is left at tv_item_eval when the block is exited, so that is the ID reported.
    missingId: {
      id = R.id.tv_item_dim1;
      TextView tvItemDim1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDim1 == null) {
        break missingId;
      }

      id = R.id.tv_item_dim2;
      TextView tvItemDim2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDim2 == null) {
        break missingId;
      }

      id = R.id.tv_item_dim3;
      TextView tvItemDim3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDim3 == null) {
        break missingId;
      }

      id = R.id.tv_item_eval;
      TextView tvItemEval = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEval == null) {
        break missingId;
      }

      id = R.id.tv_item_level;
      TextView tvItemLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLevel == null) {
        break missingId;
      }

      id = R.id.tv_item_overall;
      TextView tvItemOverall = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOverall == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTime == null) {
        break missingId;
      }

      // Any root other than a LinearLayout throws ClassCastException here, after all seven lookups
      // have passed.
      return new ItemSimilarityHistoryBinding((LinearLayout) rootView, tvItemDim1, tvItemDim2,
          tvItemDim3, tvItemEval, tvItemLevel, tvItemOverall, tvItemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
