/*
 * Supplies the palette, display name and accent color for each spectrum theme, plus a separate
 * palette per theme for heat maps. Each call builds a new array, so a caller can keep or change
 * what it gets without affecting other callers. The bar view uses colors for its per-column colors
 * and its gradient, and accent for line and outline strokes.
 */
package com.zenviria.hzsound.ui.laboratory.analyzer.spectrum;

/**
 * 频谱主题色管理类
 * 支持6种主题
 */
public class SpectrumTheme {

    public enum Type {
        RAINBOW,   // 彩虹
        FIRE,      // 烈焰
        OCEAN,     // 深海
        FOREST,    // 森林
        SUNSET,    // 日落
        NEON       // 霓虹
    }

    /** 获取主题颜色数组 */
    public static int[] colors(Type type) {
        // RAINBOW has no case of its own and takes the default palette. FOREST has four colors and
        // the rest five; the bar view interpolates over whatever length comes back.
        switch (type) {
            case FIRE:    return new int[]{0xFF3D0000,0xFFFF4136,0xFFFF851B,0xFFFFDC00,0xFFFFF7E0};
            case OCEAN:   return new int[]{0xFF001F3F,0xFF0074D9,0xFF39CCCC,0xFF7FDBFF,0xFFE0F7FA};
            case FOREST:  return new int[]{0xFF0B3D2E,0xFF2ECC40,0xFF7CFC00,0xFFD4F1C5};
            case SUNSET:  return new int[]{0xFF4B0082,0xFFB10DC9,0xFFFF6BCB,0xFFFFB347,0xFFFFF1A8};
            case NEON:    return new int[]{0xFF00FF9F,0xFF00FFFF,0xFF1F8FFF,0xFFB10DC9,0xFFFF00FF};
            default:      return new int[]{0xFFFF4136,0xFFFF851B,0xFFFFDC00,0xFF0074D9,0xFFB10DC9};
        }
    }

    /** 获取主题名称 */
    public static String name(Type type) {
        switch (type) {
            case RAINBOW: return "彩虹";
            case FIRE:    return "烈焰";
            case OCEAN:   return "深海";
            case FOREST:  return "森林";
            case SUNSET:  return "日落";
            case NEON:    return "霓虹";
            default:      return "彩虹";
        }
    }

    /** 主题选中指示色 */
    public static int accent(Type type) {
        int[] c = colors(type);
        // Middle element by integer division: index 2 for both the five-color and the four-color
        // palettes.
        return c[c.length / 2];
    }

    /** 热力图颜色（默认：黑→蓝→青→绿→黄→红） */
    public static int[] heatColors(Type type) {
        // RAINBOW and FIRE have no case here and both get the six-color default; every palette
        // starts with the same first color.
        switch (type) {
            case OCEAN:
                return new int[]{0xFF000000,0xFF001F3F,0xFF0074D9,0xFF39CCCC,0xFF7FDBFF};
            case FOREST:
                return new int[]{0xFF000000,0xFF0B3D2E,0xFF2ECC40,0xFFD4F1C5};
            case NEON:
                return new int[]{0xFF000000,0xFF1F8FFF,0xFF00FFFF,0xFF00FF9F,0xFFFF00FF};
            case SUNSET:
                return new int[]{0xFF000000,0xFF4B0082,0xFFFF6BCB,0xFFFFB347,0xFFFFF1A8};
            default:
                return new int[]{0xFF000000,0xFF0000FF,0xFF00FFFF,0xFF00FF00,0xFFFFFF00,0xFFFF0000};
        }
    }
}
