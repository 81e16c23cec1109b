/*
 * Gives typed access to the views of the layout R.layout.activity_dream_voice_diary, so callers do
 * not repeat findViewById and casts. The two inflate methods inflate that layout and pass its root
 * to bind, and bind can also be called directly on a view that is already inflated. bind looks up
 * each required id in a fixed order, and the first one it cannot find ends the process with an
 * exception naming that id. If every lookup succeeds, bind passes the views to the private
 * constructor, which stores them in final fields. The root view must be a LinearLayout because
 * bind casts it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.dreamvoicediary.MoonCalendarView;
import com.zenviria.hzsound.ui.membership.dreamvoicediary.WaveformView;

public final class ActivityDreamVoiceDiaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * aidBowl through aidWind are twelve TextViews found under ids beginning with aid_. Each one is
   * looked up, null-checked and stored the same way as the other fields.
   */
  @NonNull
  public final TextView aidBowl;

  @NonNull
  public final TextView aidBreath;

  @NonNull
  public final TextView aidCat;

  @NonNull
  public final TextView aidChimes;

  @NonNull
  public final TextView aidFire;

  @NonNull
  public final TextView aidForest;

  @NonNull
  public final TextView aidInsects;

  @NonNull
  public final TextView aidOcean;

  @NonNull
  public final TextView aidRain;

  @NonNull
  public final TextView aidStream;

  @NonNull
  public final TextView aidThunder;

  @NonNull
  public final TextView aidWind;

  /**
   * barCompareMorning and barCompareNight are typed as plain View, so the lookup accepts any view
   * class under these ids, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View barCompareMorning;

  @NonNull
  public final View barCompareNight;

  /**
   * btnMonthNext, btnMonthPrev, btnMorningRecord and btnNightRecord are ImageViews. In bind, the
   * element under each id must be an ImageView or a subclass, or the assignment fails with a
   * ClassCastException.
   */
  @NonNull
  public final ImageView btnMonthNext;

  @NonNull
  public final ImageView btnMonthPrev;

  @NonNull
  public final ImageView btnMorningRecord;

  @NonNull
  public final ImageView btnNightRecord;

  @NonNull
  public final LinearLayout cardCompare;

  @NonNull
  public final LinearLayout cardStreak;

  @NonNull
  public final LinearLayout cardTagTrend;

  @NonNull
  public final LinearLayout galleryDetailCard;

  @NonNull
  public final LinearLayout layoutDetailEntries;

  /**
   * Typed as the custom MoonCalendarView. If the layout puts a different view class under
   * R.id.moon_calendar, bind fails with a ClassCastException rather than returning null.
   */
  @NonNull
  public final MoonCalendarView moonCalendar;

  @NonNull
  public final LinearLayout pageGallery;

  @NonNull
  public final LinearLayout pageMorning;

  @NonNull
  public final LinearLayout pageNight;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView tabGallery;

  @NonNull
  public final TextView tabMorning;

  @NonNull
  public final TextView tabNight;

  @NonNull
  public final LinearLayout tagTrendContainer;

  /**
   * This is the androidx.appcompat Toolbar, not the framework android.widget.Toolbar. The element
   * under R.id.toolbar must be the appcompat class or a subclass for bind's cast to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCompareDesc;

  @NonNull
  public final TextView tvDetailDate;

  @NonNull
  public final TextView tvDetailEmpty;

  @NonNull
  public final TextView tvGalleryTotal;

  @NonNull
  public final TextView tvMonthLabel;

  @NonNull
  public final TextView tvMorningDuration;

  @NonNull
  public final TextView tvMorningHint;

  @NonNull
  public final TextView tvMorningVipLimit;

  @NonNull
  public final TextView tvNightDuration;

  @NonNull
  public final TextView tvNightHint;

  @NonNull
  public final TextView tvStreakDays;

  @NonNull
  public final TextView tvStreakMilestone;

  @NonNull
  public final TextView tvStreakTitle;

  @NonNull
  public final TextView tvStreakTotal;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * waveMorning and waveNight use the custom WaveformView type. Like moonCalendar, they are cast
   * during lookup in bind.
   */
  @NonNull
  public final WaveformView waveMorning;

  @NonNull
  public final WaveformView waveNight;

  /**
   * The only caller is bind, which passes the found views in the same order as the parameter list.
   * To add a view, add a field, a parameter, an assignment here, a lookup in bind and the matching
   * argument in bind's constructor call. Because many arguments share the same type, a swapped
   * argument still compiles but wires the wrong view to a field.
   */
  private ActivityDreamVoiceDiaryBinding(@NonNull LinearLayout rootView, @NonNull TextView aidBowl,
      @NonNull TextView aidBreath, @NonNull TextView aidCat, @NonNull TextView aidChimes,
      @NonNull TextView aidFire, @NonNull TextView aidForest, @NonNull TextView aidInsects,
      @NonNull TextView aidOcean, @NonNull TextView aidRain, @NonNull TextView aidStream,
      @NonNull TextView aidThunder, @NonNull TextView aidWind, @NonNull View barCompareMorning,
      @NonNull View barCompareNight, @NonNull ImageView btnMonthNext, @NonNull ImageView btnMonthPrev,
      @NonNull ImageView btnMorningRecord, @NonNull ImageView btnNightRecord,
      @NonNull LinearLayout cardCompare, @NonNull LinearLayout cardStreak,
      @NonNull LinearLayout cardTagTrend, @NonNull LinearLayout galleryDetailCard,
      @NonNull LinearLayout layoutDetailEntries, @NonNull MoonCalendarView moonCalendar,
      @NonNull LinearLayout pageGallery, @NonNull LinearLayout pageMorning,
      @NonNull LinearLayout pageNight, @NonNull LinearLayout tabBar, @NonNull TextView tabGallery,
      @NonNull TextView tabMorning, @NonNull TextView tabNight,
      @NonNull LinearLayout tagTrendContainer, @NonNull Toolbar toolbar,
      @NonNull TextView tvCompareDesc, @NonNull TextView tvDetailDate,
      @NonNull TextView tvDetailEmpty, @NonNull TextView tvGalleryTotal,
      @NonNull TextView tvMonthLabel, @NonNull TextView tvMorningDuration,
      @NonNull TextView tvMorningHint, @NonNull TextView tvMorningVipLimit,
      @NonNull TextView tvNightDuration, @NonNull TextView tvNightHint,
      @NonNull TextView tvStreakDays, @NonNull TextView tvStreakMilestone,
      @NonNull TextView tvStreakTitle, @NonNull TextView tvStreakTotal,
      @NonNull TextView tvSubtitle, @NonNull WaveformView waveMorning,
      @NonNull WaveformView waveNight) {
    // No null checks are done here. The @NonNull guarantee on the fields comes from bind returning
    // early through its labeled block whenever a lookup fails.
    this.rootView = rootView;
    this.aidBowl = aidBowl;
    this.aidBreath = aidBreath;
    this.aidCat = aidCat;
    this.aidChimes = aidChimes;
    this.aidFire = aidFire;
    this.aidForest = aidForest;
    this.aidInsects = aidInsects;
    this.aidOcean = aidOcean;
    this.aidRain = aidRain;
    this.aidStream = aidStream;
    this.aidThunder = aidThunder;
    this.aidWind = aidWind;
    this.barCompareMorning = barCompareMorning;
    this.barCompareNight = barCompareNight;
    this.btnMonthNext = btnMonthNext;
    this.btnMonthPrev = btnMonthPrev;
    this.btnMorningRecord = btnMorningRecord;
    this.btnNightRecord = btnNightRecord;
    this.cardCompare = cardCompare;
    this.cardStreak = cardStreak;
    this.cardTagTrend = cardTagTrend;
    this.galleryDetailCard = galleryDetailCard;
    this.layoutDetailEntries = layoutDetailEntries;
    this.moonCalendar = moonCalendar;
    this.pageGallery = pageGallery;
    this.pageMorning = pageMorning;
    this.pageNight = pageNight;
    this.tabBar = tabBar;
    this.tabGallery = tabGallery;
    this.tabMorning = tabMorning;
    this.tabNight = tabNight;
    this.tagTrendContainer = tagTrendContainer;
    this.toolbar = toolbar;
    this.tvCompareDesc = tvCompareDesc;
    this.tvDetailDate = tvDetailDate;
    this.tvDetailEmpty = tvDetailEmpty;
    this.tvGalleryTotal = tvGalleryTotal;
    this.tvMonthLabel = tvMonthLabel;
    this.tvMorningDuration = tvMorningDuration;
    this.tvMorningHint = tvMorningHint;
    this.tvMorningVipLimit = tvMorningVipLimit;
    this.tvNightDuration = tvNightDuration;
    this.tvNightHint = tvNightHint;
    this.tvStreakDays = tvStreakDays;
    this.tvStreakMilestone = tvStreakMilestone;
    this.tvStreakTitle = tvStreakTitle;
    this.tvStreakTotal = tvStreakTotal;
    this.tvSubtitle = tvSubtitle;
    this.waveMorning = waveMorning;
    this.waveNight = waveNight;
  }

  /**
   * This is a covariant override: ViewBinding declares a View return type, and this method narrows
   * it to LinearLayout so callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Under standard LayoutInflater behavior, the root
   * element's layout_ attributes are then not turned into LayoutParams, so whoever adds the
   * returned root to a container supplies the params.
   */
  @NonNull
  public static ActivityDreamVoiceDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is used to build the root's LayoutParams even if attachToParent is
   * false. If attachToParent is true, parent must be non-null, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityDreamVoiceDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, whatever the caller asked for. LayoutInflater returns
    // the parent instead of the inflated root when it attaches, and bind needs the inflated
    // LinearLayout itself. Attaching is done by hand on the next lines instead.
    View root = inflater.inflate(R.layout.activity_dream_voice_diary, parent, false);
    if (attachToParent) {
      // The view is added after inflation, so it is attached before bind runs. If bind then
      // throws, the view stays in the parent.
      parent.addView(root);
    }
    // Any failed lookup or cast in bind propagates from here unchanged to the caller of inflate.
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches below rootView and returns
   * null when nothing matches the id. A null result for any id, a view of the wrong class under an
   * id, or a root that is not a LinearLayout all stop binding, so no partly filled binding is ever
   * returned.
   */
  @NonNull
  public static ActivityDreamVoiceDiaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives a single failure exit: each break jumps to the code after the block,
    // with id still holding the resource id that was being looked up. Only a run in which all
    // lookups succeed reaches the return statement inside the block.
    missingId: {
      // id is set before each lookup so that, on failure, it names the view that was missing. For
      // example, if aid_bowl is found but aid_breath is not, the block breaks with id equal to
      // R.id.aid_breath, and the exception message names aid_breath, not aid_bowl.
      id = R.id.aid_bowl;
      TextView aidBowl = ViewBindings.findChildViewById(rootView, id);
      if (aidBowl == null) {
        break missingId;
      }

      id = R.id.aid_breath;
      TextView aidBreath = ViewBindings.findChildViewById(rootView, id);
      if (aidBreath == null) {
        break missingId;
      }

      id = R.id.aid_cat;
      TextView aidCat = ViewBindings.findChildViewById(rootView, id);
      if (aidCat == null) {
        break missingId;
      }

      id = R.id.aid_chimes;
      TextView aidChimes = ViewBindings.findChildViewById(rootView, id);
      if (aidChimes == null) {
        break missingId;
      }

      id = R.id.aid_fire;
      TextView aidFire = ViewBindings.findChildViewById(rootView, id);
      if (aidFire == null) {
        break missingId;
      }

      id = R.id.aid_forest;
      TextView aidForest = ViewBindings.findChildViewById(rootView, id);
      if (aidForest == null) {
        break missingId;
      }

      id = R.id.aid_insects;
      TextView aidInsects = ViewBindings.findChildViewById(rootView, id);
      if (aidInsects == null) {
        break missingId;
      }

      id = R.id.aid_ocean;
      TextView aidOcean = ViewBindings.findChildViewById(rootView, id);
      if (aidOcean == null) {
        break missingId;
      }

      id = R.id.aid_rain;
      TextView aidRain = ViewBindings.findChildViewById(rootView, id);
      if (aidRain == null) {
        break missingId;
      }

      id = R.id.aid_stream;
      TextView aidStream = ViewBindings.findChildViewById(rootView, id);
      if (aidStream == null) {
        break missingId;
      }

      id = R.id.aid_thunder;
      TextView aidThunder = ViewBindings.findChildViewById(rootView, id);
      if (aidThunder == null) {
        break missingId;
      }

      id = R.id.aid_wind;
      TextView aidWind = ViewBindings.findChildViewById(rootView, id);
      if (aidWind == null) {
        break missingId;
      }

      // The views are looked up in alphabetical order of their field names, so when several ids
      // are missing, the error reports the first one in that order.
      id = R.id.bar_compare_morning;
      View barCompareMorning = ViewBindings.findChildViewById(rootView, id);
      if (barCompareMorning == null) {
        break missingId;
      }

      id = R.id.bar_compare_night;
      View barCompareNight = ViewBindings.findChildViewById(rootView, id);
      if (barCompareNight == null) {
        break missingId;
      }

      id = R.id.btn_month_next;
      ImageView btnMonthNext = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthNext == null) {
        break missingId;
      }

      id = R.id.btn_month_prev;
      ImageView btnMonthPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthPrev == null) {
        break missingId;
      }

      id = R.id.btn_morning_record;
      ImageView btnMorningRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnMorningRecord == null) {
        break missingId;
      }

      id = R.id.btn_night_record;
      ImageView btnNightRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnNightRecord == null) {
        break missingId;
      }

      id = R.id.card_compare;
      LinearLayout cardCompare = ViewBindings.findChildViewById(rootView, id);
      if (cardCompare == null) {
        break missingId;
      }

      id = R.id.card_streak;
      LinearLayout cardStreak = ViewBindings.findChildViewById(rootView, id);
      if (cardStreak == null) {
        break missingId;
      }

      id = R.id.card_tag_trend;
      LinearLayout cardTagTrend = ViewBindings.findChildViewById(rootView, id);
      if (cardTagTrend == null) {
        break missingId;
      }

      id = R.id.gallery_detail_card;
      LinearLayout galleryDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (galleryDetailCard == null) {
        break missingId;
      }

      id = R.id.layout_detail_entries;
      LinearLayout layoutDetailEntries = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailEntries == null) {
        break missingId;
      }

      // The lookup is generic, so the cast to MoonCalendarView happens on assignment. A wrong
      // element type here throws a ClassCastException, which skips the missing-id message below.
      id = R.id.moon_calendar;
      MoonCalendarView moonCalendar = ViewBindings.findChildViewById(rootView, id);
      if (moonCalendar == null) {
        break missingId;
      }

      id = R.id.page_gallery;
      LinearLayout pageGallery = ViewBindings.findChildViewById(rootView, id);
      if (pageGallery == null) {
        break missingId;
      }

      id = R.id.page_morning;
      LinearLayout pageMorning = ViewBindings.findChildViewById(rootView, id);
      if (pageMorning == null) {
        break missingId;
      }

      id = R.id.page_night;
      LinearLayout pageNight = ViewBindings.findChildViewById(rootView, id);
      if (pageNight == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tab_gallery;
      TextView tabGallery = ViewBindings.findChildViewById(rootView, id);
      if (tabGallery == null) {
        break missingId;
      }

      id = R.id.tab_morning;
      TextView tabMorning = ViewBindings.findChildViewById(rootView, id);
      if (tabMorning == null) {
        break missingId;
      }

      id = R.id.tab_night;
      TextView tabNight = ViewBindings.findChildViewById(rootView, id);
      if (tabNight == null) {
        break missingId;
      }

      id = R.id.tag_trend_container;
      LinearLayout tagTrendContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagTrendContainer == null) {
        break missingId;
      }

      // This lookup succeeds only if the view under R.id.toolbar is an androidx.appcompat Toolbar
      // or a subclass.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_compare_desc;
      TextView tvCompareDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareDesc == null) {
        break missingId;
      }

      id = R.id.tv_detail_date;
      TextView tvDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDate == null) {
        break missingId;
      }

      id = R.id.tv_detail_empty;
      TextView tvDetailEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailEmpty == null) {
        break missingId;
      }

      id = R.id.tv_gallery_total;
      TextView tvGalleryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryTotal == null) {
        break missingId;
      }

      id = R.id.tv_month_label;
      TextView tvMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthLabel == null) {
        break missingId;
      }

      id = R.id.tv_morning_duration;
      TextView tvMorningDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningDuration == null) {
        break missingId;
      }

      id = R.id.tv_morning_hint;
      TextView tvMorningHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningHint == null) {
        break missingId;
      }

      id = R.id.tv_morning_vip_limit;
      TextView tvMorningVipLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningVipLimit == null) {
        break missingId;
      }

      id = R.id.tv_night_duration;
      TextView tvNightDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvNightDuration == null) {
        break missingId;
      }

      id = R.id.tv_night_hint;
      TextView tvNightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNightHint == null) {
        break missingId;
      }

      id = R.id.tv_streak_days;
      TextView tvStreakDays = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakDays == null) {
        break missingId;
      }

      id = R.id.tv_streak_milestone;
      TextView tvStreakMilestone = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakMilestone == null) {
        break missingId;
      }

      id = R.id.tv_streak_title;
      TextView tvStreakTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakTitle == null) {
        break missingId;
      }

      id = R.id.tv_streak_total;
      TextView tvStreakTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakTotal == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.wave_morning;
      WaveformView waveMorning = ViewBindings.findChildViewById(rootView, id);
      if (waveMorning == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every constructor argument is known to be
      // non-null.
      id = R.id.wave_night;
      WaveformView waveNight = ViewBindings.findChildViewById(rootView, id);
      if (waveNight == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after all the child lookups have
      // succeeded. If the root is any other view type, this line throws a ClassCastException, not
      // the missing-view NullPointerException.
      return new ActivityDreamVoiceDiaryBinding((LinearLayout) rootView, aidBowl, aidBreath, aidCat,
          aidChimes, aidFire, aidForest, aidInsects, aidOcean, aidRain, aidStream, aidThunder,
          aidWind, barCompareMorning, barCompareNight, btnMonthNext, btnMonthPrev, btnMorningRecord,
          btnNightRecord, cardCompare, cardStreak, cardTagTrend, galleryDetailCard,
          layoutDetailEntries, moonCalendar, pageGallery, pageMorning, pageNight, tabBar,
          tabGallery, tabMorning, tabNight, tagTrendContainer, toolbar, tvCompareDesc, tvDetailDate,
          tvDetailEmpty, tvGalleryTotal, tvMonthLabel, tvMorningDuration, tvMorningHint,
          tvMorningVipLimit, tvNightDuration, tvNightHint, tvStreakDays, tvStreakMilestone,
          tvStreakTitle, tvStreakTotal, tvSubtitle, waveMorning, waveNight);
    }
    // getResourceName returns the full name in package:type/entry form, for example
    // com.zenviria.hzsound:id/wave_night. This line runs only when a break left the labeled block,
    // so id is always one of the R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so it passes through both inflate methods to their callers
    // without being declared. Its message is the fixed prefix followed by the full resource name
    // from the previous line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
