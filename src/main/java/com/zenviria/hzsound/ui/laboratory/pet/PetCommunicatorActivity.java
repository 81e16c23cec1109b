/*
 * Runs a three-tab pet screen: a speak tab records two seconds from the microphone, estimates the
 * voice pitch by autocorrelation, maps it into a cat or dog frequency band, shows canned text and
 * plays a synthesized tone; a listen tab records two seconds and sorts loudness, zero-crossing
 * rate and energy variance into a PetEmotion; a library tab plays preset synthesized tones.
 * Recording and playback run on plain worker threads and post results back through mainHandler.
 * Every tone goes through playFrequencyBlocking, which registers its AudioTrack in
 * currentPlayTrack under trackLock so stopCurrentPlayback can halt it from the main thread. Call
 * modes, listening and most library sounds are gated on UserManager's VIP flag.
 */
package com.zenviria.hzsound.ui.laboratory.pet;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PetCommunicatorActivity extends BaseUIActivity {

    /**
     * Used both for capture and for synthesis, so sample counts follow directly from milliseconds:
     * 1000 ms is 44100 samples.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int PERMISSION_REQUEST_CODE = 2001;
    /**
     * Library positions 0, 1 and 2 play without VIP; the adapter also receives this count.
     */
    private static final int FREE_SOUND_COUNT = 3;

    private static final int PET_CAT = 0;
    private static final int PET_DOG = 1;
    /**
     * Read when a result is computed rather than when recording starts, so switching pet during a
     * recording changes the translation or emotion that is reported.
     */
    private int currentPetType = PET_CAT;

    /**
     * These flags are written on the main thread and read by worker threads, hence volatile;
     * onDestroy clears the recording flags so a recording that finishes afterwards is discarded.
     */
    private volatile boolean isRecordingSpeech = false;
    private volatile boolean isRecordingListen = false;
    /**
     * True while any playFrequencyBlocking call is streaming; the call-mode dialog and
     * callPetWithMode refuse to start while it is set.
     */
    private volatile boolean isPlayingSound = false;
    /**
     * Set by stopCurrentPlayback and checked between beeps of a call sequence, so a tab switch or
     * destroy ends the sequence at the next beep.
     */
    private volatile boolean isCallingStopped = false;
    /**
     * The track currently streaming, or null; reads and writes go through trackLock so stopping
     * from the main thread cannot race a worker replacing or releasing it.
     */
    private volatile AudioTrack currentPlayTrack = null;
    private final Object trackLock = new Object();

    private TabLayout tabLayout;
    private ViewFlipper viewFlipper;


    private LinearLayout btnCat;
    private LinearLayout btnDog;
    private TextView tvCatEmoji;
    private TextView tvDogEmoji;
    private Button btnSpeakToPet;
    private Button btnCallPet;
    private View cardTranslateResult;
    private TextView tvTranslateFreq;
    private TextView tvTranslateText;
    private TextView tvPetReaction;


    private TextView tvListenPetType;
    private Button btnListenPet;
    private TextView tvListenStatus;
    private View cardEmotionResult;
    private TextView tvEmotionEmoji;
    private TextView tvEmotionTitle;
    private TextView tvEmotionDescription;


    private RecyclerView rvSoundLibrary;
    private PetSoundLibraryAdapter soundAdapter;
    /**
     * Incremented on every library tap; a finishing playback thread clears the highlight only if
     * its captured token still matches, so an older tone ending cannot un-highlight a newer one.
     */
    private int libraryPlayToken = 0;


    /**
     * Each row is {beep count, beep length ms, gap ms, pitch factor times ten}, indexed by the
     * mode's position in the dialog; for example row 1 gives six 150 ms beeps, 80 ms apart, at 1.2
     * times the base frequency.
     */
    private static final int[][] CALL_MODE_PARAMS = {
            {3, 300, 150, 10},
            {6, 150, 80, 12},
            {5, 500, 300, 10},
            {2, 800, 400, 8},
            {8, 120, 120, 10},
    };

    /**
     * Indexed in step with CALL_MODE_PARAMS and the call mode name and description arrays, so all
     * four must stay the same length and order.
     */
    private static final String[] CALL_MODE_EMOJIS = {"📢", "🔔", "🔍", "🐴", "🎵"};
    private String[] callModeNames;
    private String[] callModeDescs;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_communicator);
        needToolbar(getString(R.string.pet_toolbar_title));

        // Loaded before the tab setup because the call-mode dialog loops over callModeNames.
        callModeNames = getResources().getStringArray(R.array.pet_call_mode_names);
        callModeDescs = getResources().getStringArray(R.array.pet_call_mode_descs);

        initViews();
        setupTabs();
        setupTab1();
        setupTab2();
        setupTab3();
        // Runs after initViews because it writes the listen-tab label; it also sets the initial
        // dimming and bounce.
        selectPetType(PET_CAT);
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewFlipper = findViewById(R.id.viewFlipper);

        btnCat = findViewById(R.id.btnCat);
        btnDog = findViewById(R.id.btnDog);
        tvCatEmoji = findViewById(R.id.tvCatEmoji);
        tvDogEmoji = findViewById(R.id.tvDogEmoji);
        btnSpeakToPet = findViewById(R.id.btnSpeakToPet);
        btnCallPet = findViewById(R.id.btnCallPet);
        cardTranslateResult = findViewById(R.id.cardTranslateResult);
        tvTranslateFreq = findViewById(R.id.tvTranslateFreq);
        tvTranslateText = findViewById(R.id.tvTranslateText);
        tvPetReaction = findViewById(R.id.tvPetReaction);

        tvListenPetType = findViewById(R.id.tvListenPetType);
        btnListenPet = findViewById(R.id.btnListenPet);
        tvListenStatus = findViewById(R.id.tvListenStatus);
        cardEmotionResult = findViewById(R.id.cardEmotionResult);
        tvEmotionEmoji = findViewById(R.id.tvEmotionEmoji);
        tvEmotionTitle = findViewById(R.id.tvEmotionTitle);
        tvEmotionDescription = findViewById(R.id.tvEmotionDescription);

        rvSoundLibrary = findViewById(R.id.rvSoundLibrary);

        ImageView ivHelp = findViewById(R.id.iv_help);
        if (ivHelp != null) {
            // The help icon is optional in the layout, so a missing view just means no help
            // dialog.
            ivHelp.setOnClickListener(v -> showHelpDialog());
        }
    }

    /**
     * Tab positions are used directly as ViewFlipper child indexes, so the order of these addTab
     * calls must match the order of the flipper's children.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.pet_tab_speak));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.pet_tab_listen));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.pet_tab_library));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewFlipper.setDisplayedChild(tab.getPosition());
                // Leaving a tab halts any tone or call sequence still playing.
                stopCurrentPlayback();
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
    }


    private void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setCustomerContent(R.layout.dialog_pet_help);
        View root = dialog.getContainerView();
        View svHelp = root.findViewById(R.id.svHelpContent);
        if (svHelp != null) {
            // Caps the help scroll area at 45% of screen height, for example 900 px on a 2000 px
            // tall display.
            int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.45);
            android.view.ViewGroup.LayoutParams lp = svHelp.getLayoutParams();
            lp.height = maxHeight;
        }
        View btnClose = root.findViewById(R.id.btnHelpClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }


    private void setupTab1() {
        btnCat.setOnClickListener(v -> selectPetType(PET_CAT));
        btnDog.setOnClickListener(v -> selectPetType(PET_DOG));

        btnSpeakToPet.setOnClickListener(v -> {
            // Returns false and starts the permission request when not yet granted; the user has
            // to tap again after granting.
            if (!checkAudioPermission()) return;
            // Ignores taps while a recording is already running; the button is also disabled for
            // that time.
            if (isRecordingSpeech) return;
            startSpeaking();
        });

        btnCallPet.setOnClickListener(v -> {
            // The press animation runs before the VIP check, so non-VIP users see it too before
            // the VIP dialog appears.
            v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                    .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                    .start();

            if (!isUserVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            showCallModeDialog();
        });
    }

    /**
     * Stores the choice, dims the unselected pet button to 40% alpha, bounces the chosen emoji and
     * updates the listen-tab label.
     */
    private void selectPetType(int petType) {
        currentPetType = petType;

        btnCat.setAlpha(petType == PET_CAT ? 1.0f : 0.4f);
        btnDog.setAlpha(petType == PET_DOG ? 1.0f : 0.4f);

        View targetEmoji = (petType == PET_CAT) ? tvCatEmoji : tvDogEmoji;
        playBounceAnimation(targetEmoji);
        tvListenPetType.setText(getString(R.string.pet_listen_type_format,
                getString(petType == PET_CAT ? R.string.pet_cat_name_emoji : R.string.pet_dog_name_emoji)));
    }

    private void playBounceAnimation(View v) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.3f, 1f)
        );
        set.setDuration(400);
        // The overshoot interpolator pushes the scale slightly past 1.3 before it settles back to
        // 1.
        set.setInterpolator(new OvershootInterpolator());
        set.start();
    }


    /**
     * Disables the button and hides the old result, then records on a worker thread; the result or
     * a reset is always posted back, so the button is re-enabled whichever path is taken.
     */
    private void startSpeaking() {
        isRecordingSpeech = true;
        btnSpeakToPet.setText(R.string.pet_btn_recording_speak);
        btnSpeakToPet.setEnabled(false);
        cardTranslateResult.setVisibility(View.GONE);

        new Thread(() -> {
            final short[] rawData = recordAudioBlocking(2000);

            // A null result means the recorder could not be created or initialized; a cleared flag
            // means the activity was destroyed during the two seconds.
            if (rawData == null || !isRecordingSpeech) {
                mainHandler.post(this::resetSpeakButton);
                return;
            }

            // The pitch estimate loops over hundreds of lags on one second of audio, so it runs on
            // the worker thread before posting.
            final float fundFreq = estimateFundamental(rawData);
            mainHandler.post(() -> onSpeakingDone(fundFreq));
        }).start();
    }

    private void resetSpeakButton() {
        isRecordingSpeech = false;
        btnSpeakToPet.setText(R.string.pet_btn_start_speak);
        btnSpeakToPet.setEnabled(true);
    }

    /**
     * Picks the cat or dog mapping from the current pet, shows the detected and mapped
     * frequencies, then plays the mapped frequency for 1.5 s with harmonics at 0.8 volume.
     */
    private void onSpeakingDone(float detectedFreq) {
        resetSpeakButton();

        float translatedFreq;
        String understanding;
        String reaction;

        if (currentPetType == PET_CAT) {
            translatedFreq = mapToCatFrequency(detectedFreq);
            understanding = getCatUnderstanding(translatedFreq);
            reaction = getCatReaction(translatedFreq);
        } else {
            translatedFreq = mapToDogFrequency(detectedFreq);
            understanding = getDogUnderstanding(translatedFreq);
            reaction = getDogReaction(translatedFreq);
        }

        tvTranslateFreq.setText(getString(R.string.pet_translate_freq_format,
                detectedFreq, translatedFreq));
        int freqColor = (currentPetType == PET_CAT)
                ? R.color.pet_cat_primary : R.color.pet_dog_primary;
        tvTranslateFreq.setTextColor(getResources().getColor(freqColor));

        tvTranslateText.setText(understanding);
        tvPetReaction.setText(getString(R.string.pet_reaction_prefix) + reaction);

        showCardWithAnimation(cardTranslateResult);

        // Cat tones get a 5 Hz amplitude wobble and dog tones a 3 Hz one.
        float vibrato = (currentPetType == PET_CAT) ? 5f : 3f;
        playFrequencyAsync(translatedFreq, 1500, vibrato, true, 0.8f);
    }

    /**
     * Piecewise linear by detected pitch: 100 Hz gives 35 + 100/150 × 15 = 45 Hz; 200 Hz gives 760
     * + 50/150 × 760 ≈ 1013 Hz; 450 Hz gives 1000 + 150/300 × 500 = 1250 Hz.
     */
    private float mapToCatFrequency(float detected) {
        if (detected < 150) {
            return 35 + (detected / 150f) * 15;
        } else if (detected < 300) {
            return 760 + ((detected - 150) / 150f) * 760;
        } else {
            return 1000 + ((detected - 300) / 300f) * 500;
        }
    }


    /**
     * Same three bands as the cat mapping with different outputs: 100 Hz gives 100 + 133.3 ≈ 233
     * Hz; 200 Hz gives 500 + 50/150 × 500 ≈ 667 Hz; 450 Hz gives 800 + 200 = 1000 Hz.
     */
    private float mapToDogFrequency(float detected) {
        if (detected < 150) {
            return 100 + (detected / 150f) * 200;
        } else if (detected < 300) {
            return 500 + ((detected - 150) / 150f) * 500;
        } else {
            return 800 + ((detected - 300) / 300f) * 400;
        }
    }

    /**
     * Thresholds act on the mapped frequency, so a 200 Hz voice (about 1013 Hz mapped) lands in
     * the excited text and a 100 Hz voice (45 Hz) in the soft one.
     */
    private String getCatUnderstanding(float translatedFreq) {
        if (translatedFreq < 50) return getString(R.string.pet_cat_understand_soft);
        if (translatedFreq < 1000) return getString(R.string.pet_cat_understand_call);
        return getString(R.string.pet_cat_understand_excited);
    }

    private String getCatReaction(float translatedFreq) {
        if (translatedFreq < 50) return getString(R.string.pet_cat_reaction_soft);
        if (translatedFreq < 1000) return getString(R.string.pet_cat_reaction_call);
        return getString(R.string.pet_cat_reaction_excited);
    }

    /**
     * A 200 Hz voice maps to about 667 Hz and gets the happy text; 100 Hz maps to about 233 Hz and
     * gets the soft text.
     */
    private String getDogUnderstanding(float translatedFreq) {
        if (translatedFreq < 300) return getString(R.string.pet_dog_understand_soft);
        if (translatedFreq < 800) return getString(R.string.pet_dog_understand_happy);
        return getString(R.string.pet_dog_understand_excited);
    }

    private String getDogReaction(float translatedFreq) {
        if (translatedFreq < 300) return getString(R.string.pet_dog_reaction_soft);
        if (translatedFreq < 800) return getString(R.string.pet_dog_reaction_happy);
        return getString(R.string.pet_dog_reaction_excited);
    }


    private void showCallModeDialog() {
        // No new call dialog opens while any tone is playing.
        if (isPlayingSound) return;

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_call_mode, null);
        dialog.setContentView(dialogView);

        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Clears the sheet container's background so the inflated layout's own background and
            // shape show.
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }

        TextView tvDialogSubtitle = dialogView.findViewById(R.id.tvDialogSubtitle);
        tvDialogSubtitle.setText(getString(R.string.pet_call_current_format,
                getString(currentPetType == PET_CAT ? R.string.pet_cat_name_emoji : R.string.pet_dog_name_emoji)));

        LinearLayout llCallModes = dialogView.findViewById(R.id.llCallModes);

        // Builds one row per call mode name; CALL_MODE_EMOJIS and callModeDescs are indexed with
        // the same i.
        for (int i = 0; i < callModeNames.length; i++) {
            View itemView = getLayoutInflater().inflate(R.layout.item_call_mode, llCallModes, false);

            TextView tvModeIcon = itemView.findViewById(R.id.tvModeIcon);
            TextView tvModeName = itemView.findViewById(R.id.tvModeName);
            TextView tvModeDesc = itemView.findViewById(R.id.tvModeDesc);

            tvModeIcon.setText(CALL_MODE_EMOJIS[i]);
            tvModeName.setText(callModeNames[i]);
            tvModeDesc.setText(callModeDescs[i]);

            final int modeIndex = i;
            // The dialog is dismissed and the call started only after the shrink animation ends,
            // so the press feedback is visible.
            itemView.setOnClickListener(v -> {
                v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(60)
                        .withEndAction(() -> {
                            v.animate().scaleX(1f).scaleY(1f).setDuration(60).start();
                            dialog.dismiss();
                            callPetWithMode(modeIndex);
                        }).start();
            });

            llCallModes.addView(itemView);
        }

        dialogView.findViewById(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void callPetWithMode(int modeIndex) {
        // Checked again because a tone may have started between opening the dialog and tapping a
        // mode.
        if (isPlayingSound) return;

        float baseFreq;
        if (currentPetType == PET_CAT) {
            baseFreq = 1200;
        } else {
            baseFreq = 4000;
        }

        int modeCount = CALL_MODE_PARAMS[modeIndex][0];
        int modeDuration = CALL_MODE_PARAMS[modeIndex][1];
        int modeInterval = CALL_MODE_PARAMS[modeIndex][2];
        // The stored factor is an integer in tenths, for example 12 becomes 1.2.
        float modePitch = CALL_MODE_PARAMS[modeIndex][3] / 10.0f;

        // For mode 1 this is 1200 × 1.2 = 1440 Hz for a cat or 4000 × 1.2 = 4800 Hz for a dog.
        final float finalFreq = baseFreq * modePitch;
        String petName = getString(currentPetType == PET_CAT ? R.string.pet_cat : R.string.pet_dog);
        Toast.makeText(this, CALL_MODE_EMOJIS[modeIndex] + " " + callModeNames[modeIndex] + " — " + petName,
                Toast.LENGTH_SHORT).show();

        btnCallPet.setEnabled(false);
        btnCallPet.setText(R.string.pet_btn_calling);

        // Cleared here so a stop from an earlier tab switch does not end this new sequence
        // immediately.
        isCallingStopped = false;

        new Thread(() -> {
            // Each beep blocks for its length plus the drain pause inside playFrequencyBlocking,
            // then the thread sleeps for the gap; stopCurrentPlayback ends the loop before the
            // next beep.
            for (int i = 0; i < modeCount && !isCallingStopped; i++) {
                playFrequencyBlocking(finalFreq, modeDuration, 0, false, 0.6f);
                try {
                    Thread.sleep(modeInterval);
                } catch (InterruptedException ignored) {}
            }
            // Re-enables the call button on the main thread once the sequence finishes or is
            // stopped.
            mainHandler.post(() -> {
                btnCallPet.setEnabled(true);
                btnCallPet.setText(R.string.pet_btn_call);
            });
        }).start();
    }


    private void setupTab2() {
        btnListenPet.setOnClickListener(v -> {
            // VIP is checked before the microphone permission, so non-VIP users are never asked
            // for the permission here.
            if (!isUserVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            if (!checkAudioPermission()) return;
            if (isRecordingListen) return;
            startListening();
        });
    }

    /**
     * Mirrors startSpeaking: updates the button and status, hides the old emotion card, and
     * records two seconds on a worker thread.
     */
    private void startListening() {
        isRecordingListen = true;
        btnListenPet.setText(R.string.pet_btn_recording_listen);
        btnListenPet.setEnabled(false);
        tvListenStatus.setText(R.string.pet_listen_status_recording);
        cardEmotionResult.setVisibility(View.GONE);

        new Thread(() -> {
            final short[] rawData = recordAudioBlocking(2000);

            if (rawData == null || !isRecordingListen) {
                mainHandler.post(this::resetListenButton);
                return;
            }

            // Feature extraction over all samples runs on the worker thread; only the resulting
            // PetEmotion is posted.
            final PetEmotion emotion = analyzePetEmotion(rawData);
            mainHandler.post(() -> onListeningDone(emotion));
        }).start();
    }

    private void resetListenButton() {
        isRecordingListen = false;
        btnListenPet.setText(R.string.pet_btn_start_listen);
        btnListenPet.setEnabled(true);
        tvListenStatus.setText(R.string.pet_listen_status_idle);
    }

    private void onListeningDone(PetEmotion emotion) {
        // Resets the button and status text before showing the emotion card.
        resetListenButton();

        tvEmotionEmoji.setText(emotion.getEmoji());
        tvEmotionTitle.setText(emotion.getTitle());
        tvEmotionDescription.setText(emotion.getDescription());
        showCardWithAnimation(cardEmotionResult);
    }


    private void setupTab3() {
        List<PetSoundItem> sounds = getDefaultSoundLibrary();

        soundAdapter = new PetSoundLibraryAdapter(sounds, (item, position) -> {
            // Positions at or past FREE_SOUND_COUNT need VIP; the check is by list position, so
            // reordering the library changes which sounds are free.
            if (position >= FREE_SOUND_COUNT && !isUserVip()) {
                DialogUtils.showVipOnlyDialog(this);
                return;
            }
            // Whatever is playing stops before a new tone starts. The highlight is cleared with -1
            // when this tone's thread finishes, unless a newer tap has taken over.
            stopCurrentPlayback();
            final int token = ++libraryPlayToken;
            soundAdapter.setPlayingPosition(position);
            // Tones at or above 15 kHz play at half the usual volume, which applies to the 15000
            // Hz entry in the library.
            float vol = item.getFrequency() >= 15000f ? 0.4f : 0.8f;
            new Thread(() -> {
                playFrequencyBlocking(item.getFrequency(), item.getDuration(),
                        item.getVibratoRate(), item.isHasHarmonics(), vol);
                mainHandler.post(() -> {
                    if (token == libraryPlayToken) soundAdapter.setPlayingPosition(-1);
                });
            }).start();

        }, FREE_SOUND_COUNT);

        rvSoundLibrary.setLayoutManager(new LinearLayoutManager(this));
        rvSoundLibrary.setAdapter(soundAdapter);
    }

    /**
     * List order sets adapter positions, so the first three cat entries are the ones that play
     * without VIP.
     */
    private List<PetSoundItem> getDefaultSoundLibrary() {
        List<PetSoundItem> list = new ArrayList<>();

        String catCat = getString(R.string.pet_category_cat);
        String dogCat = getString(R.string.pet_category_dog);
        String interCat = getString(R.string.pet_category_interact);
        String specCat = getString(R.string.pet_category_special);

        list.add(new PetSoundItem(getString(R.string.pet_sound_cat_purr),    catCat,   35f, 5000, 8f,  false));
        list.add(new PetSoundItem(getString(R.string.pet_sound_cat_meow),    catCat,  900f, 4000, 5f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_cat_howl),    catCat, 1500f, 3000, 0f,  false));
        list.add(new PetSoundItem(getString(R.string.pet_sound_cat_happy),   catCat, 1200f, 4000, 6f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_cat_stretch), catCat,  400f, 5000, 3f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_cat_kitten),  catCat, 1800f, 3500, 7f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_cat_serenade),catCat,  700f, 6000, 4f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_cat_wakeup),  catCat, 1100f, 3000, 9f,  false));

        list.add(new PetSoundItem(getString(R.string.pet_sound_dog_bark),    dogCat,  500f, 4000, 3f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_dog_warn),    dogCat,  250f, 4000, 0f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_dog_whine),   dogCat,  150f, 5000, 4f,  false));
        list.add(new PetSoundItem(getString(R.string.pet_sound_dog_wag),     dogCat,  180f, 4500, 6f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_dog_puppy),   dogCat,  350f, 3500, 5f,  false));
        list.add(new PetSoundItem(getString(R.string.pet_sound_dog_guard),   dogCat,  220f, 5000, 2f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_dog_night),   dogCat,  120f, 6000, 3f,  false));
        list.add(new PetSoundItem(getString(R.string.pet_sound_dog_whistle), dogCat,15000f, 3000, 0f,  false));

        list.add(new PetSoundItem(getString(R.string.pet_sound_interact_call_cat),    interCat, 1000f, 3000, 0f,  false));
        list.add(new PetSoundItem(getString(R.string.pet_sound_interact_call_dog),    interCat, 4000f, 3000, 0f,  false));
        list.add(new PetSoundItem(getString(R.string.pet_sound_interact_attract_cat), interCat, 1400f, 4000, 7f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_interact_attract_dog), interCat, 3500f, 4000, 5f,  true));

        list.add(new PetSoundItem(getString(R.string.pet_sound_special_binaural),  specCat,   40f, 8000, 2f,  false));
        list.add(new PetSoundItem(getString(R.string.pet_sound_special_white_noise),specCat, 800f, 8000, 12f, true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_special_soothe),    specCat, 528f, 6000, 3f,  true));
        list.add(new PetSoundItem(getString(R.string.pet_sound_special_delta),     specCat,   2.5f,8000,1f, false));

        return list;
    }


    /**
     * Returns durationMs of mono 16-bit samples, or null when the buffer size query, construction
     * or initialization fails; the recorder is released on every path after creation.
     */
    private short[] recordAudioBlocking(int durationMs) {
        int minBufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            return null;
        }

        // 2000 ms gives 88200 samples; the buffer is sized in bytes, so twice that, 176400, unless
        // the platform minimum is larger.
        int totalSamples = durationMs * SAMPLE_RATE / 1000;
        int bufSize = Math.max(minBufferSize, totalSamples * 2);

        AudioRecord recorder;
        try {
            recorder = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufSize);
        } catch (SecurityException e) {
            // Construction can throw SecurityException when the microphone permission is missing,
            // which is reported as null like other failures.
            return null;
        }

        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            return null;
        }

        short[] rawData = new short[totalSamples];
        recorder.startRecording();

        int read = 0;
        // A read result of zero or less ends the loop early, leaving the rest of the array as
        // zeros, which are still fed to the analysis.
        while (read < totalSamples) {
            int n = recorder.read(rawData, read, totalSamples - read);
            if (n <= 0) break;
            read += n;
        }

        recorder.stop();
        recorder.release();

        return rawData;
    }

    /**
     * Normalized autocorrelation pitch search: for each lag, correlates the signal with a shifted
     * copy and picks the lag with the highest normalized score; the frequency is the sample rate
     * divided by that lag.
     */
    private float estimateFundamental(short[] samples) {
        // Lags from 88 to 550 samples cover roughly 80 Hz to 501 Hz at 44.1 kHz.
        int minL = (int)(SAMPLE_RATE / 500.0);
        int maxL = (int)(SAMPLE_RATE / 80.0);
        double best = 0; int bestLag = minL;
        // Only the first second, at most 44100 samples, is searched, which bounds the cost at
        // about 460 lags times 44000 products.
        int useLen = Math.min(samples.length, SAMPLE_RATE);

        for (int lag = minL; lag < maxL && lag < useLen / 2; lag++) {
            double corr = 0, e0 = 0, e1 = 0;
            for (int i = 0; i < useLen - lag; i++) {
                corr += (double)samples[i] * samples[i + lag];
                e0   += (double)samples[i] * samples[i];
                e1   += (double)samples[i + lag] * samples[i + lag];
            }
            // Dividing by the energies of both segments keeps the score between -1 and 1
            // regardless of loudness; the tiny constant avoids division by zero on silence.
            double norm = corr / (Math.sqrt(e0 * e1) + 1e-10);
            if (norm > best) { best = norm; bestLag = lag; }
        }

        // If no lag scores above zero, as with silence, bestLag stays at 88 and the result is
        // about 501 Hz; a best lag of 200 gives 220.5 Hz.
        return (float)SAMPLE_RATE / bestLag;
    }

    /**
     * Computes overall RMS, zero-crossing rate and the variance of per-100 ms mean energy, then
     * hands them to the cat or dog classifier for the current pet.
     */
    private PetEmotion analyzePetEmotion(short[] samples) {
        if (samples == null || samples.length == 0) return PetEmotion.UNKNOWN;

        double rms = 0;
        for (short s : samples) rms += (double)s * s;
        rms = Math.sqrt(rms / samples.length);

        int crossings = 0;
        for (int i = 1; i < samples.length; i++) {
            // Counts sign changes between neighbouring samples; a steady 440 Hz tone crosses about
            // 880 times per second, giving a rate near 880 / 44100 ≈ 0.02.
            if ((samples[i] >= 0 && samples[i-1] < 0) ||
                (samples[i] < 0 && samples[i-1] >= 0)) {
                crossings++;
            }
        }
        double zcr = (double)crossings / samples.length;

        // 4410-sample chunks are 100 ms each, so a full two-second recording yields 20 chunks; a
        // partial tail chunk is dropped.
        int chunkSize = SAMPLE_RATE / 10;
        List<Double> chunkRms = new ArrayList<>();
        for (int i = 0; i + chunkSize <= samples.length; i += chunkSize) {
            double chunkE = 0;
            for (int j = i; j < i + chunkSize; j++) {
                chunkE += (double)samples[j] * samples[j];
            }
            // Stores the mean of squared samples per chunk, not its square root, so the variance
            // below is in squared-energy units.
            chunkRms.add(chunkE / chunkSize);
        }

        double variance = 0;
        // With fewer than two chunks the variance stays 0.
        if (chunkRms.size() > 1) {
            double avgE = 0;
            for (double v : chunkRms) avgE += v;
            avgE /= chunkRms.size();
            for (double v : chunkRms) variance += (v - avgE) * (v - avgE);
            variance /= chunkRms.size();
        }

        if (currentPetType == PET_CAT) {
            return analyzeCatEmotion(rms, zcr, variance);
        } else {
            return analyzeDogEmotion(rms, zcr, variance);
        }
    }

    /**
     * Checks run in order and the first match wins: for example rms 600 with zcr 0.03 fails
     * purring (rms not below 500) and both zcr checks, then matches sleepy.
     */
    private PetEmotion analyzeCatEmotion(double rms, double zcr, double variance) {
        if (rms < 500 && variance < 1000) {
            return PetEmotion.CAT_PURRING;
        } else if (zcr > 0.08 && rms > 2000) {
            return PetEmotion.CAT_ATTENTION;
        } else if (zcr > 0.12) {
            return PetEmotion.CAT_ALERT;
        } else if (rms < 800 && zcr < 0.04) {
            return PetEmotion.CAT_SLEEPY;
        } else {
            return PetEmotion.CAT_TALKING;
        }
    }

    /**
     * Also first-match ordering: rms 2500 with zcr 0.04 fails excited (rms not above 3000) and
     * matches warning; anything unmatched falls through to happy.
     */
    private PetEmotion analyzeDogEmotion(double rms, double zcr, double variance) {
        if (rms > 3000 && zcr > 0.06) {
            return PetEmotion.DOG_EXCITED;
        } else if (rms > 2000 && zcr < 0.05) {
            return PetEmotion.DOG_WARNING;
        } else if (rms < 500 && variance < 500) {
            return PetEmotion.DOG_CONTENT;
        } else if (variance > 5000) {
            return PetEmotion.DOG_ANXIOUS;
        } else {
            return PetEmotion.DOG_HAPPY;
        }
    }

    /**
     * Builds a complete PCM buffer in memory: a sine or three-harmonic tone, optional amplitude
     * wobble, a linear fade at each end, scaled by volume into 16-bit range.
     */
    private short[] generateSynthBuffer(float fundamental, int durationMs,
                                        float vibratoRate, boolean hasHarmonics,
                                        float volume) {
        // 1500 ms gives 66150 samples; the largest library duration, 8000 ms, gives 352800.
        int numSamples = SAMPLE_RATE * durationMs / 1000;
        short[] buffer = new short[numSamples];
        double phase = 0;
        // The phase advances by a fixed step per sample, so the tone stays continuous across the
        // whole buffer.
        double phaseInc = 2 * Math.PI * fundamental / SAMPLE_RATE;

        for (int i = 0; i < numSamples; i++) {
            double val;
            if (hasHarmonics) {
                // The harmonic weights sum to 1.0, so the mixed wave stays within the same peak as
                // a plain sine.
                val = Math.sin(phase) * 0.6
                        + Math.sin(2 * phase) * 0.25
                        + Math.sin(3 * phase) * 0.15;
            } else {
                val = Math.sin(phase);
            }
            if (vibratoRate > 0) {
                // Scales amplitude by up to ±5% at vibratoRate cycles per second; the pitch itself
                // does not change.
                double vibrato = Math.sin(2 * Math.PI * vibratoRate * i / SAMPLE_RATE);
                val *= (1.0 + vibrato * 0.05);
            }
            // Fade length is 5% of the buffer, at least one sample: 3307 samples, about 75 ms, for
            // a 1.5 s tone; this avoids clicks at start and end.
            int fadeLen = Math.max(numSamples / 20, 1);
            if (i < fadeLen) val *= (double) i / fadeLen;
            else if (i > numSamples - fadeLen) val *= (double)(numSamples - i) / fadeLen;

            // With the 1.05 wobble peak and volume 0.8, the largest sample is about 27500, inside
            // the short range.
            buffer[i] = (short)(val * Short.MAX_VALUE * volume);
            phase += phaseInc;
        }
        return buffer;
    }

    /**
     * Blocking tone playback on the calling thread: synthesizes the buffer, streams it in 100 ms
     * chunks through a new AudioTrack and releases the track afterwards; it must not run on the
     * main thread.
     */
    private void playFrequencyBlocking(float fundamental, int durationMs,
                                       float vibratoRate, boolean hasHarmonics,
                                       float volume) {
        short[] buffer = generateSynthBuffer(fundamental, durationMs,
                vibratoRate, hasHarmonics, volume);

        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least 17640 bytes, which is 200 ms of mono 16-bit audio.
        int bufSize = Math.max(minBuf, SAMPLE_RATE * 2 / 5);

        AudioTrack track;
        try {
            track = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufSize,
                    AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            // Any construction failure silently skips the tone.
            return;
        }

        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            return;
        }

        // Registering the track lets stopCurrentPlayback halt it from another thread; a newer call
        // replaces an older registration.
        synchronized (trackLock) {
            currentPlayTrack = track;
        }

        isPlayingSound = true;
        try {
            track.play();
            int offset = 0;
            // Stream-mode writes block until the track accepts data; a negative return ends the
            // loop.
            while (offset < buffer.length && isPlayingSound) {
                int toWrite = Math.min(SAMPLE_RATE / 10, buffer.length - offset);
                int written = track.write(buffer, offset, toWrite);
                if (written < 0) break;
                offset += written;
            }
            // The 300 ms pause lets audio already queued in the track play out before stop.
            if (isPlayingSound) Thread.sleep(300);
            track.stop();
        } catch (Exception e) {
            // interrupted or audio error
        } finally {
            try { track.release(); } catch (Exception ignored) {}
            // Only the thread whose track is still registered clears the shared state, so an older
            // tone ending does not mark a newer one as stopped.
            synchronized (trackLock) {
                if (currentPlayTrack == track) {
                    currentPlayTrack = null;
                    isPlayingSound = false;
                }
            }
        }
    }

    /**
     * Fire-and-forget wrapper for callers on the main thread; nothing keeps track of the thread.
     */
    private void playFrequencyAsync(float fundamental, int durationMs,
                                    float vibratoRate, boolean hasHarmonics,
                                    float volume) {
        new Thread(() -> playFrequencyBlocking(fundamental, durationMs,
                vibratoRate, hasHarmonics, volume)).start();
    }

    /**
     * Flags any call sequence to end and pauses, flushes and stops the registered track;
     * exceptions from a track that is already stopped or released are ignored.
     */
    private void stopCurrentPlayback() {
        isCallingStopped = true;

        synchronized (trackLock) {
            if (currentPlayTrack != null) {
                try {
                    currentPlayTrack.pause();
                    currentPlayTrack.flush();
                    currentPlayTrack.stop();
                } catch (Exception ignored) {}
            }
        }
    }


    /**
     * Starts the card transparent and 30 px lower, then fades and slides it into place over 400
     * ms.
     */
    private void showCardWithAnimation(View card) {
        card.setAlpha(0f);
        card.setTranslationY(30f);
        card.setVisibility(View.VISIBLE);
        card.animate().alpha(1f).translationY(0f).setDuration(400).start();
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted; otherwise it starts the request with
     * a rationale text and request code 2001 and returns false.
     */
    private boolean checkAudioPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        EasyPermissions.requestPermissions(this,
                "需要录音权限才能使用此功能",
                PERMISSION_REQUEST_CODE,
                Manifest.permission.RECORD_AUDIO);
        return false;
    }

    private boolean isUserVip() {
        return UserManager.getInstance().isVip();
    }

    /**
     * Keeps the screen awake while recordings and tones run on this screen.
     */
    @Override
    protected boolean needKeepScreenOn() {
        return true;
    }

    /**
     * Clearing the recording flags makes pending recordings discard their data, and removing
     * queued callbacks stops posted UI updates from running after destroy.
     */
    @Override
    protected void onDestroy() {
        isRecordingSpeech = false;
        isRecordingListen = false;
        stopCurrentPlayback();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
