/*
 * Binds the choic_voice_wave_layout dialog, whose LinearLayout root holds four LinearLayout
 * containers, each paired with a NiceImageView, plus the close image, the title and two text views
 * that also appear in the other dialog bindings here. Inflation always funnels into bind, which
 * looks up all twelve children by id and either builds the object or throws, naming the first
 * absent id. An instance then only exposes those references; it keeps no other state and changes
 * nothing in the views.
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
import com.zenviria.hzsound.view.NiceImageView;

/**
 * A view binding is a class that contains references to the views in a layout
 * file, allowing for easier access and type safety.
 *
 * <p>Generated from the choic_voice_wave_layout.xml layout file.
 *
 * <p>Not for use by application developers. Instead, use the static
 * {@code inflate} or {@code bind} methods included in the generated class.
 */
@SuppressWarnings("deprecation")
public final class ChoicVoiceWaveLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view handed to bind, so it is never looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each container is bound independently of its NiceImageView partner. bind checks them as
   * separate ids searched from the root, so binding succeeds wherever the image sits beneath the
   * root.
   */
  @NonNull
  public final LinearLayout choiceVoiceWaveLayoutFangbo;

  @NonNull
  public final NiceImageView choiceVoiceWaveLayoutFangboNiceImageView;

  @NonNull
  public final LinearLayout choiceVoiceWaveLayoutJuchi;

  @NonNull
  public final NiceImageView choiceVoiceWaveLayoutJuchiNiceImageView;

  @NonNull
  public final LinearLayout choiceVoiceWaveLayoutSanJiao;

  @NonNull
  public final NiceImageView choiceVoiceWaveLayoutSanJiaoNiceImageView;

  @NonNull
  public final LinearLayout choiceVoiceWaveLayoutZhenXuan;

  @NonNull
  public final NiceImageView choiceVoiceWaveLayoutZhenXuanNiceImageView;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvFinishExit;

  @NonNull
  public final TextView tvGotoDoor;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found. The
   * parameter order must match the call at the end of bind: swapping two same-typed parameters
   * would still compile but cross the fields.
   */
  private ChoicVoiceWaveLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout choiceVoiceWaveLayoutFangbo,
      @NonNull NiceImageView choiceVoiceWaveLayoutFangboNiceImageView,
      @NonNull LinearLayout choiceVoiceWaveLayoutJuchi,
      @NonNull NiceImageView choiceVoiceWaveLayoutJuchiNiceImageView,
      @NonNull LinearLayout choiceVoiceWaveLayoutSanJiao,
      @NonNull NiceImageView choiceVoiceWaveLayoutSanJiaoNiceImageView,
      @NonNull LinearLayout choiceVoiceWaveLayoutZhenXuan,
      @NonNull NiceImageView choiceVoiceWaveLayoutZhenXuanNiceImageView,
      @NonNull ImageView mIvCloseDialog, @NonNull TextView mTitle, @NonNull TextView tvFinishExit,
      @NonNull TextView tvGotoDoor) {
    this.rootView = rootView;
    this.choiceVoiceWaveLayoutFangbo = choiceVoiceWaveLayoutFangbo;
    this.choiceVoiceWaveLayoutFangboNiceImageView = choiceVoiceWaveLayoutFangboNiceImageView;
    this.choiceVoiceWaveLayoutJuchi = choiceVoiceWaveLayoutJuchi;
    this.choiceVoiceWaveLayoutJuchiNiceImageView = choiceVoiceWaveLayoutJuchiNiceImageView;
    this.choiceVoiceWaveLayoutSanJiao = choiceVoiceWaveLayoutSanJiao;
    this.choiceVoiceWaveLayoutSanJiaoNiceImageView = choiceVoiceWaveLayoutSanJiaoNiceImageView;
    this.choiceVoiceWaveLayoutZhenXuan = choiceVoiceWaveLayoutZhenXuan;
    this.choiceVoiceWaveLayoutZhenXuanNiceImageView = choiceVoiceWaveLayoutZhenXuanNiceImageView;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.tvFinishExit = tvFinishExit;
    this.tvGotoDoor = tvGotoDoor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoicVoiceWaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and the root's layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoicVoiceWaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView builds the same tree as attaching
    // directly. It also keeps root as the inflated layout rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.choic_voice_wave_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoicVoiceWaveLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Lookups follow the field order, each container before its image. If both
    // choiceVoiceWaveLayoutJuchiNiceImageView and tv_goto_door are absent, id holds
    // R.id.choiceVoiceWaveLayoutJuchiNiceImageView when the break fires, so that name is reported.
    missingId: {
      id = R.id.choiceVoiceWaveLayoutFangbo;
      LinearLayout choiceVoiceWaveLayoutFangbo = ViewBindings.findChildViewById(rootView, id);
      if (choiceVoiceWaveLayoutFangbo == null) {
        break missingId;
      }

      id = R.id.choiceVoiceWaveLayoutFangboNiceImageView;
      NiceImageView choiceVoiceWaveLayoutFangboNiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (choiceVoiceWaveLayoutFangboNiceImageView == null) {
        break missingId;
      }

      id = R.id.choiceVoiceWaveLayoutJuchi;
      LinearLayout choiceVoiceWaveLayoutJuchi = ViewBindings.findChildViewById(rootView, id);
      if (choiceVoiceWaveLayoutJuchi == null) {
        break missingId;
      }

      id = R.id.choiceVoiceWaveLayoutJuchiNiceImageView;
      NiceImageView choiceVoiceWaveLayoutJuchiNiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (choiceVoiceWaveLayoutJuchiNiceImageView == null) {
        break missingId;
      }

      id = R.id.choiceVoiceWaveLayoutSanJiao;
      LinearLayout choiceVoiceWaveLayoutSanJiao = ViewBindings.findChildViewById(rootView, id);
      if (choiceVoiceWaveLayoutSanJiao == null) {
        break missingId;
      }

      id = R.id.choiceVoiceWaveLayoutSanJiaoNiceImageView;
      NiceImageView choiceVoiceWaveLayoutSanJiaoNiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (choiceVoiceWaveLayoutSanJiaoNiceImageView == null) {
        break missingId;
      }

      id = R.id.choiceVoiceWaveLayoutZhenXuan;
      LinearLayout choiceVoiceWaveLayoutZhenXuan = ViewBindings.findChildViewById(rootView, id);
      if (choiceVoiceWaveLayoutZhenXuan == null) {
        break missingId;
      }

      id = R.id.choiceVoiceWaveLayoutZhenXuanNiceImageView;
      NiceImageView choiceVoiceWaveLayoutZhenXuanNiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (choiceVoiceWaveLayoutZhenXuanNiceImageView == null) {
        break missingId;
      }

      id = R.id.mIvCloseDialog;
      ImageView mIvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (mIvCloseDialog == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.tv_finish_exit;
      TextView tvFinishExit = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishExit == null) {
        break missingId;
      }

      id = R.id.tv_goto_door;
      TextView tvGotoDoor = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoDoor == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast of rootView happens here,
      // after the lookups.
      return new ChoicVoiceWaveLayoutBinding((LinearLayout) rootView, choiceVoiceWaveLayoutFangbo,
          choiceVoiceWaveLayoutFangboNiceImageView, choiceVoiceWaveLayoutJuchi,
          choiceVoiceWaveLayoutJuchiNiceImageView, choiceVoiceWaveLayoutSanJiao,
          choiceVoiceWaveLayoutSanJiaoNiceImageView, choiceVoiceWaveLayoutZhenXuan,
          choiceVoiceWaveLayoutZhenXuanNiceImageView, mIvCloseDialog, mTitle, tvFinishExit,
          tvGotoDoor);
    }
    // getResourceName gives the package-qualified name, so the message reads like "Missing
    // required view with ID: <package>:id/tv_goto_door".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
