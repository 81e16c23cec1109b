/*
 * Builds the lists of UnitDataBean entries that feed the app's feature grids. Each public getter
 * creates a new ArrayList and appends one entry per feature through initUniDateBean, in display
 * order, then returns it. Every entry gets a random mid-tone background colour, a localized title
 * and description read through the application's global context, a drawable or mipmap id plus that
 * resource's entry name, and a numeric unit id. Some lists change at call time, depending on
 * AdInitUtils.isCanShowAd(), on whether a given package is installed, or on
 * UnitConverterApplication.channel. Nothing is cached, so each call rebuilds its list and rolls
 * new colours.
 */
package com.zenviria.hzsound.utils;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.UnitConverterApplication;
import com.zenviria.hzsound.ad.AdInitUtils;
import com.zenviria.hzsound.adapter.UnitDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Only static factory methods and no fields, so the class holds no state between calls and needs
 * no instance.
 */
public class LaboratoryFragmentUtils {
    /**
     * Always returns the same 45 entries with unit ids 1009 through 1054, except 1045, which
     * getHzFunctionDataList adds instead. Unit ids and icons are not unique keys here. The id
     * order is not strictly ascending, and ic_audio_analyzer appears for both 1021 and 1035. Code
     * that must tell entries apart should compare the unit id or the title, not the icon.
     */
    public static List<UnitDataBean> getVipExclusiveData() {
        ArrayList<UnitDataBean> allBeanArraylist = new ArrayList<>();

        // In this list every entry reads its title and description from two separate string
        // resources. Several older entries in the other lists pass one resource for both.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.vip_exclusive_feature), R.drawable.ic_vip_crown,
                1009,
                getString(R.string.vip_exclusive_feature_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.voice_gender_chart), R.drawable.ic_voice_gender_training,
                1010,
                getString(R.string.voice_gender_chart_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.anniversary_title), R.drawable.ic_anniversary_heart,
                1011,
                getString(R.string.anniversary_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.sound_to_shape_title), R.drawable.ic_sound_to_shape,
                1012,
                getString(R.string.sound_to_shape_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.pitch_detector_title), R.drawable.ic_pitch_detector,
                1013,
                getString(R.string.pitch_detector_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.noise_cancel_title), R.drawable.ic_noise_cancel,
                1014,
                getString(R.string.noise_cancel_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.breathing_guide_title), R.drawable.ic_breathing_guide,
                1015,
                getString(R.string.breathing_guide_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.pet_communicator_title), R.drawable.ic_pet_communicator,
                1016,
                getString(R.string.pet_communicator_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.dog_whistle_title), R.drawable.ic_dog_whistle,
                1017,
                getString(R.string.dog_whistle_desc));

        // ic_tuner_for_bg is also the icon for unit id 50 in getHzFunctionDataList, so the same
        // picture can stand for two different ids on different screens.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.tuner_lab_title), R.drawable.ic_tuner_for_bg,
                1018,
                getString(R.string.tuner_lab_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.tinnitus_match_title), R.drawable.ic_tinnitus_match,
                1019,
                getString(R.string.tinnitus_match_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.metronome_title), R.drawable.ic_metronome,
                1020,
                getString(R.string.metronome_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.fft_analyzer_title), R.drawable.ic_audio_analyzer,
                1021,
                getString(R.string.fft_analyzer_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.chord_generator_title), R.drawable.ic_chord_generator,
                1022,
                getString(R.string.chord_generator_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.lissajous_title), R.drawable.ic_lissajous_figure,
                1023,
                getString(R.string.lissajous_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.brainwave_guide_title), R.drawable.ic_brainwave_guide_new,
                1024,
                getString(R.string.brainwave_guide_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.hearing_test_title), R.drawable.ic_hearing_test,
                1025,
                getString(R.string.hearing_test_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.isochronic_title), R.drawable.ic_isochronic_tones,
                1026,
                getString(R.string.isochronic_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.sweep_generator_title), R.drawable.ic_sweep_generator,
                1027,
                getString(R.string.sweep_generator_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.meditation_scene_title), R.drawable.ic_meditation_scene,
                1028,
                getString(R.string.meditation_scene_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.animal_healing_title), R.drawable.ic_animal_healing,
                1029,
                getString(R.string.animal_healing_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.guitar_tuner_title), R.drawable.ic_guitar_tuner,
                1030,
                getString(R.string.guitar_tuner_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.sleep_soundscape_title), R.drawable.ic_sleep_soundscape,
                1031,
                getString(R.string.sleep_soundscape_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.drum_machine_title), R.drawable.ic_drum_machine,
                1032,
                getString(R.string.drum_machine_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.healing_player_title), R.drawable.ic_healing_player,
                1033,
                getString(R.string.healing_player_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.asmr_generator_title), R.drawable.ic_asmr_generator,
                1034,
                getString(R.string.asmr_generator_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.rt60_entry_title), R.drawable.ic_audio_analyzer,
                1035,
                getString(R.string.rt60_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.similarity_entry_title), R.drawable.ic_similarity,
                1036,
                getString(R.string.similarity_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.feedback_entry_title), R.drawable.ic_feedback_detector,
                1037,
                getString(R.string.feedback_entry_desc));

        // Id 1039 is appended before 1038. The position in the list, not the numeric id, sets
        // where an entry appears, so sorting by id would change the on-screen order.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.echo_entry_title), R.drawable.ic_echo_room,
                1039,
                getString(R.string.echo_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.hearing_age_entry_title), R.drawable.ic_hearing_age,
                1038,
                getString(R.string.hearing_age_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.doppler_entry_title), R.drawable.ic_doppler,
                1040,
                getString(R.string.doppler_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.perfect_pitch_entry_title), R.drawable.ic_perfect_pitch,
                1041,
                getString(R.string.perfect_pitch_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.pomodoro_focus_title), R.drawable.ic_pomodoro,
                1042,
                getString(R.string.pomodoro_focus_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.sound_doodle_title), R.drawable.ic_sound_doodle,
                1043,
                getString(R.string.sound_doodle_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.freq_converter_title), R.drawable.ic_freq_converter,
                1044,
                getString(R.string.freq_converter_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.caffeine_entry_title), R.drawable.ic_digital_caffeine,
                1046,
                getString(R.string.caffeine_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.sleep_entry_title), R.drawable.ic_deep_sleep,
                1047,
                getString(R.string.sleep_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.alpha_entry_title), R.drawable.ic_alpha_wave,
                1048,
                getString(R.string.alpha_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.dream_entry_title), R.drawable.ic_dream_mixer,
                1049,
                getString(R.string.dream_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.synth_entry_title), R.drawable.ic_synth_lab,
                1050,
                getString(R.string.synth_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.dtmf_entry_title), R.drawable.ic_dtmf,
                1051,
                getString(R.string.dtmf_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.dreamvoice_entry_title), R.drawable.ic_dream_diary,
                1052,
                getString(R.string.dreamvoice_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.chakra_entry_title), R.drawable.ic_chakra_healing,
                1053,
                getString(R.string.chakra_entry_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.bowel_relax_entry_title), R.drawable.ic_bowel_relax,
                1054,
                getString(R.string.bowel_relax_entry_desc));

        // The caller gets a new mutable ArrayList on every call. Changing it affects no later
        // call, and each later call has fresh random colours.
        return allBeanArraylist;
    }

    /**
     * Returns 11 entries, or 12 when isCanShowAd() is true. The ids mix small values (40, 31) with
     * 2001 through 2011, so no id range identifies this list.
     */
    public static List<UnitDataBean> getAllData() {
        ArrayList<UnitDataBean> allBeanArraylist = new ArrayList<>();
        // The same string resource is passed as both title and description, so the description
        // repeats the title. Only 2002 and 2003 in this list use a separate _des resource.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.erweima), R.mipmap.erweima,
                2011,
                getString(R.string.erweima));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.yunyougugong), R.mipmap.yunyougugong,
                40,
                getString(R.string.yunyougugong));

        // When ads are allowed, this entry lands at index 2, ahead of id 31. When they are not, id
        // 31 moves up to index 2. No later entry has a fixed index, so callers must not address
        // items by position.
        if (AdInitUtils.isCanShowAd()) {
            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.kangeguanggao), R.mipmap.kanggeguanggao,
                    2009, getString(R.string.kangeguanggao));
        }

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.yanhua), R.mipmap.yanhua,
                31,
                getString(R.string.yanhua));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shijieshijian), R.mipmap.shijieshijian,
                2001,
                getString(R.string.shijieshijian));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.tizhongzhishu), R.mipmap.tizhognzhishu,
                2002,
                getString(R.string.tizhongzhishu_des));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.riqijisuan), R.mipmap.riqijisuan,
                2003,
                getString(R.string.riqijisuan_des));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.liangjiaoqi), R.mipmap.liangjiaoqi,
                2004,
                getString(R.string.liangjiaoqi));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.kapianshizhong), R.mipmap.kapianshizong,
                2005,
                getString(R.string.kapianshizhong));

        // Id 2008 is placed ahead of 2006 and 2007, so the display order again departs from
        // numeric order.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.chizi), R.mipmap.chizi,
                2008,
                getString(R.string.chizi));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shuipiyi), R.mipmap.shuipingyi,
                2006,
                getString(R.string.shuipiyi));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.guanxianqiangdu), R.mipmap.guanxianqiangdu,
                2007,
                getString(R.string.guanxianqiangdu));
        return allBeanArraylist;
    }
    /**
     * Every title and description is resolved here through
     * UnitConverterApplication.getGlobalContext(). Any getter in this class can therefore only run
     * once that context is available. Resolving at call time means the strings follow the locale
     * that is current when the list is built.
     */
    private static String getString(int stringID) {
        return UnitConverterApplication.getGlobalContext().getApplicationContext().getString(stringID);
    }
    /**
     * Creates one bean, fills its six fields and appends it to the caller's list, so the call
     * order is the display order. The list is changed in place, and nothing checks for a unit id
     * that is already present.
     */
    private static void initUniDateBean(ArrayList<UnitDataBean> allBeanArraylist, int backgroundColor, String title, int bgRes, int unitId, String des) {
        UnitDataBean caclDataBean = new UnitDataBean();
        caclDataBean.setUnitBGColor(backgroundColor);
        caclDataBean.setUnitName(title);
        caclDataBean.setUnitBGRes(bgRes);
        // The name is derived from bgRes, not passed in, so the int id and the stored name cannot
        // drift apart. For example, R.mipmap.chizi yields the entry name chizi. A failed lookup
        // stores an empty name and does not stop list building.
        caclDataBean.setUnitBGResName(getResEntryName(bgRes));
        caclDataBean.setUnitID(unitId);
        caclDataBean.setDes(des);
        allBeanArraylist.add(caclDataBean);
    }

    /**
     * The zero check skips the lookup for an id that names no resource. The catch turns any
     * failure from getResourceEntryName into an empty name, so one bad id cannot abort the rest of
     * a list.
     */
    private static String getResEntryName(int resID) {
        if (resID == 0) {
            return "";
        }
        try {
            return UnitConverterApplication.getGlobalContext().getResources().getResourceEntryName(resID);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * The activity is used only for the package-installed check. The result has 3 entries when
     * that package is present, 5 when ads are allowed, 8 when both hold, and is empty when neither
     * does.
     */
    public static List<UnitDataBean> getADData(FragmentActivity activity) {
        ArrayList<UnitDataBean> allBeanArraylist = new ArrayList<>();
        // The three entries in this block depend only on whether the named package is installed on
        // the device, not on the ad setting.
        if (KeplerApiManagerUtils.isAppInstalled(activity, "com.jingdong.app.mall")) {
            //京东广告
            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.haowutuijian), R.mipmap.haowutuijian,
                    26,
                    getString(R.string.haowutuijian));

            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.tehuibaoping), R.mipmap.tehuibaoping,
                    25,
                    getString(R.string.tehuibaoping));

            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.qitegongneg_youhiquan), R.mipmap.qitegongneg_youhiquan,
                    24,
                    getString(R.string.qitegongneg_youhiquan));
        }
        // This check runs whether or not the block above ran, so the two groups combine freely.
        // When both apply, ids 26, 25 and 24 always come before 43, 42, 35, 19 and 2010.
        if (AdInitUtils.isCanShowAd()) {
            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.juheshipingdead), R.mipmap.juheshipingdead,
                    43,
                    getString(R.string.juheshipingdead));

            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.juhegguangao), R.mipmap.juhedeguanggaoad,
                    42, getString(R.string.juhegguangao));

            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.kaigeguanggao), R.mipmap.jugongdead,
                    35,
                    getString(R.string.kaigeguanggao));

            // Reuses the mipmap kanggeguanggao, which getAllData also uses for unit id 2009, so
            // the icon alone does not identify the entry.
            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.kaipingad), R.mipmap.kanggeguanggao,
                    19,
                    getString(R.string.kaipingad));
            // The only entry in this method that takes its icon from R.drawable rather than
            // R.mipmap. The resource type makes no difference to initUniDateBean, which only needs
            // an id it can resolve to an entry name.
            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.pdd_promotion), R.drawable.pinduoduo_icon,
                    2010,
                    getString(R.string.pdd_promotion));
        }
        return allBeanArraylist;
    }


    /**
     * Appends 11 fixed entries, then 2 or 3 entries from the channel branch, then 5 more fixed
     * entries. That gives 18 on the matched channel and 19 on any other.
     */
    public static List<UnitDataBean> getChangyongData() {
        ArrayList<UnitDataBean> allBeanArraylist = new ArrayList<>();
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.dipinshijie), R.mipmap.dipinshijie,
                23,
                getString(R.string.dipinshijie));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.jingbaosheng), R.mipmap.jingbaosheng,
                21,
                getString(R.string.jingbaosheng));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.chaopinhz), R.mipmap.chaopin_hz,
                20,
                getString(R.string.chaopinhz));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shengshuixiufu), R.mipmap.shengdushuimian,
                32,
                getString(R.string.shengshuixiufu));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shuangyinduopin), R.mipmap.suanyinduopin,
                17,
                getString(R.string.shuangyinduopin));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.yinxiangshebeices), R.mipmap.yingxiangshebeices,
                16,
                getString(R.string.yinxiangshebeices));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.fangsongdeshenyin), R.mipmap.fangsongdeshengying,
                15,
                getString(R.string.fangsongdeshenyin));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.xingtiaodeshengying), R.mipmap.xintiaodeshengying,
                13,
                getString(R.string.xingtiaodeshengying));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.tinglipinggu), R.mipmap.tinglipinggu,
                12,
                getString(R.string.tinglipinggu));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.baby_sleep), R.mipmap.baby_sleep,
                10,
                getString(R.string.baby_sleep));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.xunigangqingjianpan), R.mipmap.pianoli_logo,
                9,
                getString(R.string.xunigangqingjianpan));

        // Calling equals on the string literal means a null channel goes to the else branch
        // instead of throwing. The matched channel gets ids 11 then 8 and leaves out id 7. Every
        // other channel gets 8, 11 and 7 in that order.
        if ("huawei".equals(UnitConverterApplication.channel)) {
            //华为渠道不显示去除文字
            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.zaoshengchanshenqi), R.mipmap.zaoshengchanshenqi,
                    11,
                    getString(R.string.zaoshengchanshenqi));

            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shenyinfenxi), R.mipmap.shenyingfenxi,
                    8,
                    getString(R.string.shenyinfenxi));
        } else {
            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shenyinfenxi), R.mipmap.shenyingfenxi,
                    8,
                    getString(R.string.shenyinfenxi));

            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.zaoshengchanshenqi), R.mipmap.zaoshengchanshenqi,
                    11,
                    getString(R.string.zaoshengchanshenqi));

            // Id 7 is appended only in this branch, so any code that expects it must allow for its
            // absence on the matched channel.
            initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.chuquwenzi), R.mipmap.chuquwenzi,
                    7,
                    getString(R.string.chuquwenzi));
        }


        // These last five entries are appended after the branch on every channel, so their
        // relative order never changes. Ids 1, 2 and 3 come last, after 6 and 4.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.zaoshengjiance), R.mipmap.zaoshengjiance,
                6,
                getString(R.string.zaoshengjiance));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shengyingjuhenqi), R.mipmap.shenyinjunhenqi,
                4,
                getString(R.string.shengyingjuhenqi));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.liushuideshenyin), R.mipmap.shuidongdeshui,
                1,
                getString(R.string.liushuideshenyin));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.niaodejiaosheng), R.mipmap.niaodejiaosheng,
                2,
                getString(R.string.niaodejiaosheng));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.muxushengyin), R.mipmap.muxudeshengyin,
                3,
                getString(R.string.muxushengyin));

        return allBeanArraylist;
    }
    /**
     * Always returns 28 entries with no conditions. Ids run from 27 to 56 and also include 1006,
     * 1007, 1008 and 1045. Icons repeat: shuangerjiepai2 serves both 52 and 44, and
     * ic_audio_analyzer serves both 51 and 1007.
     */
    public static List<UnitDataBean> getHzFunctionDataList() {
        ArrayList<UnitDataBean> allBeanArraylist = new ArrayList<>();

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shemeshihz), R.mipmap.shenmeshihz,
                36,
                getString(R.string.shemeshihz));

        // Newer entries such as this one read separate _title and _desc resources. Older ones,
        // such as id 36 above, pass one resource for both fields.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.dual_channel_title), R.mipmap.shuangerjiepai2,
                52,
                getString(R.string.dual_channel_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.morse_code_title), R.drawable.ic_sound_wave,
                53,
                getString(R.string.morse_code_desc));


        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shuangerjiepai_demo), R.mipmap.shuangerjiepai,
                41,
                getString(R.string.shuangerjiepai_demo));


        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shuangerjiepai), R.mipmap.shuangerjiepai2,
                44,
                getString(R.string.shuangerjiepai));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.speaker_cleaner_title), R.drawable.ic_speaker_cleaner,
                54,
                getString(R.string.speaker_cleaner_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.white_noise), R.drawable.ic_white_noise,
                45,
                getString(R.string.white_noise));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.jiezhoudashi), R.mipmap.jiezhoudashi,
                37,
                getString(R.string.jiezhoudashi));


        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.zaoshengfenxi), R.mipmap.zaoshengfenxi,
                38,
                getString(R.string.zaoshengfenxi));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.zidingyihz), R.mipmap.zidngyihz,
                39,
                getString(R.string.zidingyihz));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.pingpu), R.mipmap.pingpu,
                34,
                getString(R.string.pingpu));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.shiboqi), R.mipmap.shiboqi,
                33,
                getString(R.string.shiboqi));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.hundunxinghao), R.mipmap.hundunxinghao,
                28,
                getString(R.string.hundunxinghao));


        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.tongyusuanfa), R.mipmap.tongyusuanfadeicon,
                29,
                getString(R.string.tongyusuanfa));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.xiguajiance), R.drawable.xiguahaotian,
                27,
                getString(R.string.xiguajiance));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.cichang), R.drawable.scg_cichang_function_icon,
                30,
                getString(R.string.cichang));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.liaoyupinlv), R.drawable.fun_solfeggio,
                46,
                getString(R.string.liaoyupinlv));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.sound_radar_title), R.drawable.fun_zhinanzhen,
                47,
                getString(R.string.sound_radar_desc));

        // The description here comes from a resource ending in _tip, not _desc, so renaming
        // resources by suffix would miss it.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.rhythm_pulse_title), R.drawable.ic_pulse_wave_new,
                48,
                getString(R.string.rhythm_pulse_tip));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.ultrasonic_detector_title), R.drawable.ic_ultrasound,
                49,
                getString(R.string.ultrasonic_detector_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.tuner_title), R.drawable.ic_tuner_for_bg,
                50,
                getString(R.string.tuner_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.analyzer_title), R.drawable.ic_audio_analyzer,
                51,
                getString(R.string.analyzer_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.resonance_hunter_title), R.drawable.ic_resonance,
                55,
                getString(R.string.resonance_hunter_desc));

        // Ids 1006, 1007 and 1008 sit in the same numeric range as the VIP list but are only added
        // here. Adding an id in that range calls for checking both methods for a clash.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.sonic_ruler_title), R.drawable.ic_sonic_ruler,
                1006,
                getString(R.string.sonic_ruler_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.audio_lab_title), R.drawable.ic_audio_analyzer,
                1007,
                getString(R.string.audio_lab_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.fourier_transform_title), R.drawable.ic_fourier_transform,
                1008,
                getString(R.string.fourier_transform_desc));

        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.gyro_interpolation_title), R.drawable.ic_gyro_interpolation,
                56,
                getString(R.string.gyro_interpolation_desc));

        // Unit id 1045 appears only in this list, which is why getVipExclusiveData skips from 1044
        // to 1046.
        initUniDateBean(allBeanArraylist, generateRandomColor(), getString(R.string.hz_visualizer_title), R.drawable.ic_hz_visualizer,
                1045,
                getString(R.string.hz_visualizer_lab_desc));

        return allBeanArraylist;
    }

    /**
     * Public, so code outside this class can also use it. Each call makes a new Random and draws
     * the red, green and blue channels independently.
     */
    public static int generateRandomColor() {
        Random random = new Random();
        // nextInt(128) returns 0 to 127, and adding 64 keeps each channel between 64 and 191
        // inclusive. This rules out very dark and very light tiles. For example, draws of 0, 127
        // and 60 give 64, 191 and 124.
        int red = random.nextInt(128) + 64;
        int green = random.nextInt(128) + 64;
        int blue = random.nextInt(128) + 64;
        // Alpha is fixed at 255, so every colour is fully opaque. Color.argb packs the channels as
        // alpha<<24 | red<<16 | green<<8 | blue. The example above becomes 0xFF40BF7C.
        return Color.argb(255, red, green, blue);
    }
}
