/*
 * Wraps the dialog_rt60_help layout, exposing a close button, a scroll view, a title, and the root
 * layout under a second name. inflate creates the layout and passes its root to bind, which checks
 * btn_help_close, scroll_rt60_help and tv_rt60_help_title by ID. It builds the binding only if all
 * are found, and otherwise throws with the first missing ID's name.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogRt60HelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHelpClose;

  /**
   * Refers to the same LinearLayout object as rootView and getRoot(), so changes made through
   * either reach the same view.
   */
  @NonNull
  public final LinearLayout rt60HelpRoot;

  @NonNull
  public final ScrollView scrollRt60Help;

  @NonNull
  public final TextView tvRt60HelpTitle;

  private DialogRt60HelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHelpClose,
      @NonNull LinearLayout rt60HelpRoot, @NonNull ScrollView scrollRt60Help,
      @NonNull TextView tvRt60HelpTitle) {
    this.rootView = rootView;
    this.btnHelpClose = btnHelpClose;
    this.rt60HelpRoot = rt60HelpRoot;
    this.scrollRt60Help = scrollRt60Help;
    this.tvRt60HelpTitle = tvRt60HelpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRt60HelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRt60HelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rt60_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRt60HelpBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_help_close;
      TextView btnHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpClose == null) {
        break missingId;
      }

      // Taken from rootView by cast instead of an ID lookup. No ID is checked for it, so it can
      // never be the view named in the missing-view error.
      LinearLayout rt60HelpRoot = (LinearLayout) rootView;

      id = R.id.scroll_rt60_help;
      ScrollView scrollRt60Help = ViewBindings.findChildViewById(rootView, id);
      if (scrollRt60Help == null) {
        break missingId;
      }

      id = R.id.tv_rt60_help_title;
      TextView tvRt60HelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRt60HelpTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, and both this argument and rt60HelpRoot end up
      // pointing at the same view.
      return new DialogRt60HelpBinding((LinearLayout) rootView, btnHelpClose, rt60HelpRoot,
          scrollRt60Help, tvRt60HelpTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
