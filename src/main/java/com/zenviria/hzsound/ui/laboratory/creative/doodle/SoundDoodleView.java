/*
 * Turns finger drags into sound and coloured trails: each touch's x position becomes a frequency
 * (optionally snapped to a scale) and its y position a volume, both sent to the audio engine under
 * the pointer id. Pointers with ids 0 to 4 each get a TouchVoice in the voices array, and each
 * voice owns the DoodleStroke it appends points to; that stroke also goes into the strokes list.
 * Lifting a finger clears its slot and stamps the stroke's end time. onDraw paints the grid, then
 * the strokes with a fade based on that end time, then a circle and label for each live voice. It
 * keeps requesting frames so the fades and ripples keep moving.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 声音轨迹画布 View
 * 手指在画布上滑动时，x 轴映射为频率，y 轴映射为音量，触摸时播放声音，
 * 在画布上留下带颜色的轨迹。支持最多 5 点同时触摸产生多声部和弦。
 */
public class SoundDoodleView extends View {

    /**
     * Sets the size of the voices array and the highest pointer id accepted. Touches with id 5 or
     * above get no voice, trail or sound in down, move or up.
     */
    private static final int MAX_POINTERS = 5;

    /** 每个 pointer id 对应一个 TouchVoice */
    private TouchVoice[] voices = new TouchVoice[MAX_POINTERS];

    /** 轨迹列表 */
    private List<DoodleStroke> strokes = new ArrayList<>();

    /** 轨迹消失渐变时长（毫秒），0 表示永不消失 */
    private long strokeFadeDurationMs = 5000;

    /** 是否显示网格 */
    private boolean showGrid = true;

    /** 频率范围 */
    private FrequencyMapper.FreqRange freqRange = FrequencyMapper.FreqRange.FULL;

    /** 配色方案 */
    private ColorMapper.ColorScheme colorScheme = ColorMapper.ColorScheme.RAINBOW;

    /** 是否启用音阶吸附 */
    private boolean scaleSnap = false;

    /** 音色模式 */
    private SoundMode soundMode = SoundMode.SOFT;

    /** 音频引擎 */
    private DoodleAudioEngine audioEngine;

    /** 频率映射器 */
    private FrequencyMapper freqMapper;

    /** 音阶辅助 */
    private ScaleHelper scaleHelper;

    // 画笔
    private Paint touchCirclePaint;
    private Paint glowPaint;
    private Paint strokePaint;
    private Paint gridPaint;
    private Paint labelPaint;

    public SoundDoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioEngine = new DoodleAudioEngine();
        freqMapper = new FrequencyMapper();
        scaleHelper = new ScaleHelper();

        initPaints();
        setLayerType(LAYER_TYPE_SOFTWARE, null); // BlurMaskFilter 需要 software layer
    }

    /**
     * 启动音频引擎
     */
    public void startEngine() {
        audioEngine.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action lets ACTION_POINTER_DOWN and ACTION_POINTER_UP match their cases. The
        // action index and touchId only matter for down and up, because handlePointerMove walks
        // every pointer itself.
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        int touchId = event.getPointerId(actionIndex);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerDown(event, actionIndex, touchId);
                break;

            case MotionEvent.ACTION_MOVE:
                handlePointerMove(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(touchId);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel ends every slot 0 to 4. handlePointerUp returns early for empty slots,
                // so unused ids cost nothing.
                for (int i = 0; i < MAX_POINTERS; i++) {
                    handlePointerUp(i);
                }
                break;
        }

        invalidate();
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * 手指按下：在该坐标位置创建新轨迹并启动发声
     */
    private void handlePointerDown(MotionEvent event, int actionIndex, int touchId) {
        // A skipped id leaves its slot null, so later moves and ups for that finger are also
        // ignored.
        if (touchId >= MAX_POINTERS) return;

        float x = event.getX(actionIndex);
        float y = event.getY(actionIndex);

        float freq = mapXToFreq(x);
        float vol = mapYToVolume(y);
        int color = ColorMapper.freqToColor(freq, colorScheme);

        // 创建 TouchVoice
        voices[touchId] = new TouchVoice(touchId, x, y, freq, vol, color);
        voices[touchId].startTime = System.currentTimeMillis(); // 记录按下时间，用于脉冲动画计算

        // 创建新的 DoodleStroke
        DoodleStroke stroke = new DoodleStroke(color);
        stroke.addPoint(x, y, System.currentTimeMillis());
        stroke.updateLastTouch(x, y, freq, color);
        voices[touchId].stroke = stroke;
        strokes.add(stroke);

        // 启动发声
        audioEngine.startVoice(touchId, freq, vol, soundMode);
    }

    /**
     * 手指移动：更新频率、音量、颜色，并记录轨迹采样点
     */
    private void handlePointerMove(MotionEvent event) {
        // All pointers in one MotionEvent share the same number of batched historical samples.
        int historySize = event.getHistorySize();
        int pointerCount = Math.min(event.getPointerCount(), MAX_POINTERS);

        for (int i = 0; i < pointerCount; i++) {
            int touchId = event.getPointerId(i);
            // The slot is null when this pointer's down was skipped or it was already lifted.
            if (touchId >= MAX_POINTERS || voices[touchId] == null) continue;

            // 记录历史采样点（应对快速画线导致的事件稀疏）
            for (int h = 0; h < historySize; h++) {
                float hx = event.getHistoricalX(i, h);
                float hy = event.getHistoricalY(i, h);
                voices[touchId].stroke.addPoint(hx, hy, event.getHistoricalEventTime(h));
            }

            // 记录当前位置
            float x = event.getX(i);
            float y = event.getY(i);

            voices[touchId].x = x;
            voices[touchId].y = y;
            // Speed is the distance since the previous update divided by the elapsed wall time.
            // For example, 30 px in 15 ms gives 2000 px/s. It is only sent to the audio engine.
            float speed = voices[touchId].updateSpeed(x, y);

            float freq = mapXToFreq(x);
            float vol = mapYToVolume(y);

            // 更新 voice 数据
            voices[touchId].freq = freq;
            voices[touchId].vol = vol;

            int color = ColorMapper.freqToColor(freq, colorScheme);
            voices[touchId].color = color;

            // 更新轨迹点
            voices[touchId].stroke.addPoint(x, y, System.currentTimeMillis());
            // Keeps the stroke's record of the latest position, frequency and colour up to date
            // along with its point list.
            voices[touchId].stroke.updateLastTouch(x, y, freq, color);

            // 更新音频
            audioEngine.updateVoice(touchId, freq, vol, speed);
        }
    }

    /**
     * 手指抬起：结束该轨迹的发声，但轨迹保留在画布上
     */
    private void handlePointerUp(int touchId) {
        if (touchId >= MAX_POINTERS) return;
        // Repeated or unknown ups do nothing, so the cancel loop and a late ACTION_UP after a
        // cancel cannot stop a voice twice.
        if (voices[touchId] == null) return;

        // 标记轨迹结束时间（用于渐渐消失计算）
        if (voices[touchId].stroke != null) {
            // This timestamp starts the fade countdown that drawStrokes reads each frame.
            voices[touchId].stroke.endTime = System.currentTimeMillis();
        }
        // Clearing the slot removes the touch circle on the next draw. The stroke stays in the
        // strokes list.
        voices[touchId] = null;

        // 停止发声（轨迹保留）
        audioEngine.stopVoice(touchId);
    }

    /**
     * x 坐标 → 频率
     */
    private float mapXToFreq(float x) {
        // Snapping happens after mapping, so the colour, the label and the engine all get the
        // snapped frequency.
        float freq = freqMapper.map(x, getWidth(), freqRange);
        if (scaleSnap) {
            freq = scaleHelper.snapToScale(freq);
        }
        return freq;
    }

    /**
     * y 坐标 → 音量（y=0 顶部最响，y=height 底部最轻）
     * 使用平方曲线增强听感渐变
     */
    private float mapYToVolume(float y) {
        // Clamping means a finger dragged above or below the view gives full or zero volume. For y
        // = 300 on a 1200 px view, ratio 0.25, inv 0.75, volume 0.5625.
        float ratio = Math.max(0, Math.min(1, y / getHeight()));
        float inv = 1.0f - ratio;
        return inv * inv; // 平方曲线：0.5 → 0.25, 0.8 → 0.64, 0.2 → 0.04
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One timestamp per frame, so every stroke fades against the same time.
        long now = System.currentTimeMillis();

        if (showGrid) {
            drawGrid(canvas);
        }

        // 绘制轨迹
        drawStrokes(canvas, now);

        // 绘制触摸点
        drawTouchCircles(canvas);

        // 持续重绘（用于渐渐消失动画）
        postInvalidateOnAnimation();
    }

    /**
     * 绘制网格线和频率标签
     */
    private void drawGrid(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        gridPaint.setColor(0x33000000); // 非常淡的黑色
        gridPaint.setStrokeWidth(1.0f);

        // 频率标签刻度
        float[] labels = {100, 200, 500, 1000, 2000, 4000};
        for (float freq : labels) {
            float x = freqMapper.freqToX(freq, w, freqRange);
            if (x < 0 || x > w) continue;

            canvas.drawLine(x, 0, x, h, gridPaint);

            // 标签
            labelPaint.setColor(0x66000000);
            // labelPaint is shared with drawTouchCircles, which changes its alignment, size and
            // color, so all three are set again here.
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(22f);
            // Values of 1000 and up are shown in thousands, truncated: 1000 → "1k", 4000 → "4k",
            // 500 → "500".
            String text = freq >= 1000 ? (int) (freq / 1000) + "k" : (int) freq + "";
            canvas.drawText(text, x, h - 8, labelPaint);
        }

        // 水平参考线
        for (int i = 1; i < 4; i++) {
            // Three lines at quarter heights; for h = 800 they sit at y = 200, 400 and 600.
            float y = h * i / 4f;
            canvas.drawLine(0, y, w, y, gridPaint);
        }
    }

    /**
     * 绘制所有轨迹，移除已完全消失的轨迹
     */
    private void drawStrokes(Canvas canvas, long now) {
        Iterator<DoodleStroke> it = strokes.iterator();
        while (it.hasNext()) {
            DoodleStroke stroke = it.next();
            long elapsed = now - stroke.endTime;
            float alpha;
            // A negative endTime is treated as a stroke still being drawn. A fade duration of zero
            // or less keeps every stroke fully opaque.
            if (stroke.endTime < 0 || strokeFadeDurationMs <= 0) {
                alpha = 1.0f; // 未结束或永不消失
            } else {
                // With a 5000 ms fade, a stroke lifted 1250 ms ago gets alpha 0.75 and is drawn at
                // 191 of 255.
                alpha = 1.0f - (float) elapsed / strokeFadeDurationMs;
            }
            if (alpha <= 0) {
                // Removing through the iterator drops fully faded strokes in the middle of the
                // loop without upsetting the iteration.
                it.remove();
                continue;
            }
            stroke.draw(canvas, (int) (255 * alpha));
        }
    }

    /**
     * 绘制触摸圆点（多层动画：扩散波 + 发光 + 填充 + 频率标签）
     */
    private void drawTouchCircles(Canvas canvas) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < MAX_POINTERS; i++) {
            if (voices[i] == null) continue;

            // Volume 0..1 gives a radius of 30..70 px. For example, volume 0.25 gives 40 px.
            float baseRadius = 30 + voices[i].vol * 40; // 30~70 像素
            int color = voices[i].color;
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            long elapsed = now - voices[i].startTime;
            // 两组扩散波纹：固定 cycle=900ms，period=450ms，始终前后两波对称扩散
            long cycle = 900;
            long period = 450;
            for (int w = 0; w < 2; w++) {
                // The second wave runs half a cycle behind the first. At elapsed 1000 ms, wave 0
                // is at 100/900 (radius +7.8 px, alpha 80) and wave 1 at 550/900 (radius +42.8 px,
                // alpha 35).
                long cycleElapsed = (elapsed + w * period) % cycle;
                float progress = (float) cycleElapsed / cycle; // 0 → 1
                float waveRadius = baseRadius + progress * 70;
                float waveAlpha = (1.0f - progress) * 90;
                // Waves whose alpha rounds down to 0 near the end of the cycle are not drawn.
                if ((int) waveAlpha > 0) {
                    touchCirclePaint.setStyle(Paint.Style.STROKE);
                    touchCirclePaint.setStrokeWidth(0.8f + (1.0f - progress) * 2.5f);
                    touchCirclePaint.setColor(Color.argb((int) waveAlpha, r, g, b));
                    touchCirclePaint.setMaskFilter(null);
                    canvas.drawCircle(voices[i].x, voices[i].y, waveRadius, touchCirclePaint);
                }
            }

            // 1. 外发光（BlurMaskFilter）
            glowPaint.setColor(Color.argb(80, r, g, b));
            // A new blur filter is built each frame because its radius follows the current volume.
            // Drawing it relies on the software layer set in the constructor.
            glowPaint.setMaskFilter(new BlurMaskFilter(baseRadius * 1.5f, BlurMaskFilter.Blur.NORMAL));
            canvas.drawCircle(voices[i].x, voices[i].y, baseRadius * 1.4f, glowPaint);

            // 2. 中心实心圆
            touchCirclePaint.setColor(Color.argb(230, r, g, b));
            // touchCirclePaint is reused by every layer, so the mask filter, style and colour are
            // set again before each circle.
            touchCirclePaint.setMaskFilter(null);
            touchCirclePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(voices[i].x, voices[i].y, baseRadius, touchCirclePaint);

            // 3. 内部高光
            touchCirclePaint.setColor(Color.argb(150, 255, 255, 255));
            canvas.drawCircle(voices[i].x - baseRadius * 0.25f, voices[i].y - baseRadius * 0.25f,
                    baseRadius * 0.3f, touchCirclePaint);

            // 4. 白色边缘
            touchCirclePaint.setStyle(Paint.Style.STROKE);
            touchCirclePaint.setStrokeWidth(2.5f);
            touchCirclePaint.setColor(Color.argb(220, 255, 255, 255));
            canvas.drawCircle(voices[i].x, voices[i].y, baseRadius, touchCirclePaint);

            // 5. 频率标签
            String freqText = voices[i].freq >= 1000 ?
                    String.format("%.1fk", voices[i].freq / 1000) :
                    String.format("%.0f", voices[i].freq);
            freqText += "Hz";

            float labelY = voices[i].y - baseRadius - 16;
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(32);
            // The text is drawn first as a thick dark outline, then again in the voice colour on
            // top, so it stands out on any background.
            labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            labelPaint.setStrokeWidth(4);
            labelPaint.setColor(Color.argb(150, 0, 0, 0));
            canvas.drawText(freqText, voices[i].x, labelY, labelPaint);

            // Resetting to FILL leaves labelPaint in the style drawGrid needs, since drawGrid
            // never sets the style itself.
            labelPaint.setStrokeWidth(0);
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setColor(color);
            canvas.drawText(freqText, voices[i].x, labelY, labelPaint);
        }
    }

    private void initPaints() {
        touchCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This default size is overwritten each frame by drawGrid and drawTouchCircles.
        labelPaint.setTextSize(22f);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4f);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    // ---- 设置方法 ----

    /**
     * 设置频率映射范围
     */
    public void setFreqRange(FrequencyMapper.FreqRange range) {
        // The redraw moves the grid ticks. Existing stroke points stay where they are, and live
        // voices take the new range on their next move.
        this.freqRange = range;
        invalidate();
    }

    /**
     * 设置是否启用音阶吸附
     */
    public void setScaleSnap(boolean enabled) {
        // No redraw is needed; snapping applies from the next down or move.
        this.scaleSnap = enabled;
    }

    /**
     * 设置是否显示网格
     */
    public void setShowGrid(boolean show) {
        this.showGrid = show;
        invalidate();
    }

    /**
     * 设置轨迹渐渐消失时长（毫秒），0 表示永不消失
     */
    public void setFadeDuration(long ms) {
        // Alpha is worked out from endTime on every frame, so a new duration changes strokes that
        // are already fading. Strokes already removed do not come back.
        this.strokeFadeDurationMs = ms;
    }

    /**
     * 清除画布所有轨迹
     */
    public void clearCanvas() {
        // Voices still held down keep their stroke reference. Points added to it after this call
        // are not drawn until that finger presses again.
        strokes.clear();
        invalidate();
    }

    /**
     * 设置配色方案
     */
    public void setColorScheme(ColorMapper.ColorScheme scheme) {
        // Existing strokes keep their colours; new colours start with the next down or move.
        this.colorScheme = scheme;
        invalidate();
    }

    /**
     * 设置音色模式
     */
    public void setSoundMode(SoundMode mode) {
        // The stored mode is passed to startVoice for new touches, and the engine is also told
        // directly.
        this.soundMode = mode;
        audioEngine.setSoundMode(mode);
    }

    /**
     * 设置音阶
     */
    public void setScaleType(ScaleHelper.ScaleType type) {
        scaleHelper.setScale(type);
    }

    /**
     * 获取音频引擎
     */
    public DoodleAudioEngine getAudioEngine() {
        return audioEngine;
    }

    /**
     * 释放资源
     */
    public void release() {
        // release and onDetachedFromWindow both call stop, so the engine can be stopped twice.
        audioEngine.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        audioEngine.stop();
    }
}
