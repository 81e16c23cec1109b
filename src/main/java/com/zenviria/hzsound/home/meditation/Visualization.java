package com.zenviria.hzsound.home.meditation;

/**
 * 阶段的可视化效果（CanvasVisualization、GLVisualization 的共同类型）
 */
public interface Visualization {
}
