/*
 * Gives typed access to the views of piano_song_item, whose root is a LinearLayout: a check image,
 * title, description, a TextView icon and a VIP badge. bind looks up five child ids in order and
 * also stores the root a second time as itemRoot. inflate builds the layout and hands its root to
 * bind, and the first missing child id ends in a NullPointerException naming it.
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

public final class PianoSongItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCheck;

  @NonNull
  public final TextView itemDesc;

  /**
   * Unlike the item_icon field of PianoSelectorItemBinding, this one is a TextView, so the view
   * with this id in this layout must be a TextView.
   */
  @NonNull
  public final TextView itemIcon;

  /**
   * The same object as rootView, because bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView itemTitle;

  /**
   * Required like every other field, so a layout without item_vip_badge makes bind throw even if
   * the badge is never shown.
   */
  @NonNull
  public final TextView itemVipBadge;

  /**
   * Called only from bind, after every child lookup returned a view.
   */
  private PianoSongItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemCheck,
      @NonNull TextView itemDesc, @NonNull TextView itemIcon, @NonNull LinearLayout itemRoot,
      @NonNull TextView itemTitle, @NonNull TextView itemVipBadge) {
    this.rootView = rootView;
    this.itemCheck = itemCheck;
    this.itemDesc = itemDesc;
    this.itemIcon = itemIcon;
    this.itemRoot = itemRoot;
    this.itemTitle = itemTitle;
    this.itemVipBadge = itemVipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PianoSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PianoSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root, the view bind casts.
    View root = inflater.inflate(R.layout.piano_song_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PianoSongItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before the lookup, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.item_check;
      ImageView itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.item_desc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_icon;
      TextView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // The root is cast without any lookup, so it never triggers the missing-id path; a root of
      // another type throws ClassCastException instead.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_vip_badge;
      TextView itemVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemVipBadge == null) {
        break missingId;
      }

      // Reached only after all five child lookups succeeded.
      return new PianoSongItemBinding((LinearLayout) rootView, itemCheck, itemDesc, itemIcon,
          itemRoot, itemTitle, itemVipBadge);
    }
    // The missing id's resource name goes into the message, for example ending in
    // id/item_vip_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
