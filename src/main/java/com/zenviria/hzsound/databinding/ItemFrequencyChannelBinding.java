/*
 * Gives typed access to the item_frequency_channel layout: a LinearLayout root with nineteen
 * children covering add, delete and reduce image buttons, six step buttons, play, sound and wave
 * controls, a name field, three containers, a frequency seek bar and two labels. Both inflate
 * overloads inflate item_frequency_channel and finish in bind. bind finds each child by id in a
 * fixed sequence and builds the binding only when all nineteen exist, otherwise it throws a
 * NullPointerException naming the first absent id. Because the constructor is private, every
 * instance has all its view fields set.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

public final class ItemFrequencyChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnAdd, btnDelete and btnReduce are ImageViews, so callers get image methods on them without
   * casting.
   */
  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnDelete;

  /**
   * The six step controls, from btnMinus20 to btnPlus20, are TextViews rather than Buttons.
   */
  @NonNull
  public final TextView btnMinus10;

  @NonNull
  public final TextView btnMinus20;

  @NonNull
  public final TextView btnMinus5;

  /**
   * btnPlayStop, btnSound and btnWave are typed as NiceImageView. A view with one of these ids but
   * a different class fails the lookup in bind with a ClassCastException.
   */
  @NonNull
  public final NiceImageView btnPlayStop;

  @NonNull
  public final TextView btnPlus10;

  @NonNull
  public final TextView btnPlus20;

  @NonNull
  public final TextView btnPlus5;

  @NonNull
  public final ImageView btnReduce;

  @NonNull
  public final NiceImageView btnSound;

  @NonNull
  public final NiceImageView btnWave;

  /**
   * The only editable child, typed as EditText so text input methods are available directly.
   */
  @NonNull
  public final EditText etName;

  /**
   * The only RelativeLayout here. The other two containers are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutQuickAdjust;

  @NonNull
  public final LinearLayout layoutSeekBar;

  /**
   * Typed as IndicatorSeekBar, so callers reach that class's own methods without casting.
   */
  @NonNull
  public final IndicatorSeekBar seekBarFrequency;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvHz;

  /**
   * Eight parameters are TextViews and four are NiceImageView or ImageView. Callers must keep the
   * order exactly, because swapped same-typed arguments still compile but bind the wrong views.
   */
  private ItemFrequencyChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView btnDelete, @NonNull TextView btnMinus10, @NonNull TextView btnMinus20,
      @NonNull TextView btnMinus5, @NonNull NiceImageView btnPlayStop, @NonNull TextView btnPlus10,
      @NonNull TextView btnPlus20, @NonNull TextView btnPlus5, @NonNull ImageView btnReduce,
      @NonNull NiceImageView btnSound, @NonNull NiceImageView btnWave, @NonNull EditText etName,
      @NonNull RelativeLayout layoutHeader, @NonNull LinearLayout layoutQuickAdjust,
      @NonNull LinearLayout layoutSeekBar, @NonNull IndicatorSeekBar seekBarFrequency,
      @NonNull TextView tvFrequency, @NonNull TextView tvHz) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.btnMinus10 = btnMinus10;
    this.btnMinus20 = btnMinus20;
    this.btnMinus5 = btnMinus5;
    this.btnPlayStop = btnPlayStop;
    this.btnPlus10 = btnPlus10;
    this.btnPlus20 = btnPlus20;
    this.btnPlus5 = btnPlus5;
    this.btnReduce = btnReduce;
    this.btnSound = btnSound;
    this.btnWave = btnWave;
    this.etName = etName;
    this.layoutHeader = layoutHeader;
    this.layoutQuickAdjust = layoutQuickAdjust;
    this.layoutSeekBar = layoutSeekBar;
    this.seekBarFrequency = seekBarFrequency;
    this.tvFrequency = tvFrequency;
    this.tvHz = tvHz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrequencyChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrequencyChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while false prevents automatic attachment. The root is
    // added below only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_frequency_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrequencyChannelBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The nineteen lookups follow the field order. For example, if only layoutSeekBar is missing,
    // the sixteenth check breaks out and seekBarFrequency, tvFrequency and tvHz are never
    // searched.
    missingId: {
      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnMinus10;
      TextView btnMinus10 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus10 == null) {
        break missingId;
      }

      id = R.id.btnMinus20;
      TextView btnMinus20 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus20 == null) {
        break missingId;
      }

      id = R.id.btnMinus5;
      TextView btnMinus5 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus5 == null) {
        break missingId;
      }

      id = R.id.btnPlayStop;
      NiceImageView btnPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStop == null) {
        break missingId;
      }

      id = R.id.btnPlus10;
      TextView btnPlus10 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus10 == null) {
        break missingId;
      }

      id = R.id.btnPlus20;
      TextView btnPlus20 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus20 == null) {
        break missingId;
      }

      id = R.id.btnPlus5;
      TextView btnPlus5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus5 == null) {
        break missingId;
      }

      id = R.id.btnReduce;
      ImageView btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      id = R.id.btnSound;
      NiceImageView btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.btnWave;
      NiceImageView btnWave = ViewBindings.findChildViewById(rootView, id);
      if (btnWave == null) {
        break missingId;
      }

      // These ids are camelCase, so a missing name field produces a message ending in
      // ":id/etName".
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutQuickAdjust;
      LinearLayout layoutQuickAdjust = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickAdjust == null) {
        break missingId;
      }

      id = R.id.layoutSeekBar;
      LinearLayout layoutSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekBar == null) {
        break missingId;
      }

      id = R.id.seekBarFrequency;
      // The generic result is cast to the declared type at this assignment. If a view with this id
      // is of another class, a ClassCastException is thrown here instead of the
      // NullPointerException below.
      IndicatorSeekBar seekBarFrequency = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFrequency == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvHz;
      TextView tvHz = ViewBindings.findChildViewById(rootView, id);
      if (tvHz == null) {
        break missingId;
      }

      // The top view must be a LinearLayout. The arguments follow the constructor's order, one for
      // one.
      return new ItemFrequencyChannelBinding((LinearLayout) rootView, btnAdd, btnDelete, btnMinus10,
          btnMinus20, btnMinus5, btnPlayStop, btnPlus10, btnPlus20, btnPlus5, btnReduce, btnSound,
          btnWave, etName, layoutHeader, layoutQuickAdjust, layoutSeekBar, seekBarFrequency,
          tvFrequency, tvHz);
    }
    // Reached only through a break, so id names the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
