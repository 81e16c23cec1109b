/*
 * Holds typed references to the views of R.layout.file_save: two Button children, an EditText and
 * a Spinner under a LinearLayout root. inflate builds the tree and optionally attaches it, then
 * bind finds each child by id, stores them in the private constructor, and throws if any of them
 * is absent.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class FileSaveBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText filename;

  @NonNull
  public final Spinner ringtoneType;

  @NonNull
  public final Button save;

  private FileSaveBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull EditText filename, @NonNull Spinner ringtoneType, @NonNull Button save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filename = filename;
    this.ringtoneType = ringtoneType;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent. When attachToParent is true, the parent must
    // be non-null for the addView call below.
    View root = inflater.inflate(R.layout.file_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSaveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that failed, which
    // skips the constructor.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filename;
      EditText filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.ringtone_type;
      Spinner ringtoneType = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneType == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new FileSaveBinding((LinearLayout) rootView, cancel, filename, ringtoneType, save);
    }
    // For example, if ringtone_type is missing, cancel and filename were found, save is never
    // looked up, and the message names ringtone_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
