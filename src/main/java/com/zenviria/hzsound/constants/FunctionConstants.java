/*
 * Assigns an int id to each app feature, grouped under section banners. The values fall in three
 * bands, 1 to 56, 1006 to 1054 and 2001 to 2012, and no two constants share a value, so each id
 * maps back to exactly one feature. The banners don't follow the bands: several sections mix small
 * and 1000-band ids, and within a block the order is often not numeric.
 */
package com.zenviria.hzsound.constants;

/**
 * 功能定义常量类，用于统一管理所有功能的ID
 */
public class FunctionConstants {
/**************************************************常用***************************************************************/
    public static final int changyong_liushuishengyin = 1;

    /**
     * Ids 1 to 4 run in order, but the block then jumps to 10, 6, 9, 7 and so on; no constant in
     * this class has the value 5, 14, 18 or 22.
     */
    public static final int changyong_niaodejiaosheng = 2;
    public static final int changyong_muxushengyin = 3;
    public static final int changyong_shengyingjuhenqi = 4;
    public static final int changyong_babysleep = 10;

    public static final int changyong_zaoshengjiance = 6;
    public static final int changyong_xunigangqing = 9;
    public static final int changyong_chuquwenzi = 7;
    public static final int changyong_tinglipinggu = 12;
    public static final int changyong_zaoshengchanshenqi = 11;
    public static final int changyong_xintiaodeshengying = 13;
    public static final int changyong_yinxiangshebeices = 16;
    public static final int changyong_shuangyinduopin = 17;
    public static final int changyong_shenyinfenxi = 8;
    /**
     * kaipingad takes 19 and the block ends with 15 for fangsongdeshenyin, so check the values
     * rather than the positions when choosing a new id.
     */
    public static final int changyong_kaipingad = 19;
    public static final int changyong_chaopinhz = 20;
    public static final int changyong_jingbaosheng = 21;
    public static final int changyong_dipinshijie = 23;
    public static final int changyong_youhiquan = 24;
    public static final int changyong_tehuibaoping = 25;
    public static final int changyong_haowutuijian = 26;
    public static final int changyong_fangsongdeshenyin = 15;



/**************************************************常用***************************************************************/
    public static final int toolWorldClock = 2001;
    public static final int toolBMI = 2002;
    public static final int toolDateInterval = 2003;
    public static final int toolProtractor = 2004;
    public static final int toolTimeShow = 2005;
    public static final int toolLevel = 2006;
    public static final int toolLight = 2007;
    public static final int toolRule = 2008;
    //全屏广告
    public static final int toolFullScreenAd = 2009;
    //拼多多推广
    public static final int pddPromotion = 2010;
    //二维码
    public static final int toolQRCode = 2011;
    //淘宝推广
    public static final int taobaoPromotion = 2012;
/**************************************************常用***************************************************************/
    public static final int xiGuaJianCe = 27;
    /**
     * This block continues the small band from 27 to 44, with 39, 37 and 38 declared out of order
     * around the existing comments.
     */
    public static final int hunDunXinHao = 28;
    public static final int tongYuSuanFa = 29;
    public static final int tenxunAD = 35;
    public static final int whatIsHZ = 36;
    //自定义频率
    public static final int ZiDingYingHZ = 39;
    //节奏大师
    public static final int jieZhouDaShi = 37;
    public static final int yiingPingFenxi = 38;
    public static final int yunYouGugong = 40;
    public static final int shuangerjiepai = 41;
    public static final int newTestAD = 42;
    public static final int JiLiShiPingAD = 43;
    public static final int shuangerjiepai2 = 44;
    /**************************************************常用***************************************************************/
    public static final int whiteNoise = 45;
    /**
     * 46 is skipped here because solfeggio in the sound section holds it; apart from that, this
     * block runs from 45 to 56 in order.
     */
    public static final int soundRadar = 47;
    public static final int rhythmicPulse = 48;
    public static final int ultrasonicDetector = 49;
    public static final int twelveToneTuner = 50;
    public static final int audioAnalyzer = 51;
    public static final int dualChannel = 52;
    public static final int morseCode = 53;
    public static final int speakerCleaner = 54;
    public static final int resonanceHunter = 55;
    public static final int gyroInterpolation = 56;
/**************************************************声音***************************************************************/
    public static final int sonicRuler = 1006;
    /**
     * shiboqi (33) and pingpu (34) use the small band although their neighbours use the 1000 band,
     * so one section can hold ids from both ranges.
     */
    public static final int shiboqi = 33;
    public static final int spectrumAnalysis = 1008;
    public static final int audioLab = 1007;
    public static final int pingpu = 34;
    public static final int solfeggio = 46;
    public static final int lissajousFigure = 1023;

    public static final int noiseCancellation = 1014;
    public static final int dtmf = 1051;



/**************************************************专业***************************************************************/
    public static final int cichang = 30;
    /**
     * cichang above keeps 30, while the rest of this block uses 1000-band ids.
     */
    public static final int breathingGuide = 1015;
    public static final int pitchDetector = 1013;
    public static final int soundToShape = 1012;
    public static final int voiceGenderChart = 1010;
    public static final int anniversary = 1011;
    public static final int alphaWave = 1048;
    public static final int vipExclusive = 1009;
    public static final int chordGenerator = 1022;
    public static final int fftAnalyzer = 1021;
    public static final int metronome = 1020;





/**************************************************大脑医学***************************************************************/
    public static final int brainwaveGuide = 1024;
    /**
     * hearingTest (1025) is declared after isochronicTones (1026), another place where order in
     * the file doesn't follow value.
     */
    public static final int isochronicTones = 1026;
    public static final int hearingTest = 1025;
    public static final int hearingAge = 1038;
    public static final int chakraHealing = 1053;

    /**************************************************宠物***************************************************************/
    public static final int animalHealing = 1029;
    public static final int petCommunicator = 1016;
    public static final int dogWhistle = 1017;
    public static final int tinnitusMatch = 1019;

/**************************************************音乐制作***************************************************************/
    public static final int synthLab = 1050;
    public static final int drumMachine = 1032;
    public static final int sweepGenerator = 1027;

/**************************************************娱乐生活***************************************************************/
    public static final int asmrGenerator = 1034;
    public static final int rt60Analyzer = 1035;
    public static final int echoRoomSimulator = 1039;
    public static final int dopplerSimulator = 1040;
    public static final int digitalCaffeine = 1046;

    /**************************************************音耳属性***************************************************************/
    public static final int bowelRelaxMusic = 1054;
    public static final int perfectPitchTest = 1041;
    public static final int freqConverter = 1044;


/**************************************************冥想睡眠***************************************************************/
    public static final int shengshuixiufu = 32;
    /**
     * shengshuixiufu (32) and yanhua (31) are small-band ids, while the rest of this block uses
     * the 1000 band.
     */
    public static final int sleepSoundscape = 1031;
    public static final int pomodoroFocus = 1042;
    public static final int dreamVoiceDiary = 1052;
    public static final int deepSleep = 1047;
    public static final int yanhua = 31;
    public static final int meditationScene = 1028;

    /**************************************************其他***************************************************************/
    public static final int audioSimilarity = 1036;
    public static final int feedbackDetector = 1037;
    public static final int whiteNoiseDream = 1049;
    /**************************************************其他***************************************************************/

    public static final int tuner = 1018;
    /**
     * Across all sections the 1000 band is filled without gaps from 1006 to 1054, so 1055 is the
     * next free value.
     */
    public static final int guitarTuner = 1030;
    public static final int healingPlayer = 1033;
    public static final int soundDoodle = 1043;
    public static final int hzVisualizer = 1045;
}
