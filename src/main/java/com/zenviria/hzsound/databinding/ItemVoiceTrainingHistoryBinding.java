/*
 * Binds the item_voice_training_history layout, whose root must be a LinearLayout, to typed
 * references for its four TextView children. Both inflate overloads end in bind. bind looks up
 * each child by id and either builds the holder or throws, naming the first id it could not find.
 * The constructor is private, so an instance can only come from bind.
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

public final class ItemVoiceTrainingHistoryBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which callers attach or display as the item view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTvPitch;

  @NonNull
  public final TextView itemTvResult;

  @NonNull
  public final TextView itemTvTarget;

  @NonNull
  public final TextView itemTvTime;

  private ItemVoiceTrainingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTvPitch, @NonNull TextView itemTvResult, @NonNull TextView itemTvTarget,
      @NonNull TextView itemTvTime) {
    this.rootView = rootView;
    this.itemTvPitch = itemTvPitch;
    this.itemTvResult = itemTvResult;
    this.itemTvTarget = itemTvTarget;
    this.itemTvTime = itemTvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceTrainingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceTrainingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // separately below, so the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_voice_training_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceTrainingHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id set to the child that was
    // missing. For example, if item_tv_pitch and item_tv_result are found but item_tv_target is
    // not, the message names item_tv_target and item_tv_time is never searched.
    missingId: {
      id = R.id.item_tv_pitch;
      TextView itemTvPitch = ViewBindings.findChildViewById(rootView, id);
      if (itemTvPitch == null) {
        break missingId;
      }

      id = R.id.item_tv_result;
      TextView itemTvResult = ViewBindings.findChildViewById(rootView, id);
      if (itemTvResult == null) {
        break missingId;
      }

      id = R.id.item_tv_target;
      TextView itemTvTarget = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTarget == null) {
        break missingId;
      }

      id = R.id.item_tv_time;
      TextView itemTvTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTime == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemVoiceTrainingHistoryBinding((LinearLayout) rootView, itemTvPitch, itemTvResult,
          itemTvTarget, itemTvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
