/*
 * Typed holder for the animal_voice_fragment1 layout: a RecyclerView, a LinearLayout named
 * shuffleBtn and a header TextView under a LinearLayout root. The inflate overloads produce the
 * tree, and bind finds the three children in order and throws on the first one that is missing.
 * Its fields and lookup order match AnimalVoiceFragmentBinding; only the inflated layout resource
 * differs.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class AnimalVoiceFragment1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as LinearLayout, not Button, so only View and ViewGroup methods are available on it
   * without a cast.
   */
  @NonNull
  public final LinearLayout shuffleBtn;

  @NonNull
  public final TextView tipHeader;

  private AnimalVoiceFragment1Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout shuffleBtn,
      @NonNull TextView tipHeader) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.shuffleBtn = shuffleBtn;
    this.tipHeader = tipHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimalVoiceFragment1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimalVoiceFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.animal_voice_fragment1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimalVoiceFragment1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The order is recyclerView, shuffle_btn, tip_header. If the list is found but shuffle_btn is
    // not, id stays R.id.shuffle_btn and the message names it.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shuffle_btn;
      LinearLayout shuffleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shuffleBtn == null) {
        break missingId;
      }

      id = R.id.tip_header;
      TextView tipHeader = ViewBindings.findChildViewById(rootView, id);
      if (tipHeader == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new AnimalVoiceFragment1Binding((LinearLayout) rootView, recyclerView, shuffleBtn,
          tipHeader);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
