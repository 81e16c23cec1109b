/*
 * Wraps the inflated piano screen layout. It keeps the RelativeLayout root and ten required child
 * views as public final fields, so callers can reach them without looking them up again. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by id. It
 * throws a NullPointerException naming the first child that is missing; otherwise it hands all of
 * them to the private constructor. Objects are created only through bind, so no field of a
 * returned binding is null.
 */
package com.zenviria.hzsound.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.pianoli.PianoCanvas;

public final class ActivityMainPianoliBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnExitPiano;

  @NonNull
  public final ImageView btnExitTeaching;

  @NonNull
  public final TextView btnLearnSongs;

  @NonNull
  public final ImageView btnNextSong;

  @NonNull
  public final ImageView btnPrevSong;

  @NonNull
  public final ImageView btnRestartSong;

  @NonNull
  public final PianoCanvas pianoCanvas;

  @NonNull
  public final LinearLayout teachingBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSongName;

  /**
   * This constructor is private, so bind is the only caller, and bind has already null-checked
   * every view passed in.
   */
  private ActivityMainPianoliBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnExitPiano, @NonNull ImageView btnExitTeaching,
      @NonNull TextView btnLearnSongs, @NonNull ImageView btnNextSong,
      @NonNull ImageView btnPrevSong, @NonNull ImageView btnRestartSong,
      @NonNull PianoCanvas pianoCanvas, @NonNull LinearLayout teachingBar,
      @NonNull TextView tvProgress, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.btnExitPiano = btnExitPiano;
    this.btnExitTeaching = btnExitTeaching;
    this.btnLearnSongs = btnLearnSongs;
    this.btnNextSong = btnNextSong;
    this.btnPrevSong = btnPrevSong;
    this.btnRestartSong = btnRestartSong;
    this.pianoCanvas = pianoCanvas;
    this.teachingBar = teachingBar;
    this.tvProgress = tvProgress;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPianoliBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and gets no layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPianoliBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressLint("RestrictedApi") @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent, while a non-null parent can still supply layout params. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_main_pianoli, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPianoliBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // The block ends in a return, so the code after it runs only after a break.
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the failing id.
      // Example: btnExitPiano and btnExitTeaching are found but btnLearnSongs is not, so the third
      // check breaks with id equal to R.id.btnLearnSongs, and later views such as tvSongName are
      // never checked.
      id = R.id.btnExitPiano;
      TextView btnExitPiano = ViewBindings.findChildViewById(rootView, id);
      if (btnExitPiano == null) {
        break missingId;
      }

      id = R.id.btnExitTeaching;
      ImageView btnExitTeaching = ViewBindings.findChildViewById(rootView, id);
      if (btnExitTeaching == null) {
        break missingId;
      }

      id = R.id.btnLearnSongs;
      TextView btnLearnSongs = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnSongs == null) {
        break missingId;
      }

      id = R.id.btnNextSong;
      ImageView btnNextSong = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSong == null) {
        break missingId;
      }

      id = R.id.btnPrevSong;
      ImageView btnPrevSong = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevSong == null) {
        break missingId;
      }

      id = R.id.btnRestartSong;
      ImageView btnRestartSong = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartSong == null) {
        break missingId;
      }

      id = R.id.piano_canvas;
      // The generic result is cast to PianoCanvas on assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      PianoCanvas pianoCanvas = ViewBindings.findChildViewById(rootView, id);
      if (pianoCanvas == null) {
        break missingId;
      }

      id = R.id.teachingBar;
      LinearLayout teachingBar = ViewBindings.findChildViewById(rootView, id);
      if (teachingBar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSongName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // after every child was found.
      return new ActivityMainPianoliBinding((RelativeLayout) rootView, btnExitPiano,
          btnExitTeaching, btnLearnSongs, btnNextSong, btnPrevSong, btnRestartSong, pianoCanvas,
          teachingBar, tvProgress, tvSongName);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
