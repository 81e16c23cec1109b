/*
 * Holds every built-in program as a compact definition and turns a definition into a Program on
 * request. A static block registers each one in DEFS under its upper-case method name, in the
 * order written. getProgramMethods lists the definitions as ProgramMeta entries. getProgram and
 * getProgramByName look up a definition by method name and expand its flat step array into one
 * Period per triple. Each Period holds a single BinauralBeatVoice that uses the definition's
 * pitch.
 */
package com.zenviria.hzsound.home.meditation.data;

import android.content.Context;

import com.zenviria.hzsound.home.meditation.BinauralBeatVoice;
import com.zenviria.hzsound.home.meditation.Period;
import com.zenviria.hzsound.home.meditation.Program;
import com.zenviria.hzsound.home.meditation.ProgramMeta;
import com.zenviria.hzsound.home.meditation.ProgramMeta.Category;
import com.zenviria.hzsound.home.meditation.SoundLoop;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内置的双耳节拍程序。每个程序以方法名 "分类_名称"（大写）登记，名称与 ProgramTranslator 的键一致。
 * 阶段按 {时长(秒), 起始节拍Hz, 结束节拍Hz} 三个一组给出。
 */
public class DefaultProgramsBuilder {

    /**
     * Uses LinkedHashMap so that iteration, and therefore the catalog order, follows registration
     * order, category by category.
     */
    private static final Map<String, Def> DEFS = new LinkedHashMap<>();

    /**
     * Holds one registered program as raw values; steps is the flat list of {seconds, start Hz,
     * end Hz} triples.
     */
    private static class Def {
        Category cat;
        String name;
        boolean vip;
        SoundLoop bg;
        float pitch;
        String desc;
        float[] steps;
    }

    /**
     * Keys the definition by its method name. Registering the same category and name twice
     * replaces the earlier definition, but the entry keeps its first position in the order.
     */
    private static void def(Category cat, String name, boolean vip, SoundLoop bg, float pitch, String desc, float... steps) {
        Def d = new Def();
        d.cat = cat;
        d.name = name;
        d.vip = vip;
        d.bg = bg;
        d.pitch = pitch;
        d.desc = desc;
        d.steps = steps;
        DEFS.put(methodName(cat, name), d);
    }

    /**
     * Example: MEDITATION with "unity" gives "MEDITATION_unity", which is upper-cased to
     * "MEDITATION_UNITY"; lower-case names therefore never match a key.
     */
    private static String methodName(Category cat, String name) {
        return (cat.name() + "_" + name).toUpperCase();
    }

    static {
        // 身心冥想
        def(Category.MEDITATION, "unity", false, SoundLoop.UNITY, 200, "由α波逐步进入θ波，体会身心合一的宁静。",
                120, 12, 10, 300, 10, 7, 600, 7, 7, 180, 7, 10);
        // Four numbers follow the description here: pitch 150 and then triples. The steps give 180
        // s ramping 10→7.83 Hz, 900 s held at 7.83 Hz, and 120 s back up to 10 Hz, for a total of
        // 1200 s.
        def(Category.MEDITATION, "schumann_resonance", false, SoundLoop.UNITY, 150, "与地球7.83Hz的自然脉动同频，平稳身心。",
                180, 10, 7.83f, 900, 7.83f, 7.83f, 120, 7.83f, 10);
        // Three triples: 120 s from 14→10 Hz, 600 s steady at 10 Hz, then 120 s up to 12 Hz, for a
        // total of 840 s.
        def(Category.MEDITATION, "wakefulrelax", false, SoundLoop.WHITE_NOISE, 180, "保持清醒的同时放松身体，适合午后休息。",
                120, 14, 10, 600, 10, 10, 120, 10, 12);
        def(Category.MEDITATION, "stress_relief", false, SoundLoop.WHITE_NOISE, 180, "从紧张的β波缓缓过渡到α波，释放压力。",
                120, 16, 10, 480, 10, 8, 300, 8, 8, 120, 8, 10);
        def(Category.MEDITATION, "mindful_presence", false, SoundLoop.UNITY, 200, "稳定的α节律帮助注意力回到当下。",
                120, 12, 10, 720, 10, 10, 120, 10, 12);
        def(Category.MEDITATION, "deep_theta", true, SoundLoop.UNITY, 160, "深入θ波，进入深层冥想状态。",
                180, 10, 6, 900, 6, 5, 180, 5, 8);
        def(Category.MEDITATION, "zen_breath", true, SoundLoop.WHITE_NOISE, 170, "配合缓慢呼吸的α-θ节律，心如止水。",
                120, 10, 8, 600, 8, 7, 180, 7, 9);
        // Seven 120 s triples, each starting where the previous one ended (12→11→10→9→8→7→6), then
        // a final jump from 6→10 Hz, for a total of 840 s.
        def(Category.MEDITATION, "chakra_align", true, SoundLoop.UNITY, 256, "七段节律依次调和身体的能量中心。",
                120, 12, 11, 120, 11, 10, 120, 10, 9, 120, 9, 8, 120, 8, 7, 120, 7, 6, 120, 6, 10);
        // Four 300 s periods alternate 10→8 and 8→10 Hz, so the beat rises and falls twice over
        // 1200 s.
        def(Category.MEDITATION, "ocean_breath", true, SoundLoop.WHITE_NOISE, 150, "如海浪起伏的节律，随呼吸放松。",
                300, 10, 8, 300, 8, 10, 300, 10, 8, 300, 8, 10);
        def(Category.MEDITATION, "forest_bath", true, SoundLoop.WHITE_NOISE, 180, "仿佛置身林间，α波带来清新与平和。",
                180, 12, 10, 900, 10, 9, 120, 9, 11);
        def(Category.MEDITATION, "moonlight_serenity", true, SoundLoop.UNITY, 140, "柔和的θ节律，适合夜晚静心。",
                180, 9, 7, 900, 7, 6, 180, 6, 7);
        // SoundLoop.NONE gives this program no background loop; its middle period holds 4.5 Hz for
        // 1200 s.
        def(Category.MEDITATION, "shamanic_rhythm", true, SoundLoop.NONE, 180, "模拟萨满鼓的4.5Hz节律，进入恍惚的冥想状态。",
                180, 10, 4.5f, 1200, 4.5f, 4.5f, 180, 4.5f, 10);
        // 安然入睡
        def(Category.SLEEP, "sleep_induction", false, SoundLoop.WHITE_NOISE, 120, "由α波经θ波进入δ波，引导自然入睡。",
                300, 10, 6, 600, 6, 3, 900, 3, 2);
        // Ends by ramping from 4 back to 12 Hz over 240 s; in total 180+780+240 = 1200 s, the 20
        // minutes the description states.
        def(Category.SLEEP, "powernap", false, SoundLoop.WHITE_NOISE, 150, "20分钟小睡，醒来时节律回到α波，精神饱满。",
                180, 12, 6, 780, 6, 4, 240, 4, 12);
        // Only two triples: 300 s from 10→5 Hz, then 1500 s from 5→3 Hz.
        def(Category.SLEEP, "airplanetravelaid", false, SoundLoop.WHITE_NOISE, 120, "旅途中帮助放松与入睡，缓解疲劳。",
                300, 10, 5, 1500, 5, 3);
        // Fractional beats need the f suffix because steps is a float varargs array; the last
        // period runs 1800 s from 2→1.5 Hz.
        def(Category.SLEEP, "deep_slumber", true, SoundLoop.WHITE_NOISE, 100, "长时间保持δ波，进入深度睡眠。",
                300, 8, 4, 600, 4, 2, 1800, 2, 1.5f);
        def(Category.SLEEP, "lullaby", true, SoundLoop.UNITY, 130, "轻柔的节律如摇篮曲般哄你入睡。",
                300, 8, 5, 900, 5, 3);
        def(Category.SLEEP, "nap_recharge", true, SoundLoop.WHITE_NOISE, 150, "短暂午睡后以β波唤醒，快速充电。",
                120, 12, 6, 900, 6, 5, 180, 5, 14);
        def(Category.SLEEP, "rain_slumber", true, SoundLoop.WHITE_NOISE, 110, "如雨夜般安静的节律，伴你安眠。",
                300, 9, 4, 1200, 4, 2);
        // 身心疗愈
        def(Category.HEALING, "smr", false, SoundLoop.NONE, 200, "12-15Hz的感觉运动节律，冷静而专注。",
                120, 10, 13, 900, 13, 13, 120, 13, 10);
        def(Category.HEALING, "body_scan", false, SoundLoop.WHITE_NOISE, 160, "随节律逐段放松身体各部位。",
                180, 12, 8, 720, 8, 6, 120, 6, 10);
        def(Category.HEALING, "muscle_relax", false, SoundLoop.WHITE_NOISE, 150, "α-θ节律帮助紧绷的肌肉慢慢松弛。",
                180, 10, 7, 720, 7, 6, 120, 6, 9);
        def(Category.HEALING, "pain_relief", true, SoundLoop.WHITE_NOISE, 140, "低频δ-θ节律帮助转移对疼痛的注意。",
                180, 8, 4, 900, 4, 3, 180, 3, 6);
        def(Category.HEALING, "headache_relief", true, SoundLoop.WHITE_NOISE, 150, "平稳的α节律，舒缓紧张性头痛。",
                180, 12, 10, 720, 10, 9, 120, 9, 10);
        def(Category.HEALING, "immune_boost", true, SoundLoop.UNITY, 130, "深度放松的θ-δ节律，让身体专心修复。",
                180, 8, 5, 900, 5, 3, 180, 3, 6);
        def(Category.HEALING, "emotional_release", true, SoundLoop.UNITY, 170, "θ波帮助接纳并释放积压的情绪。",
                180, 10, 6, 900, 6, 6, 180, 6, 10);
        // 专注学习
        def(Category.LEARNING, "learning", false, SoundLoop.NONE, 220, "α与低β波交替，提升学习时的吸收效率。",
                120, 10, 12, 600, 12, 14, 600, 14, 12);
        def(Category.LEARNING, "adhd", false, SoundLoop.NONE, 220, "稳定的β节律帮助集中注意力。",
                120, 10, 15, 900, 15, 15, 120, 15, 12);
        def(Category.LEARNING, "creativity", false, SoundLoop.UNITY, 180, "α-θ交界的节律，激发灵感与联想。",
                180, 12, 8, 900, 8, 7, 180, 7, 10);
        def(Category.LEARNING, "memory_consolidation", true, SoundLoop.NONE, 180, "θ波有助于整理与巩固刚学过的内容。",
                120, 10, 6, 900, 6, 6, 120, 6, 10);
        def(Category.LEARNING, "exam_focus", true, SoundLoop.NONE, 240, "考前使用，β波带来清醒与专注。",
                120, 12, 16, 900, 16, 18, 120, 18, 14);
        def(Category.LEARNING, "focus_zone", true, SoundLoop.NONE, 230, "长时间维持低β节律，进入深度专注。",
                120, 10, 14, 1500, 14, 14, 120, 14, 12);
        def(Category.LEARNING, "speed_reading", true, SoundLoop.NONE, 240, "较高的β节律让阅读保持快速而清醒。",
                120, 12, 18, 900, 18, 18);
        def(Category.LEARNING, "creative_flow", true, SoundLoop.UNITY, 190, "α波为主，让创作进入心流。",
                180, 12, 10, 1200, 10, 9, 120, 9, 11);
        // 感官刺激
        def(Category.STIMULATION, "morning_glow", false, SoundLoop.NONE, 240, "从α渐升至β，像晨光一样唤醒你。",
                180, 8, 12, 420, 12, 18);
        def(Category.STIMULATION, "power_boost", false, SoundLoop.NONE, 250, "午间β节律，迅速提升精力。",
                120, 10, 16, 480, 16, 20);
        def(Category.STIMULATION, "euphoria", false, SoundLoop.UNITY, 220, "α与β之间的起伏，带来愉悦感。",
                180, 10, 12, 600, 12, 20, 300, 20, 10);
        // Six 60 s periods switch between 15→25 and 25→15 Hz, for a total of 360 s.
        def(Category.STIMULATION, "hiit", true, SoundLoop.NONE, 260, "高低节律快速交替，配合间歇训练。",
                60, 15, 25, 60, 25, 15, 60, 15, 25, 60, 25, 15, 60, 15, 25, 60, 25, 15);
        def(Category.STIMULATION, "highest_mental_activity", true, SoundLoop.NONE, 260, "γ波带来极度清醒的专注。",
                120, 14, 30, 600, 30, 40, 120, 40, 20);
        def(Category.STIMULATION, "morphine", true, SoundLoop.UNITY, 200, "θ-α节律带来轻松的释放感。",
                180, 12, 6, 600, 6, 10, 300, 10, 10);
        // The beat climbs from 5 to 40 Hz over 300 s, then falls back over another 300 s.
        def(Category.STIMULATION, "hallucination", true, SoundLoop.UNITY, 180, "θ-γ之间的起伏，带来奇妙的感官体验。",
                180, 10, 5, 300, 5, 40, 300, 40, 5, 180, 5, 10);
        def(Category.STIMULATION, "energy_surge", true, SoundLoop.NONE, 250, "β节律逐步升高，能量持续涌动。",
                120, 12, 18, 600, 18, 25);
        def(Category.STIMULATION, "morning_activation", true, SoundLoop.NONE, 240, "晨间由δ渐升至β，平稳醒来。",
                120, 4, 10, 300, 10, 16, 180, 16, 20);
        def(Category.STIMULATION, "motivation", true, SoundLoop.NONE, 230, "β节律激发行动力。",
                120, 10, 15, 600, 15, 18);
        // 深度催眠
        def(Category.HYPNOSIS, "self_hypnosis", false, SoundLoop.UNITY, 150, "θ波帮助进入自我催眠的放松状态。",
                300, 10, 5, 900, 5, 5, 180, 5, 10);
        def(Category.HYPNOSIS, "positive_affirmation", false, SoundLoop.UNITY, 160, "θ节律下更易接受积极暗示。",
                180, 10, 6, 720, 6, 6, 120, 6, 10);
        def(Category.HYPNOSIS, "confidence", true, SoundLoop.UNITY, 170, "在深度放松中建立自信。",
                180, 10, 6, 900, 6, 6, 180, 6, 12);
        def(Category.HYPNOSIS, "weight_management", true, SoundLoop.UNITY, 160, "催眠状态下强化健康饮食的意愿。",
                180, 10, 5, 900, 5, 5, 180, 5, 10);
        def(Category.HYPNOSIS, "sleep_suggestion", true, SoundLoop.WHITE_NOISE, 120, "睡前暗示，随后慢慢进入睡眠。",
                300, 10, 5, 600, 5, 3, 600, 3, 2);
        def(Category.HYPNOSIS, "deep_trance", true, SoundLoop.UNITY, 140, "由θ波深入δ-θ交界，进入深度入定。",
                300, 10, 4.5f, 1200, 4.5f, 3.5f, 180, 3.5f, 8);
        // 出神体验
        def(Category.OOBE, "astral_01_relax", false, SoundLoop.UNITY, 150, "星体体验前的准备：全身深度放松。",
                300, 10, 6, 900, 6, 4);
        def(Category.OOBE, "lucid_dreams", false, SoundLoop.UNITY, 140, "θ节律帮助在梦中保持觉知。",
                300, 8, 5, 1200, 5, 4.5f);
        def(Category.OOBE, "lucid_dreams_2", true, SoundLoop.UNITY, 140, "清明梦进阶：更长时间停留在θ-δ交界。",
                300, 8, 4.5f, 1500, 4.5f, 3.5f);
        def(Category.OOBE, "astral_journey", true, SoundLoop.UNITY, 130, "深层θ节律，想象意识离开身体旅行。",
                300, 10, 5, 1200, 5, 4, 300, 4, 8);
        def(Category.OOBE, "dream_weave", true, SoundLoop.UNITY, 140, "在梦与醒之间编织意象。",
                300, 9, 5, 900, 5, 5, 180, 5, 9);
        def(Category.OOBE, "cosmic_drift", true, SoundLoop.UNITY, 120, "缓慢下降的节律，如在宇宙中漂流。",
                300, 8, 4, 1200, 4, 3, 300, 3, 6);
    }

    /**
     * 程序名称 → 目录项，按上面登记的顺序
     */
    public static Map<String, ProgramMeta> getProgramMethods(Context context) {
        // Keys the result by the short name, not the method name, so two categories registering
        // the same name would share one entry, holding the later definition in the earlier
        // position. The context parameter is not read.
        Map<String, ProgramMeta> map = new LinkedHashMap<>();
        for (Map.Entry<String, Def> e : DEFS.entrySet()) {
            Def d = e.getValue();
            map.put(d.name, new ProgramMeta(e.getKey(), d.name, d.cat, d.vip));
        }
        return map;
    }

    /**
     * Looks up by the stored method name, so the meta must have come from getProgramMethods or use
     * the same key format.
     */
    public static Program getProgram(ProgramMeta meta) {
        return getProgramByName(meta.getMethodName());
    }

    /**
     * @param methodName "分类_名称"，如 "MEDITATION_UNITY"；未登记的返回 null
     */
    public static Program getProgramByName(String methodName) {
        // Returns null for any key not registered in the static block, including lower-case
        // spellings.
        Def d = DEFS.get(methodName);
        if (d == null) {
            return null;
        }
        // The display name comes from ProgramTranslator, keyed by the lower-case name; the
        // description is stored as written in the definition.
        Program program = new Program(ProgramTranslator.getChineseName(d.name));
        program.setDescription(d.desc);
        // The i + 2 bound drops any incomplete trailing triple. Example: the 12 numbers of "unity"
        // give four periods, 120 s at 12→10, 300 s at 10→7, 600 s at 7→7 and 180 s at 7→10, for a
        // total of 1200 s.
        for (int i = 0; i + 2 < d.steps.length; i += 3) {
            // The float seconds are cast to int, which truncates any fraction. Every period gets
            // background volume 0.6 and no visualization.
            Period p = new Period((int) d.steps[i], d.bg, 0.6f, null);
            // Passes the triple's start and end beat, a fixed 0.8, and the program's pitch; each
            // period carries exactly one voice, so it is also the main beat.
            p.addVoice(new BinauralBeatVoice(d.steps[i + 1], d.steps[i + 2], 0.8f, d.pitch));
            program.addPeriod(p);
        }
        return program;
    }
}
