/*
 * Wraps the inflated settings layout. It keeps the LinearLayout root and nine required child views
 * as public final fields. The inflate overloads build the tree and pass it to bind. bind looks up
 * every child by id in a fixed order and throws a NullPointerException naming the first one that
 * is absent. When all nine are present, bind passes them to the private constructor. Every field
 * of a returned binding is therefore non-null.
 */
package com.zenviria.hzsound.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityMainSettingPianoliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityMainSettingPianoliTheme;

  @NonNull
  public final TextView activityMainSettingPianoliVioceName;

  @NonNull
  public final CardView cardViewThemeSetting;

  @NonNull
  public final CardView cardViewVoiceSetting;

  @NonNull
  public final TextView qidongxunijianpan;

  @NonNull
  public final FrameLayout settings;

  /**
   * themeIcon, toolbar and voiceIcon are typed only as View, so callers must cast them before
   * using any subclass method.
   */
  @NonNull
  public final View themeIcon;

  @NonNull
  public final View toolbar;

  @NonNull
  public final View voiceIcon;

  /**
   * Reached only from bind, once all nine lookups have succeeded.
   */
  private ActivityMainSettingPianoliBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityMainSettingPianoliTheme,
      @NonNull TextView activityMainSettingPianoliVioceName,
      @NonNull CardView cardViewThemeSetting, @NonNull CardView cardViewVoiceSetting,
      @NonNull TextView qidongxunijianpan, @NonNull FrameLayout settings,
      @NonNull View themeIcon, @NonNull View toolbar, @NonNull View voiceIcon) {
    this.rootView = rootView;
    this.activityMainSettingPianoliTheme = activityMainSettingPianoliTheme;
    this.activityMainSettingPianoliVioceName = activityMainSettingPianoliVioceName;
    this.cardViewThemeSetting = cardViewThemeSetting;
    this.cardViewVoiceSetting = cardViewVoiceSetting;
    this.qidongxunijianpan = qidongxunijianpan;
    this.settings = settings;
    this.themeIcon = themeIcon;
    this.toolbar = toolbar;
    this.voiceIcon = voiceIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSettingPianoliBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSettingPianoliBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressLint("RestrictedApi") @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root itself; a given parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_main_setting_pianoli, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSettingPianoliBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // Each failed check breaks out of this labeled block; only the full success path reaches the
    // return inside it.
    missingId: {
      // id is reassigned before every lookup, so after a break it names the view that failed. If
      // the first two text views exist but cardView_theme_setting does not, the break leaves id at
      // that value and skips the remaining six lookups.
      id = R.id.activity_main_setting_pianoli_theme;
      TextView activityMainSettingPianoliTheme = ViewBindings.findChildViewById(rootView, id);
      if (activityMainSettingPianoliTheme == null) {
        break missingId;
      }

      id = R.id.activity_main_setting_pianoli_vioce_name;
      TextView activityMainSettingPianoliVioceName = ViewBindings.findChildViewById(rootView, id);
      if (activityMainSettingPianoliVioceName == null) {
        break missingId;
      }

      id = R.id.cardView_theme_setting;
      CardView cardViewThemeSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardViewThemeSetting == null) {
        break missingId;
      }

      id = R.id.cardView_voice_setting;
      CardView cardViewVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardViewVoiceSetting == null) {
        break missingId;
      }

      id = R.id.qidongxunijianpan;
      TextView qidongxunijianpan = ViewBindings.findChildViewById(rootView, id);
      if (qidongxunijianpan == null) {
        break missingId;
      }

      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.theme_icon;
      // Declared as plain View, so this lookup accepts any widget class under this id, and only a
      // missing view triggers the break.
      View themeIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      View voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      // Casting here requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new ActivityMainSettingPianoliBinding((LinearLayout) rootView,
          activityMainSettingPianoliTheme, activityMainSettingPianoliVioceName,
          cardViewThemeSetting, cardViewVoiceSetting, qidongxunijianpan, settings, themeIcon,
          toolbar, voiceIcon);
    }
    // getResourceName turns the numeric id into readable text, so the message names the view and
    // not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
