/*
 * Supplies a fixed set of chord progressions, each holding a name, a description and an ordered
 * array of steps written as root and chord symbol separated by a space. getDefaults rebuilds the
 * list on every call, and presetTitles derives the names from that list in the same order, so
 * title index i matches progression index i.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

import java.util.ArrayList;
import java.util.List;

public final class ChordProgressionPreset {

    /**
     * Returns a new list of new objects each time, so a caller may edit its copy without affecting
     * later calls; the order set here is the order shown by presetTitles.
     */
    public static List<Progression> getDefaults() {
        List<Progression> list = new ArrayList<>();
        list.add(new Progression("I-IV-V-I（流行基础）",
                "最常见的和弦进行，广泛用于流行、摇滚、民谣",
                new String[]{"C maj", "F maj", "G maj", "C maj"}));
        list.add(new Progression("I-V-vi-IV（流行四和弦）",
                "数千首流行歌曲的基础进行",
                new String[]{"C maj", "G maj", "A min", "F maj"}));
        list.add(new Progression("ii-V-I（爵士基础）",
                "爵士乐最核心的终止式", new String[]{"D min7", "G 7", "C maj7"}));
        list.add(new Progression("I-vi-IV-V（50年代）",
                "经典摇滚、doo-wop 风格进行",
                new String[]{"C maj", "A min", "F maj", "G maj"}));
        list.add(new Progression("vi-IV-I-V（小调流行）",
                "带小调色彩的现代流行进行",
                new String[]{"A min", "F maj", "C maj", "G maj"}));
        return list;
    }

    public static List<String> presetTitles() {
        List<String> titles = new ArrayList<>();
        for (Progression p : getDefaults()) {
            titles.add(p.name);
        }
        return titles;
    }

    /**
     * Mutable holder whose steps use the same "root symbol" form that ChordProgressionSlot.label
     * builds, for example "D min7".
     */
    public static class Progression {
        public String name;
        public String description;
        public String[] steps;

        public Progression(String name, String description, String[] steps) {
            this.name = name;
            this.description = description;
            this.steps = steps;
        }
    }
}
