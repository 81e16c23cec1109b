/*
 * Binds the dialog_app_update layout. bind resolves five TextViews under the root LinearLayout and
 * stores them, with the root, in final fields. Both inflate overloads build the view tree and hand
 * its root to bind, so there is one lookup path whatever the entry point. The lookups run in a
 * fixed order and stop at the first missing id, which is then reported by resource name.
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

/**
 * View Binding 类：对应布局文件 {@code R.layout.dialog_app_update}。
 * <p>应用更新提示弹框，包含版本号、更新说明以及关闭/稍后/立即更新按钮。
 * 加载：{@code DialogAppUpdateBinding.inflate(getLayoutInflater())}，取根 View 用 {@code binding.getRoot()}。</p>
 */
public final class DialogAppUpdateBinding implements ViewBinding {
  /** 根布局，即 dialog_app_update.xml 中的根 LinearLayout */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields hold the views bind finds under ids btnCloseUpdate, btnDismissUpdate,
   * btnGoUpdate, tvUpdateNotes and tvUpdateVersion; none is null once construction succeeds.
   */
  @NonNull
  public final TextView btnCloseUpdate;

  @NonNull
  public final TextView btnDismissUpdate;

  @NonNull
  public final TextView btnGoUpdate;

  @NonNull
  public final TextView tvUpdateNotes;

  @NonNull
  public final TextView tvUpdateVersion;

  private DialogAppUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseUpdate, @NonNull TextView btnDismissUpdate,
      @NonNull TextView btnGoUpdate, @NonNull TextView tvUpdateNotes,
      @NonNull TextView tvUpdateVersion) {
    this.rootView = rootView;
    this.btnCloseUpdate = btnCloseUpdate;
    this.btnDismissUpdate = btnDismissUpdate;
    this.btnGoUpdate = btnGoUpdate;
    this.tvUpdateNotes = tvUpdateNotes;
    this.tvUpdateVersion = tvUpdateVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and is added by hand only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // id 记录当前查找的控件，缺失时用于报告资源名
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, skipping
    // the constructor. For example, if only tvUpdateNotes is absent, the first three lookups pass
    // and the error names tvUpdateNotes.
    missingId: {
      id = R.id.btnCloseUpdate;
      TextView btnCloseUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseUpdate == null) {
        break missingId;
      }

      id = R.id.btnDismissUpdate;
      TextView btnDismissUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissUpdate == null) {
        break missingId;
      }

      id = R.id.btnGoUpdate;
      TextView btnGoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnGoUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdateNotes;
      TextView tvUpdateNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNotes == null) {
        break missingId;
      }

      id = R.id.tvUpdateVersion;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAppUpdateBinding((LinearLayout) rootView, btnCloseUpdate, btnDismissUpdate,
          btnGoUpdate, tvUpdateNotes, tvUpdateVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
