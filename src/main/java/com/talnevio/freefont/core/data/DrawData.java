package com.talnevio.freefont.core.data;

/**
 * STextView 的绘制参数
 */
public class DrawData {

    /**
     * 动画类型：0 无动画，1 逐字显示
     */
    public int aniType;
}
