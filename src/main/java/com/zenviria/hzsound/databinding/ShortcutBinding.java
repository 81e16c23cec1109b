/*
 * Binds the inflated shortcut layout tree: a LinearLayout root with three Buttons, four EditTexts,
 * one CheckBox and three RadioButtons held in public final fields. Both inflate overloads build
 * the tree from R.layout.shortcut and pass its root to bind. bind looks up the eleven ids in the
 * order cancel, clear, create, duty, freq, level, mute, name, sawtooth, sine, square. It returns a
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing id. Nothing here reads or changes the views' contents; the fields only give callers
 * typed access to them.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ShortcutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button clear;

  @NonNull
  public final Button create;

  @NonNull
  public final EditText duty;

  @NonNull
  public final EditText freq;

  @NonNull
  public final EditText level;

  @NonNull
  public final CheckBox mute;

  @NonNull
  public final EditText name;

  /**
   * sawtooth, sine and square are three independent fields; bind neither checks that they share a
   * group nor sets which one is checked.
   */
  @NonNull
  public final RadioButton sawtooth;

  @NonNull
  public final RadioButton sine;

  @NonNull
  public final RadioButton square;

  /**
   * Only bind calls this, after all eleven lookups succeed, so every field is non-null once a
   * binding exists.
   */
  private ShortcutBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button clear, @NonNull Button create, @NonNull EditText duty, @NonNull EditText freq,
      @NonNull EditText level, @NonNull CheckBox mute, @NonNull EditText name,
      @NonNull RadioButton sawtooth, @NonNull RadioButton sine, @NonNull RadioButton square) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.create = create;
    this.duty = duty;
    this.freq = freq;
    this.level = level;
    this.mute = mute;
    this.name = name;
    this.sawtooth = sawtooth;
    this.sine = sine;
    this.square = square;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root, which bind
    // needs, while the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.shortcut, parent, false);
    // Adds the root before bind runs; if bind then throws, the parent keeps the view, and a null
    // parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A break leaves id naming the failed lookup, and the success path returns inside the block,
    // so the lines after it run only on failure.
    missingId: {
      id = R.id.cancel;
      // Searches below rootView only, and the first match in child order wins if the id repeats. A
      // view under this id that is not a Button throws ClassCastException on assignment.
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.create;
      Button create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.duty;
      EditText duty = ViewBindings.findChildViewById(rootView, id);
      if (duty == null) {
        break missingId;
      }

      id = R.id.freq;
      EditText freq = ViewBindings.findChildViewById(rootView, id);
      if (freq == null) {
        break missingId;
      }

      id = R.id.level;
      EditText level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.mute;
      CheckBox mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sawtooth;
      RadioButton sawtooth = ViewBindings.findChildViewById(rootView, id);
      if (sawtooth == null) {
        break missingId;
      }

      id = R.id.sine;
      RadioButton sine = ViewBindings.findChildViewById(rootView, id);
      if (sine == null) {
        break missingId;
      }

      id = R.id.square;
      RadioButton square = ViewBindings.findChildViewById(rootView, id);
      if (square == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root is reported by ClassCastException only
      // after every child lookup has passed.
      return new ShortcutBinding((LinearLayout) rootView, cancel, clear, create, duty, freq, level,
          mute, name, sawtooth, sine, square);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message takes the package-qualified resource name, so it shows the id's name rather than
    // its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
