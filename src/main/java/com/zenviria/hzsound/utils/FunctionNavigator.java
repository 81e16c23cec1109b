/*
 * Maps a numeric function id to the screen it opens, and starts that screen from the caller's
 * FragmentActivity. navigate is the single entry point. Its switch either starts an Activity
 * directly or hands off to a private helper that adds a step first: passing the id and title as
 * extras, checking the record-audio permission, showing a one-time tip dialog, or a tip followed
 * by a location and phone-state permission check. The only state is the string flags that the tip
 * helpers read and write in the SPUtils store "sp_file_name". Two boolean id tests at the end sort
 * the 1009–1054 block into groups.
 */
package com.zenviria.hzsound.utils;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.meldenix.voicetest.VoiceMainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ad.DouYinVideoADActivity;
import com.zenviria.hzsound.ad.FullScreenVideoActivity;
import com.zenviria.hzsound.ad.JuHeMediationSplashActivity;
import com.zenviria.hzsound.ad.MediationRewardActivity;
import com.zenviria.hzsound.audio_analyzer.code.AnalyzerActivity;
import com.zenviria.hzsound.fftpack.FFtPackNewActivity;
import com.zenviria.hzsound.health.hearingtest.HearingTestActivity;
import com.zenviria.hzsound.home.PermissionDialogUtils;
import com.zenviria.hzsound.siggen.SiGenMainActivity;
import com.zenviria.hzsound.ui.JDADNewActivity;
import com.zenviria.hzsound.ui.ad.JDGouWuNewActivity;
import com.zenviria.hzsound.ui.ad.PddPromotionActivity;
import com.zenviria.hzsound.ui.ad.TaoBaoPromotionActivity;
import com.zenviria.hzsound.ui.anniversary.AnniversaryListActivity;
import com.zenviria.hzsound.ui.baby_sleep.BabySleepActivity;
import com.zenviria.hzsound.ui.demo.CiChangActivity;
import com.zenviria.hzsound.ui.demo.NewHunDunXingHaoHZActivity;
import com.zenviria.hzsound.ui.demo.gyro.GyroInterpolationActivity;
import com.zenviria.hzsound.ui.demo.hzvisualizer.HzVisualizerActivity;
import com.zenviria.hzsound.ui.demo.shiboqi.ShiBoQiMainActivity;
import com.zenviria.hzsound.ui.demo.shiboqi.SpectrumActivity;
import com.zenviria.hzsound.ui.demo.sleep.GotoSleepActivity;
import com.zenviria.hzsound.ui.demo.yanhua.YanHuaActivity;
import com.zenviria.hzsound.ui.fasong.DingPinHzActivity;
import com.zenviria.hzsound.ui.fasong.FangSongMusicActivity;
import com.zenviria.hzsound.ui.fasong.JieZhouDaShiActivitiy;
import com.zenviria.hzsound.ui.fasong.JingBaoShengActivity;
import com.zenviria.hzsound.ui.heartbeat.HeartBeatAnimationActivity;
import com.zenviria.hzsound.ui.laboratory.BinauralBeatsActivity;
import com.zenviria.hzsound.ui.laboratory.DualChannelActivity;
import com.zenviria.hzsound.ui.laboratory.ShuangErHZActivity;
import com.zenviria.hzsound.ui.laboratory.SolfeggioActivity;
import com.zenviria.hzsound.ui.laboratory.SpeakerCleanerActivity;
import com.zenviria.hzsound.ui.laboratory.WhiteNoiseActivity;
import com.zenviria.hzsound.ui.laboratory.analyzer.AudioAnalyzerActivity;
import com.zenviria.hzsound.ui.laboratory.analyzer.feedback.FeedbackDetectorActivity;
import com.zenviria.hzsound.ui.laboratory.analyzer.rt60.RT60Activity;
import com.zenviria.hzsound.ui.laboratory.analyzer.similarity.SimilarityActivity;
import com.zenviria.hzsound.ui.laboratory.animal.AnimalHealingActivity;
import com.zenviria.hzsound.ui.laboratory.asmr.AsmrActivity;
import com.zenviria.hzsound.ui.laboratory.audiolab.AudioLabActivity;
import com.zenviria.hzsound.ui.laboratory.brainwave.BrainwaveGuideActivity;
import com.zenviria.hzsound.ui.laboratory.chord.ChordActivity;
import com.zenviria.hzsound.ui.laboratory.creative.doodle.SoundDoodleActivity;
import com.zenviria.hzsound.ui.laboratory.dogwhistle.DogWhistleActivity;
import com.zenviria.hzsound.ui.laboratory.doppler.DopplerActivity;
import com.zenviria.hzsound.ui.laboratory.drummachine.DrumMachineActivity;
import com.zenviria.hzsound.ui.laboratory.echo.EchoActivity;
import com.zenviria.hzsound.ui.laboratory.games.PerfectPitchActivity;
import com.zenviria.hzsound.ui.laboratory.guitartuner.GuitarTunerActivity;
import com.zenviria.hzsound.ui.laboratory.healing.HealingPlayerActivity;
import com.zenviria.hzsound.ui.laboratory.hearingage.HearingAgeActivity;
import com.zenviria.hzsound.ui.laboratory.isochronic.IsochronicTonesActivity;
import com.zenviria.hzsound.ui.laboratory.lissajous.LissajousActivity;
import com.zenviria.hzsound.ui.laboratory.morse.MorseCodeActivity;
import com.zenviria.hzsound.ui.laboratory.pet.PetCommunicatorActivity;
import com.zenviria.hzsound.ui.laboratory.pomodoro.PomodoroActivity;
import com.zenviria.hzsound.ui.laboratory.pulse.RhythmicPulseActivity;
import com.zenviria.hzsound.ui.laboratory.radar.SoundRadarActivity;
import com.zenviria.hzsound.ui.laboratory.resonance.ResonanceHunterActivity;
import com.zenviria.hzsound.ui.laboratory.sleep.SleepSoundscapeActivity;
import com.zenviria.hzsound.ui.laboratory.sonic.SonicRulerActivity;
import com.zenviria.hzsound.ui.laboratory.soundshape.SoundToShapeActivity;
import com.zenviria.hzsound.ui.laboratory.spectrum.SpectrogramActivity;
import com.zenviria.hzsound.ui.laboratory.sweep.SweepGeneratorActivity;
import com.zenviria.hzsound.ui.laboratory.tools.converter.FreqConverterActivity;
import com.zenviria.hzsound.ui.laboratory.tuner.TunerActivity;
import com.zenviria.hzsound.ui.laboratory.tuner.TwelveToneTunerActivity;
import com.zenviria.hzsound.ui.laboratory.ultrasonic.UltrasonicDetectorActivity;
import com.zenviria.hzsound.ui.membership.MembershipBenefitsActivity;
import com.zenviria.hzsound.ui.membership.VoiceGenderChartActivity;
import com.zenviria.hzsound.ui.membership.alphawave.AlphaWaveRelaxActivity;
import com.zenviria.hzsound.ui.membership.bowelrelax.BowelRelaxMusicActivity;
import com.zenviria.hzsound.ui.membership.breathing.BreathingGuideActivity;
import com.zenviria.hzsound.ui.membership.chakra.ChakraHealingActivity;
import com.zenviria.hzsound.ui.membership.deepsleep.DeepSleepActivity;
import com.zenviria.hzsound.ui.membership.digitalcaffeine.DigitalCaffeineActivity;
import com.zenviria.hzsound.ui.membership.dream.DreamMixerActivity;
import com.zenviria.hzsound.ui.membership.dreamvoicediary.DreamVoiceDiaryActivity;
import com.zenviria.hzsound.ui.membership.dtmf.DtmfActivity;
import com.zenviria.hzsound.ui.membership.meditation.MeditationSceneActivity;
import com.zenviria.hzsound.ui.membership.metronome.MetronomeActivity;
import com.zenviria.hzsound.ui.membership.noisecancellation.NoiseCancellationActivity;
import com.zenviria.hzsound.ui.membership.pitchdetector.PitchDetectorActivity;
import com.zenviria.hzsound.ui.membership.synthlab.SynthLabActivity;
import com.zenviria.hzsound.ui.membership.tinnitus.TinnitusMatchActivity;
import com.zenviria.hzsound.ui.multi_frequency.MultiFrequencyActivity;
import com.zenviria.hzsound.ui.music_test.MusicTestActivity;
import com.zenviria.hzsound.ui.nature.BirdActivity;
import com.zenviria.hzsound.ui.nature.ShengYinJueHenQiActivity;
import com.zenviria.hzsound.ui.nature.XunmuActivity;
import com.zenviria.hzsound.ui.noise.SoundMeterActivity;
import com.zenviria.hzsound.ui.noise_generator.NoiseGeneratorActivity;
import com.zenviria.hzsound.ui.other.LevelActivity;
import com.zenviria.hzsound.ui.other.LightActivity;
import com.zenviria.hzsound.ui.other.RuleActivity;
import com.zenviria.hzsound.ui.other.YunYouGuGongActivity;
import com.zenviria.hzsound.ui.other.bmi.BMICalculatorActivity;
import com.zenviria.hzsound.ui.other.date.DateIntervalActivity;
import com.zenviria.hzsound.ui.other.killmosquito.KillMosquitoActivity;
import com.zenviria.hzsound.ui.other.protract.ProtractorActivity;
import com.zenviria.hzsound.ui.other.time.TimeShowActivity;
import com.zenviria.hzsound.ui.other.world_clock.WorldClockActivity;
import com.zenviria.hzsound.ui.pianoli.PianoSettingActivity;
import com.zenviria.hzsound.ui.qrcode.QRCodeActivity;
import com.zenviria.hzsound.ui.ringdroid.RingdroidEditActivity;
import com.zenviria.hzsound.ui.water_voice.WaterActivity;
import com.zenviria.hzsound.ui.what_hz.AboutHZActivity;
import com.zenviria.hzsound.ui.what_hz.ChaoPinHZActivity;
import com.zenviria.hzsound.ui.what_hz.HunDunXingHaoHZActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能列表跳转分发支持。
 */
public final class FunctionNavigator {

    /**
     * The class holds only static methods, so the private constructor keeps callers from creating
     * an instance.
     */
    private FunctionNavigator() {
    }

    /**
     * Passes a null title, so the ids routed through navigateTo give the started screen only the
     * "unitDataBean" extra and no "unitDataBeanTitle". It returns whatever the three-argument form
     * returns.
     */
    public static boolean navigate(FragmentActivity activity, int itemId) {
        return navigate(activity, itemId, null);
    }

    /**
     * Returns false for a null or finishing activity, or for any id without a case, such as 5, 14,
     * 18, 22, 1001–1005 or anything above 2012. Otherwise it returns true. True means the id was
     * recognised, not that a screen opened: for permission-gated and tip-dialog ids the call may
     * only show a dialog or a permission request and still return true.
     */
    public static boolean navigate(FragmentActivity activity, int itemId, String title) {
        // Checked before logging or switching, so nothing is launched from an activity that is
        // already closing. A null activity would otherwise fail at the first startActivity call.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // The title is joined into the log text as it stands, so a null title appears as the word
        // "null".
        LogUtils.Sming(" 点击的 navigate " + itemId + "  title " + title);
        // Ids fall into three blocks: 1–56, 1006–1054 and 2001–2012. Every case ends in return
        // true, so no case falls through into the next, and the order of the cases does not affect
        // matching.
        switch (itemId) {
            case 1009:
                activity.startActivity(new Intent(activity, MembershipBenefitsActivity.class));
                return true;
            // Cases 1 to 17 start their screens directly, with no extras, permission check or
            // dialog.
            case 1:
                activity.startActivity(new Intent(activity, WaterActivity.class));
                return true;
            case 2:
                activity.startActivity(new Intent(activity, BirdActivity.class));
                return true;
            case 3:
                activity.startActivity(new Intent(activity, XunmuActivity.class));
                return true;
            case 4:
                activity.startActivity(new Intent(activity, ShengYinJueHenQiActivity.class));
                return true;
            case 6:
                activity.startActivity(new Intent(activity, SoundMeterActivity.class));
                return true;
            case 7:
                activity.startActivity(new Intent(activity, KillMosquitoActivity.class));
                return true;
            case 8:
                activity.startActivity(new Intent(activity, RingdroidEditActivity.class));
                return true;
            case 9:
                activity.startActivity(new Intent(activity, PianoSettingActivity.class));
                return true;
            case 10:
                activity.startActivity(new Intent(activity, BabySleepActivity.class));
                return true;
            case 11:
                activity.startActivity(new Intent(activity, NoiseGeneratorActivity.class));
                return true;
            case 12:
                activity.startActivity(new Intent(activity, VoiceMainActivity.class));
                return true;
            case 13:
                activity.startActivity(new Intent(activity, HeartBeatAnimationActivity.class));
                return true;
            case 15:
                activity.startActivity(new Intent(activity, FangSongMusicActivity.class));
                return true;
            case 16:
                activity.startActivity(new Intent(activity, MusicTestActivity.class));
                return true;
            case 17:
                activity.startActivity(new Intent(activity, MultiFrequencyActivity.class));
                return true;
            case 19:
                // Opens the screen only after the one-time tip stored under "jingdongad_2". This
                // is the same screen class that case 35 reaches through its own flow.
                handleAdWithTip(activity, "jingdongad_2", DouYinVideoADActivity.class);
                return true;
            case 20:
                activity.startActivity(new Intent(activity, ChaoPinHZActivity.class));
                return true;
            case 21:
                activity.startActivity(new Intent(activity, JingBaoShengActivity.class));
                return true;
            case 23:
                activity.startActivity(new Intent(activity, DingPinHzActivity.class));
                return true;
            case 24:
                // Delegates to KeplerApiManagerUtils and starts no Activity here, yet the result
                // is still true.
                KeplerApiManagerUtils.openJDYouhuiquan(activity);
                return true;
            case 25:
                // Cases 25 and 26 use the variant whose dialog comes from showJDongTipDialog. Case
                // 26 shares its "jingdongad_3" key with case 2009, so accepting the tip in either
                // place hides it in both.
                handleJDAdWithTip(activity, "jingdongad_1", JDADNewActivity.class);
                return true;
            case 26:
                handleJDAdWithTip(activity, "jingdongad_3", JDGouWuNewActivity.class);
                return true;
            case 27:
                // Ids routed through startWithAudioPermission open only when RECORD_AUDIO is
                // already granted. Otherwise this call only asks for the permission.
                startWithAudioPermission(activity, FFtPackNewActivity.class);
                return true;
            case 28:
                activity.startActivity(new Intent(activity, NewHunDunXingHaoHZActivity.class));
                return true;
            case 29:
                activity.startActivity(new Intent(activity, HunDunXingHaoHZActivity.class));
                return true;
            case 30:
                activity.startActivity(new Intent(activity, CiChangActivity.class));
                return true;
            case 31:
                activity.startActivity(new Intent(activity, YanHuaActivity.class));
                return true;
            case 32:
                activity.startActivity(new Intent(activity, GotoSleepActivity.class));
                return true;
            case 33:
                startWithAudioPermission(activity, ShiBoQiMainActivity.class);
                return true;
            case 34:
                // This SpectrumActivity is the class imported from the shiboqi package. Case 1021
                // names a different class with the same simple name.
                startWithAudioPermission(activity, SpectrumActivity.class);
                return true;
            case 35:
                // Uses its own flow: a tip stored under "tenxunAD", then a combined location and
                // phone-state permission check.
                handleTenxunAD(activity);
                return true;
            case 36:
                activity.startActivity(new Intent(activity, AboutHZActivity.class));
                return true;
            case 37:
                activity.startActivity(new Intent(activity, JieZhouDaShiActivitiy.class));
                return true;
            case 38:
                startWithAudioPermission(activity, AnalyzerActivity.class);
                return true;
            case 39:
                activity.startActivity(new Intent(activity, SiGenMainActivity.class));
                return true;
            case 40:
                activity.startActivity(new Intent(activity, YunYouGuGongActivity.class));
                return true;
            case 41:
                activity.startActivity(new Intent(activity, ShuangErHZActivity.class));
                return true;
            case 42:
                // Ids 42 and 43 open their screens directly, with no tip dialog or stored flag,
                // unlike ids 19, 25, 26, 35 and 2009.
                activity.startActivity(new Intent(activity, JuHeMediationSplashActivity.class));
                return true;
            case 43:
                activity.startActivity(new Intent(activity, MediationRewardActivity.class));
                return true;
            case 44:
                activity.startActivity(new Intent(activity, BinauralBeatsActivity.class));
                return true;
            case 45:
                activity.startActivity(new Intent(activity, WhiteNoiseActivity.class));
                return true;
            case 46:
                activity.startActivity(new Intent(activity, SolfeggioActivity.class));
                return true;
            case 47:
                startWithAudioPermission(activity, SoundRadarActivity.class);
                return true;
            case 48:
                activity.startActivity(new Intent(activity, RhythmicPulseActivity.class));
                return true;
            case 49:
                startWithAudioPermission(activity, UltrasonicDetectorActivity.class);
                return true;
            case 50:
                startWithAudioPermission(activity, TwelveToneTunerActivity.class);
                return true;
            case 51:
                startWithAudioPermission(activity, AudioAnalyzerActivity.class);
                return true;
            case 52:
                activity.startActivity(new Intent(activity, DualChannelActivity.class));
                return true;
            case 53:
                activity.startActivity(new Intent(activity, MorseCodeActivity.class));
                return true;
            case 54:
                activity.startActivity(new Intent(activity, SpeakerCleanerActivity.class));
                return true;
            case 55:
                activity.startActivity(new Intent(activity, ResonanceHunterActivity.class));
                return true;
            case 56:
                activity.startActivity(new Intent(activity, GyroInterpolationActivity.class));
                return true;
            case 1006:
                // The second block starts here at 1006; ids 1001–1005 fall to default and return
                // false.
                activity.startActivity(new Intent(activity, SonicRulerActivity.class));
                return true;
            case 1007:
                activity.startActivity(new Intent(activity, AudioLabActivity.class));
                return true;
            case 1008:
                startWithAudioPermission(activity, SpectrogramActivity.class);
                return true;
            case 1010:
                activity.startActivity(new Intent(activity, VoiceGenderChartActivity.class));
                return true;
            case 1011:
                activity.startActivity(new Intent(activity, AnniversaryListActivity.class));
                return true;
            case 1012:
                startWithAudioPermission(activity, SoundToShapeActivity.class);
                return true;
            case 1013:
                startWithAudioPermission(activity, PitchDetectorActivity.class);
                return true;
            case 1014:
                startWithAudioPermission(activity, NoiseCancellationActivity.class);
                return true;
            case 1015:
                activity.startActivity(new Intent(activity, BreathingGuideActivity.class));
                return true;
            case 1016:
                startWithAudioPermission(activity, PetCommunicatorActivity.class);
                return true;
            case 1017:
                activity.startActivity(new Intent(activity, DogWhistleActivity.class));
                return true;
            case 1018:
                startWithAudioPermission(activity, TunerActivity.class);
                return true;
            case 1019:
                activity.startActivity(new Intent(activity, TinnitusMatchActivity.class));
                return true;
            case 1020:
                activity.startActivity(new Intent(activity, MetronomeActivity.class));
                return true;
            case 1021:
                // The class is written fully qualified because the simple name SpectrumActivity
                // already refers to the import used by case 34. Java cannot import two classes
                // with the same simple name.
                startWithAudioPermission(activity,
                        com.zenviria.hzsound.ui.laboratory.analyzer.spectrum.SpectrumActivity.class);
                return true;
            case 1022:
                activity.startActivity(new Intent(activity, ChordActivity.class));
                return true;
            case 1023:
                activity.startActivity(new Intent(activity, LissajousActivity.class));
                return true;
            case 1024:
                activity.startActivity(new Intent(activity, BrainwaveGuideActivity.class));
                return true;
            case 1025:
                activity.startActivity(new Intent(activity, HearingTestActivity.class));
                return true;
            case 1026:
                activity.startActivity(new Intent(activity, IsochronicTonesActivity.class));
                return true;
            case 1027:
                activity.startActivity(new Intent(activity, SweepGeneratorActivity.class));
                return true;
            case 1028:
                activity.startActivity(new Intent(activity, MeditationSceneActivity.class));
                return true;
            case 1029:
                activity.startActivity(new Intent(activity, AnimalHealingActivity.class));
                return true;
            case 1030:
                startWithAudioPermission(activity, GuitarTunerActivity.class);
                return true;
            case 1031:
                activity.startActivity(new Intent(activity, SleepSoundscapeActivity.class));
                return true;
            case 1032:
                activity.startActivity(new Intent(activity, DrumMachineActivity.class));
                return true;
            case 1033:
                activity.startActivity(new Intent(activity, HealingPlayerActivity.class));
                return true;
            case 1034:
                activity.startActivity(new Intent(activity, AsmrActivity.class));
                return true;
            case 1035:
                startWithAudioPermission(activity, RT60Activity.class);
                return true;
            case 1036:
                startWithAudioPermission(activity, SimilarityActivity.class);
                return true;
            case 1037:
                startWithAudioPermission(activity, FeedbackDetectorActivity.class);
                return true;
            case 1038:
                activity.startActivity(new Intent(activity, HearingAgeActivity.class));
                return true;
            case 1039:
                startWithAudioPermission(activity, EchoActivity.class);
                return true;
            case 1040:
                activity.startActivity(new Intent(activity, DopplerActivity.class));
                return true;
            case 1041:
                activity.startActivity(new Intent(activity, PerfectPitchActivity.class));
                return true;
            case 1042:
                activity.startActivity(new Intent(activity, PomodoroActivity.class));
                return true;
            case 1043:
                activity.startActivity(new Intent(activity, SoundDoodleActivity.class));
                return true;
            case 1044:
                activity.startActivity(new Intent(activity, FreqConverterActivity.class));
                return true;
            case 1045:
                activity.startActivity(new Intent(activity, HzVisualizerActivity.class));
                return true;
            case 1046:
                activity.startActivity(new Intent(activity, DigitalCaffeineActivity.class));
                return true;
            case 1047:
                activity.startActivity(new Intent(activity, DeepSleepActivity.class));
                return true;
            case 1048:
                activity.startActivity(new Intent(activity, AlphaWaveRelaxActivity.class));
                return true;
            case 1049:
                activity.startActivity(new Intent(activity, DreamMixerActivity.class));
                return true;
            case 1050:
                activity.startActivity(new Intent(activity, SynthLabActivity.class));
                return true;
            case 1051:
                activity.startActivity(new Intent(activity, DtmfActivity.class));
                return true;
            case 1052:
                activity.startActivity(new Intent(activity, DreamVoiceDiaryActivity.class));
                return true;
            case 1053:
                activity.startActivity(new Intent(activity, ChakraHealingActivity.class));
                return true;
            case 1054:
                activity.startActivity(new Intent(activity, BowelRelaxMusicActivity.class));
                return true;
            case 2001:
                // In this block every id except 2009, 2010 and 2012 goes through navigateTo, so
                // the target screen receives its own id and, when given, the title.
                navigateTo(activity, WorldClockActivity.class, itemId, title);
                return true;
            case 2002:
                navigateTo(activity, BMICalculatorActivity.class, itemId, title);
                return true;
            case 2003:
                navigateTo(activity, DateIntervalActivity.class, itemId, title);
                return true;
            case 2004:
                navigateTo(activity, ProtractorActivity.class, itemId, title);
                return true;
            case 2005:
                navigateTo(activity, TimeShowActivity.class, itemId, title);
                return true;
            case 2006:
                navigateTo(activity, LevelActivity.class, itemId, title);
                return true;
            case 2007:
                navigateTo(activity, LightActivity.class, itemId, title);
                return true;
            case 2008:
                navigateTo(activity, RuleActivity.class, itemId, title);
                return true;
            case 2009:
                // Reuses the tip key "jingdongad_3" from case 26, but shows the dialog from
                // showADTipDialog and then opens FullScreenVideoActivity.
                handleAdWithTip(activity, "jingdongad_3", FullScreenVideoActivity.class);
                return true;
            case 2010:
                // Ids 2010 and 2012 open their screens directly, without the id and title extras
                // that the neighbouring ids receive.
                activity.startActivity(new Intent(activity, PddPromotionActivity.class));
                return true;
            case 2011:
                navigateTo(activity, QRCodeActivity.class, itemId, title);
                return true;
            case 2012:
                activity.startActivity(new Intent(activity, TaoBaoPromotionActivity.class));
                return true;
            default:
                // An unlisted id starts nothing; only the log line above has run.
                return false;
        }
    }

    /**
     * Puts the id under the int extra "unitDataBean", so the receiving screen can tell which entry
     * opened it. For example, navigate(a, 2002, "BMI") starts BMICalculatorActivity with
     * unitDataBean=2002 and unitDataBeanTitle="BMI". A null title leaves the title extra out
     * entirely, so a receiver reading it gets no value rather than an empty string.
     */
    private static void navigateTo(FragmentActivity activity, Class<?> activityClass, int itemId, String title) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("unitDataBean", itemId);
        if (title != null) {
            intent.putExtra("unitDataBeanTitle", title);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens activityClass at once when RECORD_AUDIO is granted. Otherwise it passes the permission
     * name and two string resources, a title and a reason, to PermissionDialogUtils.getPermission
     * and returns. This method itself starts nothing in that branch.
     */
    private static void startWithAudioPermission(FragmentActivity activity, Class<?> activityClass) {
        // The early return keeps the permission dialog from appearing once access has been
        // granted.
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            activity.startActivity(new Intent(activity, activityClass));
            return;
        }
        // Both strings are read from resources at call time, through the activity, just before the
        // request is shown.
        PermissionDialogUtils.getPermission(
                activity,
                Manifest.permission.RECORD_AUDIO,
                activity.getString(R.string.luyingquanxian),
                activity.getString(R.string.luyingquanxian_why)
        );
    }

    /**
     * Shows a tip dialog while the flag for tipKey reads "yes", and goes straight to the screen
     * once it reads anything else. A missing key reads as "yes", so the first use shows the tip.
     * For example, the first call with "jingdongad_2" reads "yes" and shows the dialog. The screen
     * opens and "no" is stored only when the dialog's click callback runs. The next call then
     * reads "no" and starts the screen directly.
     */
    private static void handleAdWithTip(FragmentActivity activity, String tipKey, Class<?> activityClass) {
        // Only the exact string "yes" shows the dialog; a stored "no", or any other value, skips
        // it.
        if (SPUtils.getString("sp_file_name", tipKey, "yes").equals("yes")) {
            DialogUtils.showADTipDialog(activity, view -> {
                // The screen starts before the flag is written. If the callback never runs, the
                // flag stays "yes" and the tip appears again on the next call.
                activity.startActivity(new Intent(activity, activityClass));
                SPUtils.saveValue("sp_file_name", tipKey, "no");
            });
            // Returns so the screen is not also started below; in this branch it opens only from
            // the callback.
            return;
        }
        activity.startActivity(new Intent(activity, activityClass));
    }

    /**
     * Follows the same flow as handleAdWithTip, but the dialog is built by
     * DialogUtils.showJDongTipDialog. Both methods read and write the same "sp_file_name" store
     * with the same "yes"/"no" values, so a key used with both of them, as "jingdongad_3" is,
     * shares one flag.
     */
    private static void handleJDAdWithTip(FragmentActivity activity, String tipKey, Class<?> activityClass) {
        if (SPUtils.getString("sp_file_name", tipKey, "yes").equals("yes")) {
            DialogUtils.showJDongTipDialog(activity, view -> {
                activity.startActivity(new Intent(activity, activityClass));
                SPUtils.saveValue("sp_file_name", tipKey, "no");
            });
            return;
        }
        activity.startActivity(new Intent(activity, activityClass));
    }

    /**
     * Gates the video screen behind two checks. First comes a one-time tip under the fixed key
     * "tenxunAD". Then ACCESS_COARSE_LOCATION and READ_PHONE_STATE must both be granted. If either
     * permission is missing, it calls PermissionDialogUtils.getMuchPermission with both names and
     * starts nothing.
     */
    private static void handleTenxunAD(FragmentActivity activity) {
        // On the first call the permission check happens inside the dialog callback, so nothing is
        // requested until the user confirms the tip.
        if (SPUtils.getString("sp_file_name", "tenxunAD", "yes").equals("yes")) {
            DialogUtils.showADTipDialog(activity, view -> {
                // hasPermissions is true only when every listed permission is granted, so holding
                // location access alone still takes the request branch.
                if (EasyPermissions.hasPermissions(
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE
                )) {
                    activity.startActivity(new Intent(activity, DouYinVideoADActivity.class));
                } else {
                    PermissionDialogUtils.getMuchPermission(
                            activity,
                            activity.getString(R.string.tenxundead),
                            activity.getString(R.string.tenxundead_why),
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE
                    );
                }
                // The flag becomes "no" after either branch, even when the permissions are still
                // missing. Later calls skip the tip and go straight to the permission check below.
                SPUtils.saveValue("sp_file_name", "tenxunAD", "no");
            });
            return;
        }

        // The same check as inside the callback, used on calls after the tip has run once.
        if (EasyPermissions.hasPermissions(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        )) {
            activity.startActivity(new Intent(activity, DouYinVideoADActivity.class));
            return;
        }

        // Reached only when the tip has already run and at least one of the two permissions is
        // missing.
        PermissionDialogUtils.getMuchPermission(
                activity,
                activity.getString(R.string.tenxundead),
                activity.getString(R.string.tenxundead_why),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        );
    }

    /**
     * Returns true for 1010–1044, 1046–1052 and 1054, and false for every other id. Inside
     * 1009–1054 that leaves out 1009, 1045 and 1053. For example, 1030 gives true, while 1053 and
     * 2001 give false.
     */
    @SuppressWarnings("unused")
    private static boolean allowsNonVipEntry(int itemId) {
        switch (itemId) {
            case 1010:
            case 1011:
            case 1012:
            case 1013:
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
            case 1022:
            case 1023:
            case 1024:
            case 1025:
            case 1026:
            case 1027:
            case 1028:
            case 1029:
            case 1030:
            case 1031:
            case 1032:
            case 1033:
            case 1034:
            case 1035:
            case 1036:
            case 1037:
            case 1038:
            case 1039:
            case 1040:
            case 1041:
            case 1042:
            case 1043:
            case 1044:
            case 1046:
            case 1047:
            case 1048:
            case 1049:
            case 1050:
            case 1051:
            case 1052:
            // 1053 has no label between 1052 and 1054, so 1053 reaches default and returns false
            // here.
            case 1054:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true for the range 1009–1044 and for each of 1046 through 1054, which are listed one
     * by one. Within 1009–1054, only 1045 gives false.
     */
    @SuppressWarnings("unused")
    private static boolean isVipExclusiveFunction(int itemId) {
        // && binds tighter than ||, so the range test is evaluated as one term. Worked through:
        // 1044 passes the range, 1045 fails it and matches no equality, and 1053 matches an
        // equality. Compared with allowsNonVipEntry, 1009 and 1053 are true here and false there.
        return itemId >= 1009 && itemId <= 1044
                || itemId == 1046
                || itemId == 1047
                || itemId == 1048
                || itemId == 1049
                || itemId == 1050
                || itemId == 1051
                || itemId == 1052
                || itemId == 1053
                || itemId == 1054;
    }
}
