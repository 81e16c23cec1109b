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
 * View Binding 类：对应布局文件 {@code R.layout.dialog_anniversary_delete}。
 * <p>
 * 可通过 {@link #inflate} 加载布局，
 * 用 {@link #getRoot()} 取根 View，用 {@code binding.viewId} 直接访问已用 android:id 声明的视图。
 */
public final class DialogAnniversaryDeleteBinding implements ViewBinding {
  /** 根布局，即 dialog_anniversary_delete.xml 中的根 LinearLayout */
  @NonNull
  private final LinearLayout rootView;

  /** 取消按钮，对应 id=btn_cancel */
  @NonNull
  public final TextView btnCancel;

  /** 删除按钮，对应 id=btn_delete */
  @NonNull
  public final TextView btnDelete;

  /**
   * 私有构造：仅由 {@link #inflate} / {@link #bind} 创建，外部不能直接 new。
   *
   * @param rootView 已从 XML inflate 得到的根视图
   * @param btnCancel 已解析的取消按钮引用
   * @param btnDelete 已解析的删除按钮引用
   */
  private DialogAnniversaryDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnDelete) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
  }

  /** 返回该 Binding 对应的根布局，即 dialog_anniversary_delete 的根 LinearLayout。 */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 从布局资源 R.layout.dialog_anniversary_delete 创建一个 Binding（不挂载到父容器）。
   *
   * @param inflater 用于 inflate 布局的 LayoutInflater
   * @return 该布局对应的 Binding 实例，不会为 null
   */
  @NonNull
  public static DialogAnniversaryDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 从布局资源 R.layout.dialog_anniversary_delete 创建一个 Binding，可选挂载到 parent。
   *
   * @param inflater 用于 inflate 布局的 LayoutInflater
   * @param parent 父容器，可为 null
   * @param attachToParent 是否将 root 直接 addView 到 parent；若为 false，仅创建 root 并自行添加到视图树
   * @return 该布局对应的 Binding 实例，不会为 null
   */
  @NonNull
  public static DialogAnniversaryDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent forced to false, so the layout's own root comes
    // back and not parent. Passing parent still lets LayoutParams be built from it.
    View root = inflater.inflate(R.layout.dialog_anniversary_delete, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 根据已 inflate 好的根视图构建 Binding，逐个查找各子视图并赋给对应字段。
   *
   * @param rootView 已从 R.layout.dialog_anniversary_delete inflate 得到的根 View（LinearLayout）
   * @return 该布局对应的 Binding 实例
   * @throws NullPointerException 若布局中缺少 id 为 btn_cancel 或 btn_delete 的控件
   */
  @NonNull
  public static DialogAnniversaryDeleteBinding bind(@NonNull View rootView) {
    // id 记录当前查找的控件，缺失时用于报告资源名
    int id;
    // Views are looked up in field order. The first null leaves the block with id still holding
    // that view's id, so only the first missing view is reported.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Reached only when every child was found. The cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new DialogAnniversaryDeleteBinding((LinearLayout) rootView, btnCancel, btnDelete);
    }
    // Gives a name in "package:id/btn_delete" form. An id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
