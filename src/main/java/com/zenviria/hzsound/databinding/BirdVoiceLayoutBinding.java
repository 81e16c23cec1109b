/*
 * Binds the bird_voice_layout layout, whose LinearLayout root must contain a view with the id
 * toolbar. inflate creates the tree and optionally attaches it before bind checks for toolbar and
 * either wraps both views or throws naming the missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class BirdVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View toolbar;

  private BirdVoiceLayoutBinding(@NonNull LinearLayout rootView, @NonNull View toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirdVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirdVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.bird_voice_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirdVoiceLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar;
    View toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
                                              rootView.getResources().getResourceName(id)));
    }

    // Casting the root requires it to be a LinearLayout; a different root type throws
    // ClassCastException.
    return new BirdVoiceLayoutBinding((LinearLayout) rootView, toolbar);
  }
}
