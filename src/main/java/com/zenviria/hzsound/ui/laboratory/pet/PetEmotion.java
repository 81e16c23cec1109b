/*
 * Lists the results a pet-sound analysis can show, each carrying an emoji, a short title and a
 * longer advice text, all in Chinese: five cat states, five dog states, and UNKNOWN, which asks
 * the user to record again closer to the pet in a quiet place.
 */
package com.zenviria.hzsound.ui.laboratory.pet;

public enum PetEmotion {
    // 猫类情绪
    CAT_PURRING         ("😸", "心满意足",        "猫咪正在发出满足的呼噜声，这是它感到安全和放松的表现。继续温柔地抚摸它吧！"),
    CAT_ATTENTION       ("😾", "求关注！",        "猫咪在用力喵叫，想要引起你的注意。它可能饿了、想玩耍，或者需要你的陪伴。"),
    CAT_ALERT           ("😼", "保持警惕",        "猫咪发出了警戒的声音，可能感知到了周围环境的变化。给它一些安全感吧。"),
    CAT_SLEEPY          ("😴", "困得要命",        "猫咪的声音很轻柔低沉，它可能正在犯困或已经半睡半醒了。让它安静休息吧。"),
    CAT_TALKING         ("🗣️", "跟你说话呢",    "猫咪在用喵叫和你交流！它可能在回应你的话语，或分享它的想法。"),

    // 狗类情绪
    DOG_EXCITED         ("🤩", "超级兴奋！",      "狗狗非常兴奋，可能看到了你回家或者发现了好玩的东西。它正满怀期待！"),
    DOG_WARNING         ("⚠️", "发出警告",        "狗狗在低沉地吠叫，可能是在警告陌生人或保护领地。注意观察它的肢体语言。"),
    DOG_CONTENT         ("😌", "悠然自得",        "狗狗发出了轻柔的声音，它很满足。这是一只快乐的狗狗！"),
    DOG_ANXIOUS         ("😟", "有点焦虑",        "狗狗的声音显得不安，它可能对什么事情感到紧张。试着安慰它、给它一些安全感。"),
    DOG_HAPPY           ("🐶", "开心快乐",        "狗狗正处于开心的状态，友好地与你互动。它爱你！"),

    // 其他
    UNKNOWN             ("🤔", "声音不够清晰",    "录到的声音不太清楚，请尝试在安静的环境中靠近宠物再录一次。");

    private final String emoji;
    private final String title;
    private final String description;

    /**
     * The values are fixed per constant and are only read back through the three getters.
     */
    PetEmotion(String emoji, String title, String description) {
        this.emoji = emoji;
        this.title = title;
        this.description = description;
    }

    public String getEmoji()       { return emoji; }
    public String getTitle()       { return title; }
    public String getDescription() { return description; }
}
