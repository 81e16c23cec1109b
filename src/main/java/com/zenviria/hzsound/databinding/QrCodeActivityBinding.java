/*
 * Holds typed references to the views of the qr_code_activity layout so callers need no repeated
 * id lookups. Both inflate overloads end in bind. bind looks up each required child by id in a
 * fixed order. It then either builds the holder or throws, naming the first id it could not find.
 * All fields are final and set once in the private constructor, so one binding always reflects
 * exactly one inflated tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class QrCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind takes this from the root LinearLayout itself rather than by id, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final CardView qrCodeActivityCreateQrLayout;

  @NonNull
  public final CardView qrCodeActivityScannerQrLayout;

  @NonNull
  public final CardView qrCodeActivityTiaoxingma;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null here.
   */
  private QrCodeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentPanel, @NonNull ImageView image, @NonNull TextView mTitle,
      @NonNull CardView qrCodeActivityCreateQrLayout, @NonNull CardView qrCodeActivityScannerQrLayout,
      @NonNull CardView qrCodeActivityTiaoxingma, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.image = image;
    this.mTitle = mTitle;
    this.qrCodeActivityCreateQrLayout = qrCodeActivityCreateQrLayout;
    this.qrCodeActivityScannerQrLayout = qrCodeActivityScannerQrLayout;
    this.qrCodeActivityTiaoxingma = qrCodeActivityTiaoxingma;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left to the next step, so bind always receives the layout's own root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.qr_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The root is cast before any id check, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout contentPanel = (LinearLayout) rootView;

      // Lookups run in field order. If both image and toolbar are absent, the error names only
      // image.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.qr_code_activity_create_qr_layout;
      CardView qrCodeActivityCreateQrLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeActivityCreateQrLayout == null) {
        break missingId;
      }

      id = R.id.qr_code_activity_scanner_qr_layout;
      CardView qrCodeActivityScannerQrLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeActivityScannerQrLayout == null) {
        break missingId;
      }

      id = R.id.qr_code_activity_tiaoxingma;
      CardView qrCodeActivityTiaoxingma = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeActivityTiaoxingma == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new QrCodeActivityBinding((LinearLayout) rootView, contentPanel, image, mTitle,
          qrCodeActivityCreateQrLayout, qrCodeActivityScannerQrLayout, qrCodeActivityTiaoxingma,
          toolbar);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
