/*
 * Binds the item_rt60_history layout, a LinearLayout root with seven TextView children, to public
 * final fields. Both inflate overloads create the view tree and pass it to bind. bind searches the
 * seven IDs one by one and stops at the first that is absent, throwing NullPointerException with
 * that ID's resource name. Only after every search succeeds is the root cast and the private
 * constructor called, so each instance holds all seven views.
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

public final class ItemRt60HistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemEdt;

  @NonNull
  public final TextView tvItemEval;

  @NonNull
  public final TextView tvItemRoom;

  @NonNull
  public final TextView tvItemRt60Value;

  @NonNull
  public final TextView tvItemT20;

  @NonNull
  public final TextView tvItemT30;

  @NonNull
  public final TextView tvItemTime;

  private ItemRt60HistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemEdt,
      @NonNull TextView tvItemEval, @NonNull TextView tvItemRoom,
      @NonNull TextView tvItemRt60Value, @NonNull TextView tvItemT20, @NonNull TextView tvItemT30,
      @NonNull TextView tvItemTime) {
    this.rootView = rootView;
    this.tvItemEdt = tvItemEdt;
    this.tvItemEval = tvItemEval;
    this.tvItemRoom = tvItemRoom;
    this.tvItemRt60Value = tvItemRt60Value;
    this.tvItemT20 = tvItemT20;
    this.tvItemT30 = tvItemT30;
    this.tvItemTime = tvItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRt60HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRt60HistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params of the parent's kind, while
    // attaching waits for the addView below. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_rt60_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRt60HistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The search order is tv_item_edt, tv_item_eval, tv_item_room, tv_item_rt60_value,
    // tv_item_t20, tv_item_t30, tv_item_time. If the first four are found but tv_item_t20 is not,
    // id still holds tv_item_t20 at the break, so that ID is reported and the last two are
    // skipped.
    missingId: {
      id = R.id.tv_item_edt;
      TextView tvItemEdt = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEdt == null) {
        break missingId;
      }

      id = R.id.tv_item_eval;
      TextView tvItemEval = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEval == null) {
        break missingId;
      }

      id = R.id.tv_item_room;
      TextView tvItemRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRoom == null) {
        break missingId;
      }

      id = R.id.tv_item_rt60_value;
      TextView tvItemRt60Value = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRt60Value == null) {
        break missingId;
      }

      id = R.id.tv_item_t20;
      TextView tvItemT20 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemT20 == null) {
        break missingId;
      }

      id = R.id.tv_item_t30;
      TextView tvItemT30 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemT30 == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, not the
      // missing-view exception.
      return new ItemRt60HistoryBinding((LinearLayout) rootView, tvItemEdt, tvItemEval, tvItemRoom,
          tvItemRt60Value, tvItemT20, tvItemT30, tvItemTime);
    }
    // Only reached through a break, with id set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
