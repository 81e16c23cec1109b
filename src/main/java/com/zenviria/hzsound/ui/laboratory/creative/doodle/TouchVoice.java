package com.zenviria.hzsound.ui.laboratory.creative.doodle;

/**
 * 每个手指触摸的声音状态对象
 * 跟踪触摸点的坐标、频率、音量、颜色、当前关联的轨迹以及速度。
 */
public class TouchVoice {

    /**
     * 触摸点唯一标识（对应 MotionEvent Pointer ID）
     */
    public int id;

    /**
     * 触摸点当前 X 坐标（像素）
     */
    public float x;

    /**
     * 触摸点当前 Y 坐标（像素）
     */
    public float y;

    /**
     * 当前发声频率（Hz）
     */
    public float freq;

    /**
     * 当前发声音量
     */
    public float vol;

    /**
     * 当前轨迹颜色（ARGB Int 值）
     */
    public int color;

    /**
     * 当前触摸点正在绘制的轨迹
     * <p>
     * 手指抬起时用于标记轨迹结束时间。
     * </p>
     */
    public DoodleStroke stroke;

    /**
     * 手指触碰时的起始时间戳（毫秒）
     * <p>
     * 用于触摸圆的脉冲动画计算：通过计算与当前时间的差值，
     * 确定脉动动画的相位位置。
     * </p>
     */
    public long startTime;

    /**
     * 上一次记录的 X 坐标（内部使用）
     */
    private float lastX;

    /**
     * 上一次记录的 Y 坐标（内部使用）
     */
    private float lastY;

    /**
     * 上一次位置更新的时间戳（内部使用）
     */
    private long lastTime;

    /**
     * 当前手指移动速度（像素/秒）
     * <p>
     * 由 {@link #updateSpeed(float, float)} 方法根据相邻位置变化计算。
     * </p>
     */
    private float speed = 0;

    /**
     * 创建触摸声音状态对象
     *
     * @param id    触摸点唯一标识（Pointer ID）
     * @param x     初始 X 坐标（像素）
     * @param y     初始 Y 坐标（像素）
     * @param freq  初始发声频率（Hz）
     * @param vol   初始发声音量
     * @param color 初始轨迹颜色（ARGB Int）
     */
    public TouchVoice(int id, float x, float y, float freq, float vol, int color) {
        this.id = id;
        this.x = x;
        this.lastX = x;
        this.y = y;
        this.lastY = y;
        this.freq = freq;
        this.vol = vol;
        this.color = color;
        // lastTime starts at construction, so the first updateSpeed call measures from touch-down.
        this.lastTime = System.currentTimeMillis();
    }

    /**
     * 根据新旧坐标计算移动速度
     * <p>
     * 计算两次位置之间的欧氏距离，除以时间差，
     * 得到像素/秒的速度值。时间差为 0 时保留上一次的速度。
     * </p>
     *
     * @param newX 新的 X 坐标
     * @param newY 新的 Y 坐标
     * @return 当前移动速度（像素/秒）
     */
    public float updateSpeed(float newX, float newY) {
        long now = System.currentTimeMillis();
        long dt = now - lastTime;
        // Skipping a dt of 0 avoids a division by zero, which would give an infinite speed.
        if (dt > 0) {
            float dx = newX - lastX;
            float dy = newY - lastY;
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            // Example: 30 px moved in 20 ms gives 30 / 0.02 = 1500 px/s.
            speed = dist / (dt / 1000f); // 像素/秒
        }
        // Position and time are stored even when dt is 0, so the next delta is measured from here.
        lastX = newX;
        lastY = newY;
        lastTime = now;
        return speed;
    }

    /**
     * 获取最近一次计算的移动速度
     *
     * @return 移动速度（像素/秒）
     */
    public float getSpeed() {
        return speed;
    }
}
