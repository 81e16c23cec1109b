/*
 * Gives typed access to the views of piano_selector_item, whose root is a LinearLayout: a check
 * image, title, description and icon. bind looks up four child ids and also stores the root itself
 * a second time as itemRoot. inflate builds the layout and passes its root to bind, and any
 * missing child id ends in a NullPointerException naming it.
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

public final class PianoSelectorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCheck;

  @NonNull
  public final TextView itemDesc;

  /**
   * Typed as a plain View, so the icon may be any View subclass; callers cast before using
   * subclass methods.
   */
  @NonNull
  public final View itemIcon;

  /**
   * Holds the same object as rootView, since bind assigns it from the root rather than looking it
   * up.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private, so instances come only from bind once all lookups have passed.
   */
  private PianoSelectorItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemCheck,
      @NonNull TextView itemDesc, @NonNull View itemIcon, @NonNull LinearLayout itemRoot,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemCheck = itemCheck;
    this.itemDesc = itemDesc;
    this.itemIcon = itemIcon;
    this.itemRoot = itemRoot;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PianoSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PianoSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.piano_selector_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PianoSelectorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id, so after a break id names the missing view.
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
      View itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // The root is cast directly with no lookup and no id assignment, so it can never be reported
      // as missing; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Reached only after all four child lookups succeed; rootView and itemRoot end up as the
      // same object.
      return new PianoSelectorItemBinding((LinearLayout) rootView, itemCheck, itemDesc, itemIcon,
          itemRoot, itemTitle);
    }
    // Turns the numeric id into its resource name for the message, for example ending in
    // id/item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
