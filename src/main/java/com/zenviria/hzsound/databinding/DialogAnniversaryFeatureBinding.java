/*
 * Wraps the dialog_anniversary_feature layout so callers reach its root LinearLayout and its one
 * required TextView, btnKnown, without calling findViewById themselves. Both inflate overloads end
 * in bind, which looks up btnKnown once and fails fast if it is absent, so every instance holds
 * non-null views.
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
 * View Binding 类：对应布局文件 {@code R.layout.dialog_anniversary_feature}。
 * <p>根布局内一个按钮，通过 {@code btnKnown} 直接访问。
 * 加载：{@code DialogAnniversaryFeatureBinding.inflate(getLayoutInflater())}，取根 View 用 {@code binding.getRoot()}。</p>
 */
public final class DialogAnniversaryFeatureBinding implements ViewBinding {
  /** 根布局，即 dialog_anniversary_feature.xml 中的根 LinearLayout */
  @NonNull
  private final LinearLayout rootView;

  /** 确认按钮，对应 id=btn_known */
  @NonNull
  public final TextView btnKnown;

  /**
   * Only reached from bind, after btnKnown has been checked non-null.
   */
  private DialogAnniversaryFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnKnown) {
    this.rootView = rootView;
    this.btnKnown = btnKnown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnniversaryFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnniversaryFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToParent false, so the root gets layout params from parent
    // without the inflater adding it. Adding is done on the next lines, and callers asking to
    // attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_anniversary_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnniversaryFeatureBinding bind(@NonNull View rootView) {
    int id = R.id.btn_known;
    TextView btnKnown = ViewBindings.findChildViewById(rootView, id);
    if (btnKnown == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DialogAnniversaryFeatureBinding((LinearLayout) rootView, btnKnown);
  }
}
