/*
 * Holds typed references to the views of the choic_voice_layout dialog: an IndicatorSeekBar, a
 * close ImageView and four TextViews under a LinearLayout root. Both inflate overloads end in
 * bind, and bind can also be called on a view that is already inflated. bind resolves every
 * required child by id and either returns a fully populated instance or throws, so a caller never
 * holds a binding with a null field.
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
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

/**
 * A view binding is a class that contains references to the views in a layout
 * file, allowing for easier access and type safety.
 *
 * <p>Generated from the choic_voice_layout.xml layout file.
 *
 * <p>Not for use by application developers. Instead, use the static
 * {@code inflate} or {@code bind} methods included in the generated class.
 */
@SuppressWarnings("deprecation")
public final class ChoicVoiceLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind itself, not a looked-up child; its type comes from the cast in bind,
   * so a root that is not a LinearLayout fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBarVoice;

  @NonNull
  public final ImageView mIvCloseDialog;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvFinishExit;

  @NonNull
  public final TextView tvGotoDoor;

  @NonNull
  public final TextView tvVoice;

  private ChoicVoiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorSeekBar indicatorSeekBarVoice, @NonNull ImageView mIvCloseDialog,
      @NonNull TextView mTitle, @NonNull TextView tvFinishExit, @NonNull TextView tvGotoDoor,
      @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.indicatorSeekBarVoice = indicatorSeekBarVoice;
    this.mIvCloseDialog = mIvCloseDialog;
    this.mTitle = mTitle;
    this.tvFinishExit = tvFinishExit;
    this.tvGotoDoor = tvGotoDoor;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoicVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no parent to resolve against, so the
    // returned view carries no layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoicVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand below; the parent is still passed
    // so the root gets layout params of that parent's type. When attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.choic_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoicVoiceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Every failed lookup breaks out to the throw after this block, and success returns from
    // inside it, so that code runs only on failure. Lookups run in field order, so if two views
    // are missing, the earlier id is the one reported.
    missingId: {
      id = R.id.indicatorSeekBarVoice;
      IndicatorSeekBar indicatorSeekBarVoice = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBarVoice == null) {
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

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      return new ChoicVoiceLayoutBinding((LinearLayout) rootView, indicatorSeekBarVoice,
          mIvCloseDialog, mTitle, tvFinishExit, tvGotoDoor, tvVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
