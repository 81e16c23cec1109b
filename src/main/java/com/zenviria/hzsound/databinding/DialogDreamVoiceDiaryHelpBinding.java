/*
 * Binds the dialog_dream_voice_diary_help layout to a LinearLayout root and a single close
 * TextView, btn_help_close. inflate always delegates to bind, which validates the child and builds
 * the holder, so a successfully returned binding always has a non-null button.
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

public final class DialogDreamVoiceDiaryHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from R.id.btn_help_close; final and set once in the constructor.
   */
  @NonNull
  public final TextView btnHelpClose;

  private DialogDreamVoiceDiaryHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHelpClose) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDreamVoiceDiaryHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is equivalent to calling the three-argument version with a null parent and
    // attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDreamVoiceDiaryHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root as the layout's own view; with
    // true, the inflater would return the parent instead, and that could not be bound.
    View root = inflater.inflate(R.layout.dialog_dream_voice_diary_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDreamVoiceDiaryHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btn_help_close;
      TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must keep a LinearLayout at its top level.
      return new DialogDreamVoiceDiaryHelpBinding((LinearLayout) rootView, btnHelpClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
