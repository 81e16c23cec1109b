/*
 * Lists the selectable rooms, each with a display label, RT60 in seconds, room size in metres,
 * per-reflection decay, reflection count and a VIP flag. EchoProcessor.process reads RT60, decay
 * and tap count directly and takes its delay and wet ratio from the two derived getters at the
 * end; room size enters only through getBaseDelayMs.
 */
package com.zenviria.hzsound.ui.laboratory.echo;

/**
 * 房间预设定义
 *
 * 每个预设映射一套物理级联反射参数：
 *   - rt60:           混响时间（秒），决定湿信号比例与反馈衰减
 *   - roomSizeMeters: 房间大小（米），决定反射路径延迟
 *   - decayFactor:    每次反射的能量保留比
 *   - tapCount:       反射抽头数量（模拟空间复杂度）
 *   - vipOnly:        是否为 VIP 专属（免费用户锁定）
 */
public enum RoomPreset {

    PLAIN(      "🏔️ 开阔平原",  0.10,   50.0,  0.30,  2,  false),
    CAR(        "🚗 汽车内",    0.30,    3.0,  0.50,  4,  false),
    ROOM(       "🏠 普通房间",  0.50,    6.0,  0.60,  6,  false),
    BATHROOM(   "🛁 浴室",     1.20,    4.0,  0.75,  8,  false),
    STUDIO(     "🎤 录音棚",   0.40,    5.0,  0.40,  5,  false),
    FOREST(     "🌲 森林",     0.30,   40.0,  0.35,  3,  true),
    CORRIDOR(   "🚪 走廊",     0.80,   15.0,  0.55,  5,  true),
    ELEVATOR(   "🛗 电梯",     0.40,    2.0,  0.65,  4,  true),
    THEATER(    "🎭 剧院",     1.50,   20.0,  0.70,  9,  true),
    CONCERT_HALL("🎻 音乐厅",  2.00,   30.0,  0.72, 11,  true),
    PARKING_LOT("🅿️ 地下车库", 1.80,  25.0,  0.68,  8,  true),
    TUNNEL(     "🚇 隧道",     2.20,   50.0,  0.75, 10,  true),
    CHURCH(     "⛪ 教堂",     3.00,   35.0,  0.78, 11,  true),
    CATHEDRAL(  "🏛️ 大教堂",  4.00,   50.0,  0.80, 12,  true),
    STADIUM(    "🏟️ 体育馆",  2.50,   80.0,  0.70, 10,  true),
    CAVE(       "🌋 洞穴",     5.00,   30.0,  0.85, 14,  true);

    private final String displayName;
    private final double rt60;
    private final double roomSizeMeters;
    private final double decayFactor;
    private final int tapCount;
    private final boolean vipOnly;

    RoomPreset(String displayName, double rt60, double roomSizeMeters, double decayFactor,
               int tapCount, boolean vipOnly) {
        this.displayName = displayName;
        this.rt60 = rt60;
        this.roomSizeMeters = roomSizeMeters;
        this.decayFactor = decayFactor;
        this.tapCount = tapCount;
        this.vipOnly = vipOnly;
    }

    public String getDisplayName() { return displayName; }
    public double getRt60() { return rt60; }
    public double getRoomSizeMeters() { return roomSizeMeters; }
    public double getDecayFactor() { return decayFactor; }
    public int getTapCount() { return tapCount; }
    public boolean isVipOnly() { return vipOnly; }

    /**
     * 获取预设对应的基础延迟（毫秒）：声音往返时间 × 3
     */
    public double getBaseDelayMs() {
        // Round trip at 343 m/s, times three: 6 m gives 2 × 6 / 343 × 1000 × 3 ≈ 105 ms, 3 m about
        // 52 ms.
        double delayMs = (2.0 * roomSizeMeters / 343.0) * 1000.0 * 3.0;
        // Only rooms under about 1.7 m fall below 30 ms, so no listed preset hits this floor.
        return Math.max(delayMs, 30.0); // 至少 30ms
    }

    /**
     * 获取预设的湿/干比
     * 混响时间越长湿信号比例越高，最高 0.8
     */
    public double getWetRatio() {
        // Rises 0.1 per second of RT60 from 0.35: ROOM gets 0.40 and CATHEDRAL 0.75; the cap binds
        // from 4.5 s, so only CAVE (5.0 → 0.85) is limited to 0.8.
        return Math.min(0.8, 0.35 + rt60 * 0.10);
    }
}
