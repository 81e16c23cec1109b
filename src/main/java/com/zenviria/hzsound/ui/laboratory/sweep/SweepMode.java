/*
 * Lists the sweep shapes the player understands, each with a Chinese display label and an English
 * label. The player maps each shape to an interpolation curve and to timing that either ends,
 * wraps or goes back and forth.
 */
package com.zenviria.hzsound.ui.laboratory.sweep;

public enum SweepMode {
    
    LINEAR("线性扫频", "Linear"),
    
    LOG("对数扫频", "Logarithmic"),
    
    LOOP("单向循环", "Loop"),
    
    PING_PONG("往返循环", "Ping-Pong"),
    
    QUAD_IN("缓入", "Ease-In"),
    
    QUAD_OUT("缓出", "Ease-Out"),
    
    SMOOTH("平滑", "Smoothstep"),
    
    LOG_LOOP("对数循环", "Log + Loop"),
    
    LOG_PONG("对数往返", "Log + Ping-Pong");
    
    private final String displayName;
    private final String englishName;
    
    SweepMode(String displayName, String englishName) {
        this.displayName = displayName;
        this.englishName = englishName;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public String getEnglishName() {
        return englishName;
    }
}
