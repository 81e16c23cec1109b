/*
 * Binds the item_similarity_dim layout, a LinearLayout root with one ProgressBar and two
 * TextViews. inflate creates the tree and delegates to bind, which looks up pb_dim, tv_dim_name
 * and tv_dim_score in that order. Once all three are present, bind casts the root and calls the
 * private constructor.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ItemSimilarityDimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbDim;

  @NonNull
  public final TextView tvDimName;

  @NonNull
  public final TextView tvDimScore;

  private ItemSimilarityDimBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbDim,
      @NonNull TextView tvDimName, @NonNull TextView tvDimScore) {
    this.rootView = rootView;
    this.pbDim = pbDim;
    this.tvDimName = tvDimName;
    this.tvDimScore = tvDimScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarityDimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarityDimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root layout params suited to that parent.
    // The addView below attaches it only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_similarity_dim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarityDimBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // pb_dim is searched first, so a layout lacking it is reported as missing pb_dim even if the
    // two TextViews are also absent.
    missingId: {
      id = R.id.pb_dim;
      ProgressBar pbDim = ViewBindings.findChildViewById(rootView, id);
      if (pbDim == null) {
        break missingId;
      }

      id = R.id.tv_dim_name;
      TextView tvDimName = ViewBindings.findChildViewById(rootView, id);
      if (tvDimName == null) {
        break missingId;
      }

      id = R.id.tv_dim_score;
      TextView tvDimScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDimScore == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, and a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemSimilarityDimBinding((LinearLayout) rootView, pbDim, tvDimName, tvDimScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
