/*
 * Binds a media_select_row view tree to typed fields for its title, artist, album, icon and
 * options button. inflate produces the tree and passes its root to bind. bind finds each child by
 * ID in a fixed order and throws at the first one missing, so every field of a built binding is
 * non-null.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class MediaSelectRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowAlbum;

  @NonNull
  public final TextView rowArtist;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final ImageView rowOptionsButton;

  @NonNull
  public final TextView rowTitle;

  /**
   * Reachable only from bind, which guarantees that each argument is non-null.
   */
  private MediaSelectRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rowAlbum,
      @NonNull TextView rowArtist, @NonNull ImageView rowIcon, @NonNull ImageView rowOptionsButton,
      @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowAlbum = rowAlbum;
    this.rowArtist = rowArtist;
    this.rowIcon = rowIcon;
    this.rowOptionsButton = rowOptionsButton;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSelectRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSelectRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the row's own root, which bind expects.
    // Passing parent still gives that root matching layout params. Attaching then happens by
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.media_select_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSelectRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the view currently being looked up. Breaking out of the block on a
    // null leaves it pointing at the missing view, and the code after the block uses it in the
    // exception text. For example, when row_icon is missing, row_options_button and row_title are
    // never searched.
    missingId: {
      id = R.id.row_album;
      TextView rowAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rowAlbum == null) {
        break missingId;
      }

      id = R.id.row_artist;
      TextView rowArtist = ViewBindings.findChildViewById(rootView, id);
      if (rowArtist == null) {
        break missingId;
      }

      id = R.id.row_icon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.row_options_button;
      ImageView rowOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (rowOptionsButton == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new MediaSelectRowBinding((LinearLayout) rootView, rowAlbum, rowArtist, rowIcon,
          rowOptionsButton, rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
