/*
 * Exposes the listItemDetailView TextView and the ListView of the content_main layout as fields.
 * inflate builds the tree, and bind finds both children by id, passing them with the LinearLayout
 * root to the constructor. If a child is not found, bind throws NullPointerException naming the
 * first id that is missing.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemDetailView;

  @NonNull
  public final ListView listView;

  private ContentMainBinding(@NonNull LinearLayout rootView, @NonNull TextView listItemDetailView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.listItemDetailView = listItemDetailView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned root is the layout's own and the optional
    // attach happens below.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The TextView is looked up before the ListView; a break from either leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.listItemDetailView;
      TextView listItemDetailView = ViewBindings.findChildViewById(rootView, id);
      if (listItemDetailView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only when both children are found; the root cast throws ClassCastException if it
      // is not a LinearLayout.
      return new ContentMainBinding((LinearLayout) rootView, listItemDetailView, listView);
    }
    // For example, with listItemDetailView present but listView absent, the break happens at the
    // second lookup, so the message names listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
