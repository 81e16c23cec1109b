/*
 * Gives typed access to the three required children of the contact_row layout: a display-name
 * TextView and two ImageViews. inflate creates the tree from the layout, and bind resolves each
 * child by id before the private constructor stores them with the LinearLayout root. A missing
 * child makes bind throw rather than return, so a constructed binding never holds a null view.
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

public final class ContactRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowDisplayName;

  @NonNull
  public final ImageView rowRingtone;

  @NonNull
  public final ImageView rowStarred;

  private ContactRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rowDisplayName,
      @NonNull ImageView rowRingtone, @NonNull ImageView rowStarred) {
    this.rootView = rootView;
    this.rowDisplayName = rowDisplayName;
    this.rowRingtone = rowRingtone;
    this.rowStarred = rowStarred;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived from a container, and the row is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved; attaching is done separately
    // below, so bind gets the row's root, not the parent.
    View root = inflater.inflate(R.layout.contact_row, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order row_display_name, row_ringtone, row_starred. The first null breaks
    // out with id still set to that view's id.
    missingId: {
      id = R.id.row_display_name;
      TextView rowDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (rowDisplayName == null) {
        break missingId;
      }

      id = R.id.row_ringtone;
      ImageView rowRingtone = ViewBindings.findChildViewById(rootView, id);
      if (rowRingtone == null) {
        break missingId;
      }

      id = R.id.row_starred;
      ImageView rowStarred = ViewBindings.findChildViewById(rootView, id);
      if (rowStarred == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ContactRowBinding((LinearLayout) rootView, rowDisplayName, rowRingtone, rowStarred);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
