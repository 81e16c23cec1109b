/*
 * Gives typed access to the four views of notification_with_stop_button, whose root is a
 * LinearLayout: a title, a divider, a FrameLayout stop button and a TextView inside it. inflate
 * builds the layout and passes its root to bind, which looks up each id in order and either
 * returns a full instance or throws a NullPointerException naming the first missing id.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class NotificationWithStopButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView divider;

  /**
   * A FrameLayout rather than a button widget, so the view with this id must be a FrameLayout or
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout stopButton;

  @NonNull
  public final TextView stopButtonSquare;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after all four
   * lookups succeed.
   */
  private NotificationWithStopButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView divider, @NonNull FrameLayout stopButton,
      @NonNull TextView stopButtonSquare, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.stopButton = stopButton;
    this.stopButtonSquare = stopButtonSquare;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWithStopButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWithStopButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; attaching, when requested,
    // happens below.
    View root = inflater.inflate(R.layout.notification_with_stop_button, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWithStopButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.stop_button;
      FrameLayout stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.stop_button_square;
      TextView stopButtonSquare = ViewBindings.findChildViewById(rootView, id);
      if (stopButtonSquare == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views exist; a root that is not a LinearLayout makes this cast
      // fail.
      return new NotificationWithStopButtonBinding((LinearLayout) rootView, divider, stopButton,
          stopButtonSquare, title);
    }
    // The resource name of the missing id goes into the exception text, for example ending in
    // id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
