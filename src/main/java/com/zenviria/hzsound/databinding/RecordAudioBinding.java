/*
 * Binds the record_audio layout, whose LinearLayout root holds one required TextView,
 * recordAudioTimer. inflate builds the tree and passes it to bind. bind either returns the holder
 * or throws a NullPointerException naming the missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class RecordAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordAudioTimer;

  /**
   * Reached only from bind once the timer view was found, so both fields stay non-null for the
   * object's life.
   */
  private RecordAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView recordAudioTimer) {
    this.rootView = rootView;
    this.recordAudioTimer = recordAudioTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the return value is the layout root. When asked, attaching
    // happens once below and needs a non-null parent.
    View root = inflater.inflate(R.layout.record_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.record_audio_timer;
      TextView recordAudioTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioTimer == null) {
        break missingId;
      }

      return new RecordAudioBinding((LinearLayout) rootView, recordAudioTimer);
    }
    // With a single lookup, any failure here reports the full resource name of record_audio_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
