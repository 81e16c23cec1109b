/*
 * Binds the dialog_asmr_headphone layout, whose root LinearLayout holds one required TextView,
 * btnHeadphoneGotIt. Either inflate overload inflates the layout and passes the root to bind,
 * which checks that the view exists before building the instance.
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
 * View Binding 类：对应布局文件 {@code R.layout.dialog_asmr_headphone}。
 * <p>ASMR 耳机提示弹框。根布局内一个"知道了"按钮，通过 {@code btnHeadphoneGotIt} 直接访问。
 * 加载：{@code DialogAsmrHeadphoneBinding.inflate(getLayoutInflater())}，取根 View 用 {@code binding.getRoot()}。</p>
 */
public final class DialogAsmrHeadphoneBinding implements ViewBinding {
  /** 根布局，即 dialog_asmr_headphone.xml 中的根 LinearLayout */
  @NonNull
  private final LinearLayout rootView;

  /** "知道了"按钮，对应 id=btn_headphone_got_it */
  @NonNull
  public final TextView btnHeadphoneGotIt;

  private DialogAsmrHeadphoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHeadphoneGotIt) {
    this.rootView = rootView;
    this.btnHeadphoneGotIt = btnHeadphoneGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent, so the root starts detached and its layout params are not
   * taken from any container.
   */
  @NonNull
  public static DialogAsmrHeadphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAsmrHeadphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_asmr_headphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAsmrHeadphoneBinding bind(@NonNull View rootView) {
    // Only one view is required, so a single check replaces the labeled-block pattern;
    // findChildViewById searches the root's descendants and not the root itself.
    int id = R.id.btn_headphone_got_it;
    TextView btnHeadphoneGotIt = ViewBindings.findChildViewById(rootView, id);
    if (btnHeadphoneGotIt == null) {
      // The message uses the resource name of the id, so a missing view is reported by name rather
      // than by its integer value.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DialogAsmrHeadphoneBinding((LinearLayout) rootView, btnHeadphoneGotIt);
  }
}
