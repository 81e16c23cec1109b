/*
 * Binds one sound card whose root is a FrameLayout. The card holds a toggle image button, the
 * FrameLayout wrapping that button, and emoji and name labels. inflate creates the card's layout
 * and passes its root to bind. bind finds each of the four children by id, stops at the first
 * missing one and reports it. Only a card with every child present yields a binding whose public
 * fields can be read directly.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

@SuppressWarnings("CPD-START")
public final class ItemSleepSoundCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnSoundToggle;

  @NonNull
  public final FrameLayout btnSoundToggleWrap;

  @NonNull
  public final TextView tvSoundEmoji;

  @NonNull
  public final TextView tvSoundName;

  private ItemSleepSoundCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnSoundToggle, @NonNull FrameLayout btnSoundToggleWrap,
      @NonNull TextView tvSoundEmoji, @NonNull TextView tvSoundName) {
    this.rootView = rootView;
    this.btnSoundToggle = btnSoundToggle;
    this.btnSoundToggleWrap = btnSoundToggleWrap;
    this.tvSoundEmoji = tvSoundEmoji;
    this.tvSoundName = tvSoundName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepSoundCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the card stays detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepSoundCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters, but the inflater does not attach. Attaching is done by
    // addView, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_sleep_sound_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepSoundCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checked in order: button, wrap, emoji, name. A card lacking only the name label leaves id at
    // R.id.tv_sound_name, and the message shows that resource name.
    missingId: {
      id = R.id.btn_sound_toggle;
      ImageButton btnSoundToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundToggle == null) {
        break missingId;
      }

      id = R.id.btn_sound_toggle_wrap;
      // Found by its own id like the other children, not taken from the root, though both are
      // FrameLayouts.
      FrameLayout btnSoundToggleWrap = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundToggleWrap == null) {
        break missingId;
      }

      id = R.id.tv_sound_emoji;
      TextView tvSoundEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundEmoji == null) {
        break missingId;
      }

      id = R.id.tv_sound_name;
      TextView tvSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName == null) {
        break missingId;
      }

      // Cast after all lookups succeed. A root of another type throws ClassCastException instead
      // of reporting a missing view.
      return new ItemSleepSoundCardBinding((FrameLayout) rootView, btnSoundToggle,
          btnSoundToggleWrap, tvSoundEmoji, tvSoundName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
