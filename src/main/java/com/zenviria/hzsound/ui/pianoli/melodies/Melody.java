package com.zenviria.hzsound.ui.pianoli.melodies;

/**
 * 教学模式的曲目：名字、按键序号（NoteMapper 的编号）、是否会员曲目
 */
public class Melody {

    public static final Melody[] all = {
            new Melody("小星星", false,
                    "C", "C", "G", "G", "A", "A", "G", "F", "F", "E", "E", "D", "D", "C",
                    "G", "G", "F", "F", "E", "E", "D", "G", "G", "F", "F", "E", "E", "D",
                    "C", "C", "G", "G", "A", "A", "G", "F", "F", "E", "E", "D", "D", "C"),
            new Melody("两只老虎", false,
                    "C", "D", "E", "C", "C", "D", "E", "C", "E", "F", "G", "E", "F", "G",
                    "G", "A", "G", "F", "E", "C", "G", "A", "G", "F", "E", "C",
                    "C", "G", "C", "C", "G", "C"),
            new Melody("玛丽有只小羊羔", false,
                    "E", "D", "C", "D", "E", "E", "E", "D", "D", "D", "E", "G", "G",
                    "E", "D", "C", "D", "E", "E", "E", "E", "D", "D", "E", "D", "C"),
            new Melody("欢乐颂", true,
                    "E", "E", "F", "G", "G", "F", "E", "D", "C", "C", "D", "E", "E", "D", "D",
                    "E", "E", "F", "G", "G", "F", "E", "D", "C", "C", "D", "E", "D", "C", "C"),
            new Melody("生日快乐", true,
                    "G", "G", "A", "G", "C2", "B", "G", "G", "A", "G", "D2", "C2",
                    "G", "G", "G2", "E2", "C2", "B", "A", "F2", "F2", "E2", "C2", "D2", "C2"),
    };

    private final String displayName;
    private final boolean vip;
    private final int[] notes;

    Melody(String displayName, boolean vip, String... noteNames) {
        this.displayName = displayName;
        this.vip = vip;
        notes = new int[noteNames.length];
        for (int i = 0; i < noteNames.length; i++) {
            notes[i] = NoteMapper.get_key_idx_from_note(noteNames[i]);
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public int[] getNotes() {
        return notes;
    }

    public boolean isVip() {
        return vip;
    }
}
