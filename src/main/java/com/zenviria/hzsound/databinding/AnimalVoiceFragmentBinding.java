/*
 * Typed holder for the animal_voice_fragment layout, with the same three children as
 * AnimalVoiceFragment1Binding: a RecyclerView, a LinearLayout named shuffleBtn and a TextView
 * named tipHeader. inflate creates the tree from animal_voice_fragment and passes it to bind. bind
 * either returns a binding whose fields are all non-null or throws, naming the first ID it could
 * not find.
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

public final class AnimalVoiceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A LinearLayout rather than a Button, so Button-specific methods are not available on it.
   */
  @NonNull
  public final LinearLayout shuffleBtn;

  @NonNull
  public final TextView tipHeader;

  private AnimalVoiceFragmentBinding(@NonNull LinearLayout rootView,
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
  public static AnimalVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimalVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; the addView below does, so a true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.animal_voice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimalVoiceFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it names the failing view. For
    // example, it is R.id.tip_header when only the first two lookups succeed.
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

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new AnimalVoiceFragmentBinding((LinearLayout) rootView, recyclerView, shuffleBtn,
          tipHeader);
    }
    // Only reached through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
