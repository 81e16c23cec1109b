/*
 * Binds the yanhua_layout resource to a typed object holding its LinearLayout root and three
 * required children: a FireworksView, a toolbar and an STextView. The inflate overloads build the
 * tree and delegate to bind. bind resolves each child by ID in field order. It either returns a
 * complete instance or throws a NullPointerException naming the first missing ID.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevio.freefont.core.view.STextView;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.yanhua.FireworksView;

public final class YanhuaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FireworksView mFireworkView;

  @NonNull
  public final View toolbar;

  @NonNull
  public final STextView yanhuaLayoutTopTextView;

  private YanhuaLayoutBinding(@NonNull LinearLayout rootView, @NonNull FireworksView mFireworkView,
      @NonNull View toolbar, @NonNull STextView yanhuaLayoutTopTextView) {
    this.rootView = rootView;
    this.mFireworkView = mFireworkView;
    this.toolbar = toolbar;
    this.yanhuaLayoutTopTextView = yanhuaLayoutTopTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YanhuaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YanhuaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflation means bind always gets this layout's root rather than parent.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.yanhua_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YanhuaLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.mFireworkView;
      // findChildViewById is generic, so the assignment casts the result to FireworksView. A view
      // of another class under this ID fails with ClassCastException instead of yielding null.
      FireworksView mFireworkView = ViewBindings.findChildViewById(rootView, id);
      if (mFireworkView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yanhua_layout_top_textView;
      STextView yanhuaLayoutTopTextView = ViewBindings.findChildViewById(rootView, id);
      if (yanhuaLayoutTopTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a wrong root
      // type is reported only when no ID is missing.
      return new YanhuaLayoutBinding((LinearLayout) rootView, mFireworkView, toolbar,
          yanhuaLayoutTopTextView);
    }
    // getResourceName turns the numeric ID back into its resource name, so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
