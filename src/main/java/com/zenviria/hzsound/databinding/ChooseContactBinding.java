package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * A view binding is a class that contains references to the views in a layout
 * file, allowing for easier access and type safety.
 *
 * <p>Generated from the choose_contact.xml layout file.
 *
 * <p>Not for use by application developers. Instead, use the static
 * {@code inflate} or {@code bind} methods included in the generated class.
 */
@SuppressWarnings("deprecation")
public final class ChooseContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final EditText searchFilter;

  /**
   * Private constructor: instances come only from bind, after both views are found.
   */
  private ChooseContactBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull EditText searchFilter) {
    this.rootView = rootView;
    this.list = list;
    this.searchFilter = searchFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters; attaching happens below so the returned binding
    // wraps the inflated view.
    View root = inflater.inflate(R.layout.choose_contact, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseContactBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // list is checked before search_filter; if both are absent, only list is reported.
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_filter;
      EditText searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ChooseContactBinding((LinearLayout) rootView, list, searchFilter);
    }
    // Only a break reaches this point, so id is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
