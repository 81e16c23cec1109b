/*
 * Holds typed references to the views of the aboutpage layout. They are filled once from an
 * inflated tree and then read through public final fields. Both inflate overloads end in bind,
 * which looks up each required child by id and fails fast with a NullPointerException naming the
 * first id it cannot find. The root must be a LinearLayout: it is stored privately for getRoot and
 * is also exposed as activityAbout. All references are fixed when the object is built, so a
 * binding always reflects the tree it was bound to and never follows a later re-inflation.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

/**
 * Implements ViewBinding so any caller can reach the root through getRoot; this class narrows the
 * returned type to LinearLayout.
 */
public final class AboutpageBinding implements ViewBinding {
  /**
   * Same object as activityAbout; kept private so the root is read through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutText;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is identical to
   * getRoot().
   */
  @NonNull
  public final LinearLayout activityAbout;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView btnOpenMembershipIcon;

  @NonNull
  public final RelativeLayout btnOpenMembershipWrapper;

  @NonNull
  public final ImageView deleteAccountItemIcon;

  @NonNull
  public final TextView deleteAccountItemTitle;

  @NonNull
  public final RelativeLayout deleteAccountItemWrapper;

  @NonNull
  public final LinearLayout headerWrapper;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView logoutItemIcon;

  @NonNull
  public final TextView logoutItemTitle;

  @NonNull
  public final RelativeLayout logoutItemWrapper;

  @NonNull
  public final ImageView membershipItemIcon;

  @NonNull
  public final TextView membershipItemSubtitle;

  @NonNull
  public final TextView membershipItemTitle;

  @NonNull
  public final RelativeLayout membershipItemWrapper;

  @NonNull
  public final ImageView profileAvatar;

  @NonNull
  public final FrameLayout profileAvatarWrapper;

  @NonNull
  public final FrameLayout profileCardContainer;

  @NonNull
  public final TextView profileName;

  /**
   * Typed as ImageButton, so bind only succeeds if the view under profileSettingsBtn is an
   * ImageButton or a subclass of it.
   */
  @NonNull
  public final ImageButton profileSettingsBtn;

  @NonNull
  public final TextView profileSubtitle;

  @NonNull
  public final LinearLayout profileVipBadge;

  @NonNull
  public final TextView profileVipBadgeText;

  @NonNull
  public final LinearLayout profileWrapper;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself does no checks.
   */
  private AboutpageBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutText,
      @NonNull LinearLayout activityAbout, @NonNull TextView appName, @NonNull TextView appVersion,
      @NonNull ImageView btnOpenMembershipIcon, @NonNull RelativeLayout btnOpenMembershipWrapper,
      @NonNull ImageView deleteAccountItemIcon, @NonNull TextView deleteAccountItemTitle,
      @NonNull RelativeLayout deleteAccountItemWrapper, @NonNull LinearLayout headerWrapper,
      @NonNull ImageView icon, @NonNull ImageView logoutItemIcon, @NonNull TextView logoutItemTitle,
      @NonNull RelativeLayout logoutItemWrapper, @NonNull ImageView membershipItemIcon,
      @NonNull TextView membershipItemSubtitle, @NonNull TextView membershipItemTitle,
      @NonNull RelativeLayout membershipItemWrapper, @NonNull ImageView profileAvatar,
      @NonNull FrameLayout profileAvatarWrapper, @NonNull FrameLayout profileCardContainer,
      @NonNull TextView profileName, @NonNull ImageButton profileSettingsBtn,
      @NonNull TextView profileSubtitle, @NonNull LinearLayout profileVipBadge,
      @NonNull TextView profileVipBadgeText, @NonNull LinearLayout profileWrapper) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.activityAbout = activityAbout;
    this.appName = appName;
    this.appVersion = appVersion;
    this.btnOpenMembershipIcon = btnOpenMembershipIcon;
    this.btnOpenMembershipWrapper = btnOpenMembershipWrapper;
    this.deleteAccountItemIcon = deleteAccountItemIcon;
    this.deleteAccountItemTitle = deleteAccountItemTitle;
    this.deleteAccountItemWrapper = deleteAccountItemWrapper;
    this.headerWrapper = headerWrapper;
    this.icon = icon;
    this.logoutItemIcon = logoutItemIcon;
    this.logoutItemTitle = logoutItemTitle;
    this.logoutItemWrapper = logoutItemWrapper;
    this.membershipItemIcon = membershipItemIcon;
    this.membershipItemSubtitle = membershipItemSubtitle;
    this.membershipItemTitle = membershipItemTitle;
    this.membershipItemWrapper = membershipItemWrapper;
    this.profileAvatar = profileAvatar;
    this.profileAvatarWrapper = profileAvatarWrapper;
    this.profileCardContainer = profileCardContainer;
    this.profileName = profileName;
    this.profileSettingsBtn = profileSettingsBtn;
    this.profileSubtitle = profileSubtitle;
    this.profileVipBadge = profileVipBadge;
    this.profileVipBadgeText = profileVipBadgeText;
    this.profileWrapper = profileWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static AboutpageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout_* attributes get no container to build
    // layout parameters against, and the caller must place the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so the root's layout
    // parameters are built for that parent. Attaching is then done by hand so that bind receives
    // the inflated root rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.aboutpage, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any tree that is already inflated. The lookups run in a fixed order, and the first
   * absent id ends the search, so only that one is reported even if several are missing.
   */
  @NonNull
  public static AboutpageBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the id that was not found.
    int id;
    // Labeled block: the success path ends in the return at its end, and each break jumps past it
    // to the error path below.
    missingId: {
      id = R.id.aboutText;
      // findChildViewById searches the root's descendants. The result is cast to TextView on
      // assignment, so a view of another type under this id throws ClassCastException instead of
      // reaching the missing-id error.
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      // The root itself serves as activityAbout. If the inflated root is not a LinearLayout, this
      // cast throws ClassCastException, and it does so only after aboutText has been found.
      LinearLayout activityAbout = (LinearLayout) rootView;

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btnOpenMembershipIcon;
      ImageView btnOpenMembershipIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMembershipIcon == null) {
        break missingId;
      }

      id = R.id.btnOpenMembershipWrapper;
      RelativeLayout btnOpenMembershipWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMembershipWrapper == null) {
        break missingId;
      }

      id = R.id.deleteAccountItemIcon;
      ImageView deleteAccountItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItemIcon == null) {
        break missingId;
      }

      id = R.id.deleteAccountItemTitle;
      TextView deleteAccountItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItemTitle == null) {
        break missingId;
      }

      id = R.id.deleteAccountItemWrapper;
      RelativeLayout deleteAccountItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItemWrapper == null) {
        break missingId;
      }

      id = R.id.headerWrapper;
      LinearLayout headerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (headerWrapper == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logoutItemIcon;
      ImageView logoutItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutItemIcon == null) {
        break missingId;
      }

      id = R.id.logoutItemTitle;
      TextView logoutItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoutItemTitle == null) {
        break missingId;
      }

      id = R.id.logoutItemWrapper;
      RelativeLayout logoutItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (logoutItemWrapper == null) {
        break missingId;
      }

      id = R.id.membershipItemIcon;
      ImageView membershipItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (membershipItemIcon == null) {
        break missingId;
      }

      id = R.id.membershipItemSubtitle;
      TextView membershipItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (membershipItemSubtitle == null) {
        break missingId;
      }

      id = R.id.membershipItemTitle;
      TextView membershipItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (membershipItemTitle == null) {
        break missingId;
      }

      id = R.id.membershipItemWrapper;
      RelativeLayout membershipItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (membershipItemWrapper == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      ImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profileAvatarWrapper;
      FrameLayout profileAvatarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarWrapper == null) {
        break missingId;
      }

      id = R.id.profileCardContainer;
      FrameLayout profileCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCardContainer == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileSettingsBtn;
      ImageButton profileSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsBtn == null) {
        break missingId;
      }

      id = R.id.profileSubtitle;
      TextView profileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (profileSubtitle == null) {
        break missingId;
      }

      id = R.id.profileVipBadge;
      LinearLayout profileVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileVipBadge == null) {
        break missingId;
      }

      id = R.id.profileVipBadgeText;
      TextView profileVipBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (profileVipBadgeText == null) {
        break missingId;
      }

      id = R.id.profileWrapper;
      LinearLayout profileWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profileWrapper == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed; the root is cast again here and passed as both
      // rootView and activityAbout.
      return new AboutpageBinding((LinearLayout) rootView, aboutText, activityAbout, appName,
          appVersion, btnOpenMembershipIcon, btnOpenMembershipWrapper, deleteAccountItemIcon,
          deleteAccountItemTitle, deleteAccountItemWrapper, headerWrapper, icon, logoutItemIcon,
          logoutItemTitle, logoutItemWrapper, membershipItemIcon, membershipItemSubtitle,
          membershipItemTitle, membershipItemWrapper, profileAvatar, profileAvatarWrapper,
          profileCardContainer, profileName, profileSettingsBtn, profileSubtitle, profileVipBadge,
          profileVipBadgeText, profileWrapper);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // profileWrapper is reported by name rather than as an integer. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; the message carries the resource name
    // found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
