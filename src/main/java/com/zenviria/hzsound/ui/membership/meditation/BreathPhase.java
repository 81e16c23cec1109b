/*
 * The four phases of one breathing cycle, in the order the session controller advances them.
 */
package com.zenviria.hzsound.ui.membership.meditation;

/** 一次完整呼吸周期内的四个相位 */
public enum BreathPhase {
    INHALE,
    HOLD_IN,
    EXHALE,
    HOLD_OUT
}
