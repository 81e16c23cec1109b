package com.talnevio.freefont.core.linedrawer;

/**
 * 在文字之后（文字上面）绘制
 */
public interface ForegroundDrawer extends LineDrawer {
}
