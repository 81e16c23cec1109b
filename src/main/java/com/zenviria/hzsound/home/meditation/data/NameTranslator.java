/*
 * Maps English category names to Chinese display labels via a static table filled once at class
 * load.
 */
package com.zenviria.hzsound.home.meditation.data;

import java.util.HashMap;
import java.util.Map;

public class NameTranslator {

    private static final Map<String, String> translationMap = new HashMap<>();

    static {
        translationMap.put("Meditation", "身心冥想");
        translationMap.put("Oobe", "出神体验");
        translationMap.put("Stimulation", "感官刺激");
        translationMap.put("Sleep", "安然入睡");
        translationMap.put("Healing", "身心疗愈");
        translationMap.put("Learning", "专注学习");
        translationMap.put("Hypnosis", "深度催眠");
    }

    public static String translateNiceName(String niceName) {
        // Exact, case-sensitive match; unknown names, including null, come back unchanged.
        return translationMap.getOrDefault(niceName, niceName);
    }
}
