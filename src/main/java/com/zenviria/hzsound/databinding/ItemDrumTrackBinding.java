/*
 * Gives typed access to the item_drum_track layout: a LinearLayout root holding mute and solo
 * controls, a volume SeekBar and a track-name TextView. The inflate overloads inflate
 * item_drum_track and pass the result to bind, which looks up the four children in a fixed order.
 * bind either returns a binding with every field set or throws for the first child it cannot find.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * @noinspection unused
 */
public final class ItemDrumTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMute;

  @NonNull
  public final TextView btnSolo;

  /**
   * This is the only SeekBar child. The mute and solo controls are typed as TextView, so callers
   * get no Button-specific methods without casting.
   */
  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextView tvTrackName;

  /**
   * Reachable only from bind, which guarantees each argument is non-null before calling.
   */
  private ItemDrumTrackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMute,
      @NonNull TextView btnSolo, @NonNull SeekBar seekbarVolume, @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnSolo = btnSolo;
    this.seekbarVolume = seekbarVolume;
    this.tvTrackName = tvTrackName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrumTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrumTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the root. With attachToParent true, the
    // root is added after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_drum_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrumTrackBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btn_mute;
      TextView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_solo;
      TextView btnSolo = ViewBindings.findChildViewById(rootView, id);
      if (btnSolo == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.tv_track_name;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      // The top view must be a LinearLayout for this cast to pass.
      return new ItemDrumTrackBinding((LinearLayout) rootView, btnMute, btnSolo, seekbarVolume,
          tvTrackName);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a layout
    // lacking btn_solo throws with a message ending in ":id/btn_solo" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
