/*
 * Gives typed, final references to the three required child views of the
 * activity_voice_training_history layout: a ListView, a TextView and a plain View. The inflate
 * overloads create the layout and pass its root to bind, which returns an instance only when
 * history_list, toolbar and tv_empty are all found beneath the root. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityVoiceTrainingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 历史记录列表。
   */
  @NonNull
  public final ListView historyList;

  /**
   * Typed only as View, so callers must cast it before using anything beyond View methods.
   */
  @NonNull
  public final View toolbar;

  /**
   * 空视图。
   */
  @NonNull
  public final TextView tvEmpty;

  private ActivityVoiceTrainingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView historyList, @NonNull View toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.historyList = historyList;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceTrainingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceTrainingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attach is false here; attachToParent
    // true then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_training_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceTrainingHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // The order history_list, toolbar, tv_empty decides which id is reported when more than one is
    // absent.
    missingId: {
      id = R.id.history_list;
      ListView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityVoiceTrainingHistoryBinding((LinearLayout) rootView, historyList, toolbar,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
