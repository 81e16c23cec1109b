/*
 * Binds the help layout, whose root is a ScrollView holding a TextView with id help. The inflate
 * overloads pass through bind, which finds that one child and builds the instance; scroll and the
 * private root field end up as the same object.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class HelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView help;

  @NonNull
  public final ScrollView scroll;

  private HelpBinding(@NonNull ScrollView rootView, @NonNull TextView help,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.help = help;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      // The scroll view is the root itself, so no lookup is needed and it cannot be missing; a
      // root of any other type makes this cast throw ClassCastException.
      ScrollView scroll = (ScrollView) rootView;

      return new HelpBinding((ScrollView) rootView, help, scroll);
    }
    // Reached only when help is absent; getResourceName turns its int id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
