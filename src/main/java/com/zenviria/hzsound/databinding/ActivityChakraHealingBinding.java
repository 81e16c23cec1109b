/*
 * Turns the chakra healing screen's layout into one object whose public final fields hold each
 * widget by type, so callers never look views up by id themselves. Both inflate overloads build
 * the view tree from R.layout.activity_chakra_healing and pass its root to bind. bind looks up
 * every required child by id in a fixed order and stops at the first one it cannot find. It then
 * either hands all the views to the private constructor or throws a NullPointerException naming
 * that id. Apart from those references the binding keeps no state, and the layout's top view must
 * be a LinearLayout because bind casts it to one.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.membership.chakra.ChakraColumnView;

/**
 * Instances come only from bind, because the constructor is private and bind is its only caller;
 * inflate reaches it through bind too. So every object of this class has passed bind's checks, and
 * each non-null annotation on a field holds for the life of the binding.
 */
public final class ActivityChakraHealingBinding implements ViewBinding {
/**
 * The top view that bind received, kept under its narrower LinearLayout type and returned by
 * getRoot; it is the same object the caller inflated or passed in.
 */
@NonNull
private final LinearLayout rootView;

/**
 * The ambience, binaural and breath TextViews that start here are each assigned once in the
 * constructor from a view that bind has already checked for null, so callers may use them directly
 * without their own null check.
 */
@NonNull
public final TextView ambCricket;

@NonNull
public final TextView ambFire;

@NonNull
public final TextView ambStream;

@NonNull
public final TextView ambWind;

@NonNull
public final TextView binauralAlpha;

@NonNull
public final TextView binauralDelta;

@NonNull
public final TextView binauralOff;

@NonNull
public final TextView binauralTheta;

@NonNull
public final TextView breath44;

@NonNull
public final TextView breath478;

@NonNull
public final TextView breathBox;

@NonNull
public final TextView breathOff;

/**
 * btnFavorite and the next field btnFavorites differ by one letter but not in type: this one is a
 * Button and btnFavorites is an ImageButton, so a call that mixes them up may not compile, or may
 * act on the wrong widget.
 */
@NonNull
public final Button btnFavorite;

@NonNull
public final ImageButton btnFavorites;

@NonNull
public final ImageButton btnHelp;

/**
 * btnPlay and btnStop are plain Buttons; bind casts the looked-up view to Button when it assigns
 * it, so the layout must hold a Button or a subclass under these ids.
 */
@NonNull
public final Button btnPlay;

@NonNull
public final Button btnStop;

/**
 * The one widget of a project class, ChakraColumnView, rather than a platform one; the layout view
 * under R.id.chakraView must be that class or a subclass of it for bind's assignment to succeed.
 */
@NonNull
public final ChakraColumnView chakraView;

@NonNull
public final TextView delayMeditation;

@NonNull
public final TextView delayNone;

/**
 * The eleven LinearLayout group fields are typed as LinearLayout, not as View or ViewGroup, so
 * changing any of those containers to another layout class in the XML also changes the type bind
 * expects here.
 */
@NonNull
public final LinearLayout groupAmbience;

@NonNull
public final LinearLayout groupBinaural;

@NonNull
public final LinearLayout groupBreath;

@NonNull
public final LinearLayout groupDelay;

@NonNull
public final LinearLayout groupMode;

@NonNull
public final LinearLayout groupPreset;

@NonNull
public final LinearLayout groupReverb;

@NonNull
public final LinearLayout groupRhythm;

@NonNull
public final LinearLayout groupSpace;

@NonNull
public final LinearLayout groupTimbre;

@NonNull
public final LinearLayout groupTimer;

@NonNull
public final TextView modeCustom;

@NonNull
public final TextView modeSequence;

@NonNull
public final TextView modeSingle;

@NonNull
public final TextView presetBalance;

@NonNull
public final TextView presetEmotion;

@NonNull
public final TextView presetExpression;

@NonNull
public final TextView presetIntuition;

@NonNull
public final TextView presetRoot;

@NonNull
public final TextView reverbNone;

@NonNull
public final TextView reverbRoom;

@NonNull
public final TextView reverbTemple;

@NonNull
public final TextView reverbValley;

@NonNull
public final TextView rhythmFast;

@NonNull
public final TextView rhythmMedium;

@NonNull
public final TextView rhythmSlow;

@NonNull
public final TextView rhythmZen;

/**
 * The four SeekBar fields; bind checks only that each exists and has the right class, and sets no
 * range, progress or listener on them.
 */
@NonNull
public final SeekBar seekAmbience;

@NonNull
public final SeekBar seekOvertone;

@NonNull
public final SeekBar seekSpace;

@NonNull
public final SeekBar seekVolume;

@NonNull
public final TextView spaceDepth;

@NonNull
public final TextView spaceFlow;

@NonNull
public final TextView spaceOrbit;

@NonNull
public final TextView spaceStill;

@NonNull
public final TextView timbreBell;

@NonNull
public final TextView timbreBowl;

@NonNull
public final TextView timbreChant;

@NonNull
public final TextView timbreChime;

@NonNull
public final TextView timbreCrystal;

@NonNull
public final TextView timbreDidgeridoo;

@NonNull
public final TextView timbreGuqin;

@NonNull
public final TextView timbreKalimba;

@NonNull
public final TextView timbreSteel;

@NonNull
public final TextView timbreWood;

/**
 * The timer fields are declared in name order as strings, so timer5 comes after timer30; the
 * constructor's parameters and bind's call follow the same order, so code that lines them up by
 * hand must keep it.
 */
@NonNull
public final TextView timer10;

@NonNull
public final TextView timer20;

@NonNull
public final TextView timer30;

@NonNull
public final TextView timer5;

@NonNull
public final TextView timer60;

/**
 * Typed as the androidx.appcompat Toolbar imported above, not the platform android.widget.Toolbar;
 * a layout that used the platform class under this id would fail the cast when bind assigns it.
 */
@NonNull
public final Toolbar toolbar;

@NonNull
public final TextView tvBinauralHint;

@NonNull
public final TextView tvBreath;

@NonNull
public final TextView tvChakraEnglish;

@NonNull
public final TextView tvChakraKeywords;

@NonNull
public final TextView tvChakraName;

@NonNull
public final TextView tvCustom;

@NonNull
public final TextView tvStats;

@NonNull
public final TextView tvStatus;

/**
 * Takes the root and then every widget as positional arguments in the same order as the field
 * declarations. Many of them are TextViews, so swapping two of those arguments in bind would still
 * compile and quietly wire each field to the other widget.
 */
private ActivityChakraHealingBinding(@NonNull LinearLayout rootView, @NonNull TextView ambCricket,
        @NonNull TextView ambFire, @NonNull TextView ambStream, @NonNull TextView ambWind,
        @NonNull TextView binauralAlpha, @NonNull TextView binauralDelta,
        @NonNull TextView binauralOff, @NonNull TextView binauralTheta, @NonNull TextView breath44,
        @NonNull TextView breath478, @NonNull TextView breathBox, @NonNull TextView breathOff,
        @NonNull Button btnFavorite, @NonNull ImageButton btnFavorites,
        @NonNull ImageButton btnHelp, @NonNull Button btnPlay, @NonNull Button btnStop,
        @NonNull ChakraColumnView chakraView, @NonNull TextView delayMeditation,
        @NonNull TextView delayNone, @NonNull LinearLayout groupAmbience,
        @NonNull LinearLayout groupBinaural, @NonNull LinearLayout groupBreath,
        @NonNull LinearLayout groupDelay, @NonNull LinearLayout groupMode,
        @NonNull LinearLayout groupPreset, @NonNull LinearLayout groupReverb,
        @NonNull LinearLayout groupRhythm, @NonNull LinearLayout groupSpace,
        @NonNull LinearLayout groupTimbre, @NonNull LinearLayout groupTimer,
        @NonNull TextView modeCustom, @NonNull TextView modeSequence, @NonNull TextView modeSingle,
        @NonNull TextView presetBalance, @NonNull TextView presetEmotion,
        @NonNull TextView presetExpression, @NonNull TextView presetIntuition,
        @NonNull TextView presetRoot, @NonNull TextView reverbNone, @NonNull TextView reverbRoom,
        @NonNull TextView reverbTemple, @NonNull TextView reverbValley, @NonNull TextView rhythmFast,
        @NonNull TextView rhythmMedium, @NonNull TextView rhythmSlow, @NonNull TextView rhythmZen,
        @NonNull SeekBar seekAmbience, @NonNull SeekBar seekOvertone, @NonNull SeekBar seekSpace,
        @NonNull SeekBar seekVolume, @NonNull TextView spaceDepth, @NonNull TextView spaceFlow,
        @NonNull TextView spaceOrbit, @NonNull TextView spaceStill, @NonNull TextView timbreBell,
        @NonNull TextView timbreBowl, @NonNull TextView timbreChant, @NonNull TextView timbreChime,
        @NonNull TextView timbreCrystal, @NonNull TextView timbreDidgeridoo,
        @NonNull TextView timbreGuqin, @NonNull TextView timbreKalimba,
        @NonNull TextView timbreSteel, @NonNull TextView timbreWood, @NonNull TextView timer10,
        @NonNull TextView timer20, @NonNull TextView timer30, @NonNull TextView timer5,
        @NonNull TextView timer60, @NonNull Toolbar toolbar, @NonNull TextView tvBinauralHint,
        @NonNull TextView tvBreath, @NonNull TextView tvChakraEnglish,
        @NonNull TextView tvChakraKeywords, @NonNull TextView tvChakraName,
        @NonNull TextView tvCustom, @NonNull TextView tvStats, @NonNull TextView tvStatus) {
    // Each assignment stores the reference it was given, so the fields point at the live views in
    // the inflated tree, and changes made through them show on screen.
    this.rootView = rootView;
    this.ambCricket = ambCricket;
    this.ambFire = ambFire;
    this.ambStream = ambStream;
    this.ambWind = ambWind;
    this.binauralAlpha = binauralAlpha;
    this.binauralDelta = binauralDelta;
    this.binauralOff = binauralOff;
    this.binauralTheta = binauralTheta;
    this.breath44 = breath44;
    this.breath478 = breath478;
    this.breathBox = breathBox;
    this.breathOff = breathOff;
    this.btnFavorite = btnFavorite;
    this.btnFavorites = btnFavorites;
    this.btnHelp = btnHelp;
    this.btnPlay = btnPlay;
    this.btnStop = btnStop;
    this.chakraView = chakraView;
    this.delayMeditation = delayMeditation;
    this.delayNone = delayNone;
    this.groupAmbience = groupAmbience;
    this.groupBinaural = groupBinaural;
    this.groupBreath = groupBreath;
    this.groupDelay = groupDelay;
    this.groupMode = groupMode;
    this.groupPreset = groupPreset;
    this.groupReverb = groupReverb;
    this.groupRhythm = groupRhythm;
    this.groupSpace = groupSpace;
    this.groupTimbre = groupTimbre;
    this.groupTimer = groupTimer;
    this.modeCustom = modeCustom;
    this.modeSequence = modeSequence;
    this.modeSingle = modeSingle;
    this.presetBalance = presetBalance;
    this.presetEmotion = presetEmotion;
    this.presetExpression = presetExpression;
    this.presetIntuition = presetIntuition;
    this.presetRoot = presetRoot;
    this.reverbNone = reverbNone;
    this.reverbRoom = reverbRoom;
    this.reverbTemple = reverbTemple;
    this.reverbValley = reverbValley;
    this.rhythmFast = rhythmFast;
    this.rhythmMedium = rhythmMedium;
    this.rhythmSlow = rhythmSlow;
    this.rhythmZen = rhythmZen;
    this.seekAmbience = seekAmbience;
    this.seekOvertone = seekOvertone;
    this.seekSpace = seekSpace;
    this.seekVolume = seekVolume;
    this.spaceDepth = spaceDepth;
    this.spaceFlow = spaceFlow;
    this.spaceOrbit = spaceOrbit;
    this.spaceStill = spaceStill;
    this.timbreBell = timbreBell;
    this.timbreBowl = timbreBowl;
    this.timbreChant = timbreChant;
    this.timbreChime = timbreChime;
    this.timbreCrystal = timbreCrystal;
    this.timbreDidgeridoo = timbreDidgeridoo;
    this.timbreGuqin = timbreGuqin;
    this.timbreKalimba = timbreKalimba;
    this.timbreSteel = timbreSteel;
    this.timbreWood = timbreWood;
    this.timer10 = timer10;
    this.timer20 = timer20;
    this.timer30 = timer30;
    this.timer5 = timer5;
    this.timer60 = timer60;
    this.toolbar = toolbar;
    this.tvBinauralHint = tvBinauralHint;
    this.tvBreath = tvBreath;
    this.tvChakraEnglish = tvChakraEnglish;
    this.tvChakraKeywords = tvChakraKeywords;
    this.tvChakraName = tvChakraName;
    this.tvCustom = tvCustom;
    this.tvStats = tvStats;
    this.tvStatus = tvStatus;
}

/**
 * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root's real
 * type without a cast; this is the view an activity passes to setContentView.
 */
@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

/**
 * Delegates with a null parent and no attaching. LayoutInflater then has no parent to build layout
 * params from, so any layout_ attributes on the root element are not applied until the caller adds
 * the root to a container.
 */
@NonNull
public static ActivityChakraHealingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * When parent is non-null it is used only to build layout params for the root, and the root joins
 * it only if attachToParent is true. If attachToParent is true the parent must be non-null, or the
 * addView call below throws a NullPointerException.
 */
@NonNull
public static ActivityChakraHealingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. With true, LayoutInflater.inflate returns the parent
    // instead of the inflated root, and bind needs the root itself to search and cast.
    View root = inflater.inflate(R.layout.activity_chakra_healing, parent, false);
    if (attachToParent) {
        // addView appends root as the parent's last child, using the layout params the inflater
        // made from the parent above.
        parent.addView(root);
    }
    // Inflating and attaching finish before bind runs, so a missing view throws only after the
    // tree exists and, when attachToParent was true, after it has joined the parent.
    return bind(root);
}

/**
 * Any view whose descendants carry all of the required ids can be bound, not only one that inflate
 * produced, but the view itself must be a LinearLayout. Each id is looked up once, in the same
 * order as the fields are declared, and the first absent one ends the search.
 */
@NonNull
public static ActivityChakraHealingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block gives the method one failure exit: every break jumps past the return to
    // the code after the block, where id still holds the id whose lookup came back null. Only the
    // first missing view is reported, even if later ones are missing too.
    missingId: {
        // The first of the lookups; each one sets id before it searches, so if this one fails, id
        // is already R.id.ambCricket when the code after the block reads it.
        id = R.id.ambCricket;
        TextView ambCricket = ViewBindings.findChildViewById(rootView, id);
        if (ambCricket == null) {
            break missingId;
        }

        id = R.id.ambFire;
        TextView ambFire = ViewBindings.findChildViewById(rootView, id);
        if (ambFire == null) {
            break missingId;
        }

        id = R.id.ambStream;
        TextView ambStream = ViewBindings.findChildViewById(rootView, id);
        if (ambStream == null) {
            break missingId;
        }

        id = R.id.ambWind;
        TextView ambWind = ViewBindings.findChildViewById(rootView, id);
        if (ambWind == null) {
            break missingId;
        }

        id = R.id.binauralAlpha;
        TextView binauralAlpha = ViewBindings.findChildViewById(rootView, id);
        if (binauralAlpha == null) {
            break missingId;
        }

        id = R.id.binauralDelta;
        TextView binauralDelta = ViewBindings.findChildViewById(rootView, id);
        if (binauralDelta == null) {
            break missingId;
        }

        id = R.id.binauralOff;
        TextView binauralOff = ViewBindings.findChildViewById(rootView, id);
        if (binauralOff == null) {
            break missingId;
        }

        id = R.id.binauralTheta;
        TextView binauralTheta = ViewBindings.findChildViewById(rootView, id);
        if (binauralTheta == null) {
            break missingId;
        }

        // For example, if the breath44 view were absent, the eight lookups before it succeed, id
        // is set to R.id.breath44, findChildViewById returns null, and the break leads to an
        // exception whose message ends in that id's resource name.
        id = R.id.breath44;
        TextView breath44 = ViewBindings.findChildViewById(rootView, id);
        if (breath44 == null) {
            break missingId;
        }

        id = R.id.breath478;
        TextView breath478 = ViewBindings.findChildViewById(rootView, id);
        if (breath478 == null) {
            break missingId;
        }

        id = R.id.breathBox;
        TextView breathBox = ViewBindings.findChildViewById(rootView, id);
        if (breathBox == null) {
            break missingId;
        }

        id = R.id.breathOff;
        TextView breathOff = ViewBindings.findChildViewById(rootView, id);
        if (breathOff == null) {
            break missingId;
        }

        // Like every lookup, the result is cast to the type of the local it is assigned to. A view
        // of the wrong class under this id throws a ClassCastException here, before the null
        // check, rather than the missing-view exception.
        id = R.id.btnFavorite;
        Button btnFavorite = ViewBindings.findChildViewById(rootView, id);
        if (btnFavorite == null) {
            break missingId;
        }

        // The plural favorites id must be an ImageButton in the layout, unlike the Button looked
        // up just above.
        id = R.id.btnFavorites;
        ImageButton btnFavorites = ViewBindings.findChildViewById(rootView, id);
        if (btnFavorites == null) {
            break missingId;
        }

        id = R.id.btnHelp;
        ImageButton btnHelp = ViewBindings.findChildViewById(rootView, id);
        if (btnHelp == null) {
            break missingId;
        }

        id = R.id.btnPlay;
        Button btnPlay = ViewBindings.findChildViewById(rootView, id);
        if (btnPlay == null) {
            break missingId;
        }

        id = R.id.btnStop;
        Button btnStop = ViewBindings.findChildViewById(rootView, id);
        if (btnStop == null) {
            break missingId;
        }

        // A null here means no view under R.id.chakraView was found; a view of the wrong class
        // instead fails the cast, as with the other lookups.
        id = R.id.chakraView;
        ChakraColumnView chakraView = ViewBindings.findChildViewById(rootView, id);
        if (chakraView == null) {
            break missingId;
        }

        id = R.id.delayMeditation;
        TextView delayMeditation = ViewBindings.findChildViewById(rootView, id);
        if (delayMeditation == null) {
            break missingId;
        }

        id = R.id.delayNone;
        TextView delayNone = ViewBindings.findChildViewById(rootView, id);
        if (delayNone == null) {
            break missingId;
        }

        // The group containers are checked like the leaf widgets; their children are found by
        // their own ids, not through these containers, so moving a widget between groups does not
        // change its lookup.
        id = R.id.groupAmbience;
        LinearLayout groupAmbience = ViewBindings.findChildViewById(rootView, id);
        if (groupAmbience == null) {
            break missingId;
        }

        id = R.id.groupBinaural;
        LinearLayout groupBinaural = ViewBindings.findChildViewById(rootView, id);
        if (groupBinaural == null) {
            break missingId;
        }

        id = R.id.groupBreath;
        LinearLayout groupBreath = ViewBindings.findChildViewById(rootView, id);
        if (groupBreath == null) {
            break missingId;
        }

        id = R.id.groupDelay;
        LinearLayout groupDelay = ViewBindings.findChildViewById(rootView, id);
        if (groupDelay == null) {
            break missingId;
        }

        id = R.id.groupMode;
        LinearLayout groupMode = ViewBindings.findChildViewById(rootView, id);
        if (groupMode == null) {
            break missingId;
        }

        id = R.id.groupPreset;
        LinearLayout groupPreset = ViewBindings.findChildViewById(rootView, id);
        if (groupPreset == null) {
            break missingId;
        }

        id = R.id.groupReverb;
        LinearLayout groupReverb = ViewBindings.findChildViewById(rootView, id);
        if (groupReverb == null) {
            break missingId;
        }

        id = R.id.groupRhythm;
        LinearLayout groupRhythm = ViewBindings.findChildViewById(rootView, id);
        if (groupRhythm == null) {
            break missingId;
        }

        id = R.id.groupSpace;
        LinearLayout groupSpace = ViewBindings.findChildViewById(rootView, id);
        if (groupSpace == null) {
            break missingId;
        }

        id = R.id.groupTimbre;
        LinearLayout groupTimbre = ViewBindings.findChildViewById(rootView, id);
        if (groupTimbre == null) {
            break missingId;
        }

        id = R.id.groupTimer;
        LinearLayout groupTimer = ViewBindings.findChildViewById(rootView, id);
        if (groupTimer == null) {
            break missingId;
        }

        id = R.id.modeCustom;
        TextView modeCustom = ViewBindings.findChildViewById(rootView, id);
        if (modeCustom == null) {
            break missingId;
        }

        id = R.id.modeSequence;
        TextView modeSequence = ViewBindings.findChildViewById(rootView, id);
        if (modeSequence == null) {
            break missingId;
        }

        id = R.id.modeSingle;
        TextView modeSingle = ViewBindings.findChildViewById(rootView, id);
        if (modeSingle == null) {
            break missingId;
        }

        id = R.id.presetBalance;
        TextView presetBalance = ViewBindings.findChildViewById(rootView, id);
        if (presetBalance == null) {
            break missingId;
        }

        id = R.id.presetEmotion;
        TextView presetEmotion = ViewBindings.findChildViewById(rootView, id);
        if (presetEmotion == null) {
            break missingId;
        }

        id = R.id.presetExpression;
        TextView presetExpression = ViewBindings.findChildViewById(rootView, id);
        if (presetExpression == null) {
            break missingId;
        }

        id = R.id.presetIntuition;
        TextView presetIntuition = ViewBindings.findChildViewById(rootView, id);
        if (presetIntuition == null) {
            break missingId;
        }

        id = R.id.presetRoot;
        TextView presetRoot = ViewBindings.findChildViewById(rootView, id);
        if (presetRoot == null) {
            break missingId;
        }

        id = R.id.reverbNone;
        TextView reverbNone = ViewBindings.findChildViewById(rootView, id);
        if (reverbNone == null) {
            break missingId;
        }

        id = R.id.reverbRoom;
        TextView reverbRoom = ViewBindings.findChildViewById(rootView, id);
        if (reverbRoom == null) {
            break missingId;
        }

        id = R.id.reverbTemple;
        TextView reverbTemple = ViewBindings.findChildViewById(rootView, id);
        if (reverbTemple == null) {
            break missingId;
        }

        id = R.id.reverbValley;
        TextView reverbValley = ViewBindings.findChildViewById(rootView, id);
        if (reverbValley == null) {
            break missingId;
        }

        id = R.id.rhythmFast;
        TextView rhythmFast = ViewBindings.findChildViewById(rootView, id);
        if (rhythmFast == null) {
            break missingId;
        }

        id = R.id.rhythmMedium;
        TextView rhythmMedium = ViewBindings.findChildViewById(rootView, id);
        if (rhythmMedium == null) {
            break missingId;
        }

        id = R.id.rhythmSlow;
        TextView rhythmSlow = ViewBindings.findChildViewById(rootView, id);
        if (rhythmSlow == null) {
            break missingId;
        }

        id = R.id.rhythmZen;
        TextView rhythmZen = ViewBindings.findChildViewById(rootView, id);
        if (rhythmZen == null) {
            break missingId;
        }

        // The four SeekBars are checked in name order, seekAmbience, seekOvertone, seekSpace and
        // then seekVolume, matching the field order.
        id = R.id.seekAmbience;
        SeekBar seekAmbience = ViewBindings.findChildViewById(rootView, id);
        if (seekAmbience == null) {
            break missingId;
        }

        id = R.id.seekOvertone;
        SeekBar seekOvertone = ViewBindings.findChildViewById(rootView, id);
        if (seekOvertone == null) {
            break missingId;
        }

        id = R.id.seekSpace;
        SeekBar seekSpace = ViewBindings.findChildViewById(rootView, id);
        if (seekSpace == null) {
            break missingId;
        }

        id = R.id.seekVolume;
        SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
        if (seekVolume == null) {
            break missingId;
        }

        id = R.id.spaceDepth;
        TextView spaceDepth = ViewBindings.findChildViewById(rootView, id);
        if (spaceDepth == null) {
            break missingId;
        }

        id = R.id.spaceFlow;
        TextView spaceFlow = ViewBindings.findChildViewById(rootView, id);
        if (spaceFlow == null) {
            break missingId;
        }

        id = R.id.spaceOrbit;
        TextView spaceOrbit = ViewBindings.findChildViewById(rootView, id);
        if (spaceOrbit == null) {
            break missingId;
        }

        id = R.id.spaceStill;
        TextView spaceStill = ViewBindings.findChildViewById(rootView, id);
        if (spaceStill == null) {
            break missingId;
        }

        id = R.id.timbreBell;
        TextView timbreBell = ViewBindings.findChildViewById(rootView, id);
        if (timbreBell == null) {
            break missingId;
        }

        id = R.id.timbreBowl;
        TextView timbreBowl = ViewBindings.findChildViewById(rootView, id);
        if (timbreBowl == null) {
            break missingId;
        }

        id = R.id.timbreChant;
        TextView timbreChant = ViewBindings.findChildViewById(rootView, id);
        if (timbreChant == null) {
            break missingId;
        }

        id = R.id.timbreChime;
        TextView timbreChime = ViewBindings.findChildViewById(rootView, id);
        if (timbreChime == null) {
            break missingId;
        }

        id = R.id.timbreCrystal;
        TextView timbreCrystal = ViewBindings.findChildViewById(rootView, id);
        if (timbreCrystal == null) {
            break missingId;
        }

        id = R.id.timbreDidgeridoo;
        TextView timbreDidgeridoo = ViewBindings.findChildViewById(rootView, id);
        if (timbreDidgeridoo == null) {
            break missingId;
        }

        id = R.id.timbreGuqin;
        TextView timbreGuqin = ViewBindings.findChildViewById(rootView, id);
        if (timbreGuqin == null) {
            break missingId;
        }

        id = R.id.timbreKalimba;
        TextView timbreKalimba = ViewBindings.findChildViewById(rootView, id);
        if (timbreKalimba == null) {
            break missingId;
        }

        id = R.id.timbreSteel;
        TextView timbreSteel = ViewBindings.findChildViewById(rootView, id);
        if (timbreSteel == null) {
            break missingId;
        }

        id = R.id.timbreWood;
        TextView timbreWood = ViewBindings.findChildViewById(rootView, id);
        if (timbreWood == null) {
            break missingId;
        }

        id = R.id.timer10;
        TextView timer10 = ViewBindings.findChildViewById(rootView, id);
        if (timer10 == null) {
            break missingId;
        }

        id = R.id.timer20;
        TextView timer20 = ViewBindings.findChildViewById(rootView, id);
        if (timer20 == null) {
            break missingId;
        }

        id = R.id.timer30;
        TextView timer30 = ViewBindings.findChildViewById(rootView, id);
        if (timer30 == null) {
            break missingId;
        }

        // Follows timer30 because the order is by name; the order of the lookups does not change
        // the result, only which missing id gets reported first.
        id = R.id.timer5;
        TextView timer5 = ViewBindings.findChildViewById(rootView, id);
        if (timer5 == null) {
            break missingId;
        }

        id = R.id.timer60;
        TextView timer60 = ViewBindings.findChildViewById(rootView, id);
        if (timer60 == null) {
            break missingId;
        }

        // The cast is to the androidx.appcompat Toolbar, so the layout must declare that class or
        // a subclass under R.id.toolbar.
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        id = R.id.tvBinauralHint;
        TextView tvBinauralHint = ViewBindings.findChildViewById(rootView, id);
        if (tvBinauralHint == null) {
            break missingId;
        }

        id = R.id.tvBreath;
        TextView tvBreath = ViewBindings.findChildViewById(rootView, id);
        if (tvBreath == null) {
            break missingId;
        }

        id = R.id.tvChakraEnglish;
        TextView tvChakraEnglish = ViewBindings.findChildViewById(rootView, id);
        if (tvChakraEnglish == null) {
            break missingId;
        }

        id = R.id.tvChakraKeywords;
        TextView tvChakraKeywords = ViewBindings.findChildViewById(rootView, id);
        if (tvChakraKeywords == null) {
            break missingId;
        }

        id = R.id.tvChakraName;
        TextView tvChakraName = ViewBindings.findChildViewById(rootView, id);
        if (tvChakraName == null) {
            break missingId;
        }

        id = R.id.tvCustom;
        TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
        if (tvCustom == null) {
            break missingId;
        }

        id = R.id.tvStats;
        TextView tvStats = ViewBindings.findChildViewById(rootView, id);
        if (tvStats == null) {
            break missingId;
        }

        // The last lookup; reaching the statement after this check means all of the required views
        // were found.
        id = R.id.tvStatus;
        TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvStatus == null) {
            break missingId;
        }

        // Runs only after every lookup has passed. The cast of rootView to LinearLayout comes
        // last, so a root of another class throws a ClassCastException only once all the children
        // have been found.
        return new ActivityChakraHealingBinding((LinearLayout) rootView, ambCricket, ambFire,
                ambStream, ambWind, binauralAlpha, binauralDelta, binauralOff, binauralTheta,
                breath44, breath478, breathBox, breathOff, btnFavorite, btnFavorites, btnHelp,
                btnPlay, btnStop, chakraView, delayMeditation, delayNone, groupAmbience,
                groupBinaural, groupBreath, groupDelay, groupMode, groupPreset, groupReverb,
                groupRhythm, groupSpace, groupTimbre, groupTimer, modeCustom, modeSequence,
                modeSingle, presetBalance, presetEmotion, presetExpression, presetIntuition,
                presetRoot, reverbNone, reverbRoom, reverbTemple, reverbValley, rhythmFast,
                rhythmMedium, rhythmSlow, rhythmZen, seekAmbience, seekOvertone, seekSpace,
                seekVolume, spaceDepth, spaceFlow, spaceOrbit, spaceStill, timbreBell, timbreBowl,
                timbreChant, timbreChime, timbreCrystal, timbreDidgeridoo, timbreGuqin,
                timbreKalimba, timbreSteel, timbreWood, timer10, timer20, timer30, timer5, timer60,
                toolbar, tvBinauralHint, tvBreath, tvChakraEnglish, tvChakraKeywords, tvChakraName,
                tvCustom, tvStats, tvStatus);
    }
    // Reached only through a break. getResourceName turns the int id into its full name in the
    // form package:type/entry, so the message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException because the failure is a required view that came back null;
    // the message is a fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
