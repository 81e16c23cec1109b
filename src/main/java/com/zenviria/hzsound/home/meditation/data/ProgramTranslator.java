/*
 * Turns English program identifiers into Chinese display names using a static table that the
 * static initializer fills once at class load, before any call can read it. getChineseName logs
 * each lookup and lower-cases the key so mixed-case identifiers still match the all-lowercase
 * keys. It returns fallback text instead of null for a missing or unmatched name.
 */
package com.zenviria.hzsound.home.meditation.data;

import com.zenviria.hzsound.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ProgramTranslator {

    /**
     * Keys are all lower-case to line up with the lower-casing in getChineseName, so an added key
     * with capitals could never be found. The map is written only in the static block and only
     * read afterwards.
     */
    private static final Map<String, String> programNameMap = new HashMap<>();

    static {
        programNameMap.put("shamanic_rhythm", "萨满之律");
        programNameMap.put("unity", "心灵合一");
        programNameMap.put("schumann_resonance", "舒曼共振");
        programNameMap.put("wakefulrelax", "清醒放松");
        programNameMap.put("astral_01_relax", "星体冥想");
        programNameMap.put("lucid_dreams", "清明梦境");
        programNameMap.put("lucid_dreams_2", "梦境升华");
        programNameMap.put("adhd", "专注调节");
        programNameMap.put("hallucination", "感官幻象");
        programNameMap.put("creativity", "灵感之泉");
        programNameMap.put("hiit", "闪电训练");
        programNameMap.put("highest_mental_activity", "极限专注");
        programNameMap.put("euphoria", "幸福涌现");
        programNameMap.put("sleep_induction", "安眠引导");
        programNameMap.put("smr", "冷静节律");
        programNameMap.put("airplanetravelaid", "飞行助眠");
        programNameMap.put("powernap", "小睡复能");
        programNameMap.put("morphine", "嗨感释放");
        programNameMap.put("learning", "学习增强");
        programNameMap.put("self_hypnosis", "自我催眠");
        programNameMap.put("deep_theta", "深度θ冥想");
        programNameMap.put("stress_relief", "减压冥想");
        programNameMap.put("body_scan", "身体扫描放松");
        programNameMap.put("pain_relief", "疼痛缓解");
        programNameMap.put("confidence", "自信增强催眠");
        programNameMap.put("deep_slumber", "深度入睡");
        programNameMap.put("power_boost", "午间能量提升");
        programNameMap.put("memory_consolidation", "记忆巩固");
        programNameMap.put("exam_focus", "考试冲刺");
        programNameMap.put("zen_breath", "禅意呼吸");
        programNameMap.put("morning_glow", "晨光唤醒");
        programNameMap.put("chakra_align", "脉轮对齐");
        programNameMap.put("lullaby", "摇篮曲助眠");
        programNameMap.put("nap_recharge", "午睡充电");
        programNameMap.put("immune_boost", "免疫提升");
        programNameMap.put("emotional_release", "情绪释放");
        programNameMap.put("weight_management", "体重管理催眠");
        programNameMap.put("sleep_suggestion", "睡眠暗示");
        programNameMap.put("motivation", "动力激发");
        programNameMap.put("focus_zone", "深度专注区");
        programNameMap.put("speed_reading", "速读辅助");
        programNameMap.put("astral_journey", "星体旅行");
        programNameMap.put("ocean_breath", "海浪呼吸");
        programNameMap.put("dream_weave", "梦境编织");
        programNameMap.put("forest_bath", "森林沐浴");
        programNameMap.put("moonlight_serenity", "月光宁静");
        programNameMap.put("mindful_presence", "正念当下");
        programNameMap.put("cosmic_drift", "宇宙漂流");
        programNameMap.put("rain_slumber", "雨夜安眠");
        programNameMap.put("headache_relief", "头痛缓解");
        programNameMap.put("muscle_relax", "肌肉放松");
        programNameMap.put("creative_flow", "创意心流");
        programNameMap.put("energy_surge", "能量涌动");
        programNameMap.put("morning_activation", "晨间激活");
        programNameMap.put("positive_affirmation", "积极暗示");
        programNameMap.put("deep_trance", "深度入定");
    }

    public static String getChineseName(String englishName) {
        // Logs before the null check, so a null input is logged as the text null.
        LogUtils.Sming(" getChineseName  englishName  " + englishName);
        // Null returns the fixed fallback without the name, which also keeps toLowerCase below
        // from throwing.
        if (englishName == null) return "未知程序";
        // toLowerCase uses the default locale, so "Deep_Theta" matches deep_theta. A miss returns
        // the fallback prefix followed by the name as given, so "Foo" yields the prefix plus
        // "Foo".
        return programNameMap.getOrDefault(englishName.toLowerCase(), "未知程序名：" + englishName);
    }
}
