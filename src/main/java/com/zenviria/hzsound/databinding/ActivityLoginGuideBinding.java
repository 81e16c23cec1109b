/*
 * Binds the four views of the login guide layout (login button, back image, title and subtitle) to
 * typed fields under a LinearLayout root. inflate builds the tree from
 * R.layout.activity_login_guide and passes its root to bind. bind finds each child by id in field
 * order and returns the binding, or throws an exception naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * 微信登录引导页绑定类：对应 {@code activity_login_guide.xml}。
 */
public final class ActivityLoginGuideBinding implements ViewBinding {
  /**
   * This holds the top view of the inflated tree. bind casts it to LinearLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 微信登录按钮。 */
  @NonNull
  public final TextView btnWechatLogin;

  /** 返回按钮。 */
  @NonNull
  public final ImageView ivBack;

  /** 副标题。 */
  @NonNull
  public final TextView tvSubtitle;

  /** 主标题。 */
  @NonNull
  public final TextView tvTitle;

  private ActivityLoginGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnWechatLogin, @NonNull ImageView ivBack, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnWechatLogin = btnWechatLogin;
    this.ivBack = ivBack;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind requires, while
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_login_guide, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginGuideBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, the break leaves this block with id still set to that view's id.
    // Only a full pass reaches the return.
    missingId: {
      id = R.id.btn_wechat_login;
      TextView btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityLoginGuideBinding((LinearLayout) rootView, btnWechatLogin, ivBack,
          tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into a readable resource name, so the message says
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
