package com.talnevio.freefont.core.linedrawer;

/**
 * 在文字之前（文字下面）绘制
 */
public interface BackgroundDrawer extends LineDrawer {
}
