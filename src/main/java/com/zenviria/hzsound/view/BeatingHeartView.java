/*
 * Draws an animated heart card: a gradient heart with a breathing radial glow, rings that expand
 * from its edge once per beat, an ECG trace with a lit segment sweeping along it, and centered
 * text. onSizeChanged derives the geometry, shaders and ECG path from the view size, and onDraw
 * paints ECG, rings, heart and text in that order from shared state. startAnimation runs two
 * endlessly repeating one-beat animators. One writes offset, which drives heart scale and glow,
 * and spawns a ring on each repeat; the other writes cfOffset, which drives the ECG sweep. setBpm
 * clamps the rate and retimes both animators and the ring lifetime.
 */
package com.zenviria.hzsound.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 心动拟真界面核心视图 —— 绘制「有次序」的多层次动态效果，而非厚重阴影：
 *
 * <ul>
 *     <li><b>① 主爱心</b>：由心形参数方程生成的干炮玫瑰红大爱心，缓慢的“怦、怦、怦”搏动，
 *         外缘勾一道极淡边线。</li>
 *     <li><b>② 光晕</b>：爱心后方一圈浅玫瑰<b>辐射渐变光</b>，与主体同步呼吸，有“立体感”但
 *         无硬重阴影。</li>
 *     <li><b>③ 搏动涟漪</b>：每次心跳从爱心外缘向外<b>淡出扩散</b>的细环，产生“心在发光”的次序感。</li>
 *     <li><b>④ ECG 心电图</b>：折线心电轨迹，底层浅绿常亮、上层高亮段
 *         沿路径移动做“发光扫过”。</li>
 *     <li><b>⑤ 中心文字</b>：主文字（大）与副文字（小），居中绘制。</li>
 * </ul>
 */
public class BeatingHeartView extends View
{

    /** 搏动偏移量峰值。 */
    private static final int BEATING = 70;
    /** 心率缺省值（用于动画起始）。 */
    private static final int DEFAULT_BPM = 72;
    /**
     * Clamp range for setBpm: 30 bpm gives 60000/30 = 2000 ms per beat, and 180 bpm gives 333 ms.
     */
    private static final int MIN_BPM = 30;
    private static final int MAX_BPM = 180;

    // ===== 几何 =====
    private float heartCx, heartCy, heartHalfWidth;

    // ===== 画笔 =====
    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint heartEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ecgDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ecgBrightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textMainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textSubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ===== 色值（在构造时从颜色资源一次性解析出） =====
    private final int colorDriedRose;
    private final int colorSageGreen;
    private final int colorWarmGray;
    private final int colorMilkTeaGray;

    // ===== 动画状态 =====
    /** 爱心搏动缩放偏移量，0 → BEATING → 0 来回，驱动“怦、怦、怦”。 */
    private int offset;
    /** ECG 高亮段沿路径的位移（0..2*pathLength），到 pathLength 时高亮段恰好划过一轮。 */
    private int cfOffset;
    /**
     * Beat animator; its repeat callback is what adds rings, so stopAnimation removes its
     * listeners before dropping it.
     */
    private ValueAnimator anima;
    /**
     * ECG sweep animator running from 0 to twice the path length; onSizeChanged resets that range
     * when the path is rebuilt.
     */
    private ValueAnimator cgAnima;

    /** ECG 路径总长度，配合 PathMeasure 取发光段 */
    private volatile int pathLength;
    /**
     * Shared by buildEcgPath, which measures the length, and drawCardiogram, which re-binds it to
     * ecgPath each frame before cutting the lit segment.
     */
    private final PathMeasure pathMeasure = new PathMeasure();
    private final Path ecgPath = new Path();
    /**
     * Heart outline at unscaled size, built once per size change; drawHeart reuses it and applies
     * the beat scale on the canvas instead of rebuilding it.
     */
    private final Path baseHeartPath = new Path();

    // ===== 光晕 / 渐变（一次性在 onSizeChanged 后缓存） =====
    private RadialGradient glowShader;
    private float glowRadius;
    private LinearGradient heartFillShader;

    // 心跳搏动：与心率绑定的节拍（一次搏动闭合一整圈）。
    /** 当前心率 BPM。 */
    private int currentBpm = DEFAULT_BPM;
    /** 单次心跳时长 ms = 60000/bpm。 */
    private long beatDurationMs = 60000 / DEFAULT_BPM;

    // ===== 心跳涟漪 =====
    private final List<PulseRing> rings = new ArrayList<>();
    /**
     * Lifetime of one ring, kept equal to the beat duration by setBpm, so a ring fades out about
     * when the next one is spawned.
     */
    private long ringDurationMs = beatDurationMs;

    // ===== 中心文字 =====
    private String centerMain = "";
    private String centerSub = "";

    /**
     * Pixels per dp, read once; dp() uses it for all stroke widths and for the 280dp default size.
     */
    private final float density;

    public BeatingHeartView(Context context)
    {
        this(context, null);
    }

    public BeatingHeartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // 颜色取自资源，避免硬编码
        //noinspection deprecation
        colorDriedRose = getResources().getColor(R.color.dried_rose);
        //noinspection deprecation
        colorSageGreen = getResources().getColor(R.color.sage_green);
        //noinspection deprecation
        colorWarmGray = getResources().getColor(R.color.warm_gray);
        //noinspection deprecation
        colorMilkTeaGray = getResources().getColor(R.color.milk_tea_gray);
        init();
    }

    private void init()
    {
        // 爱心主体：填充（渐变在 size 后构造）
        heartPaint.setStyle(Paint.Style.FILL);
        // 爱心外缘：极淡描边（视觉勾路），让“分层”不靠厚阴影
        heartEdgePaint.setStyle(Paint.Style.STROKE);
        heartEdgePaint.setStrokeWidth(dp(1.5f));
        heartEdgePaint.setColor(0x55FFFFFF);
        // 心电图底色：常亮浅绿，标出始终存在的轨迹
        ecgDimPaint.setStyle(Paint.Style.STROKE);
        ecgDimPaint.setStrokeWidth(dp(3f));
        ecgDimPaint.setStrokeCap(Paint.Cap.ROUND);
        // Same green as the lit segment but with its alpha byte replaced by 0x37, so the sweep
        // stands out over a faint permanent trace.
        ecgDimPaint.setColor(withAlpha(colorSageGreen, 0x37));
        // 心电图高亮段：沿路径移动的发光扫过
        ecgBrightPaint.setStyle(Paint.Style.STROKE);
        ecgBrightPaint.setStrokeWidth(dp(4f));
        ecgBrightPaint.setStrokeCap(Paint.Cap.ROUND);
        ecgBrightPaint.setColor(colorSageGreen);
        // 心跳涟漪：细描边，alpha 在 draw 里按生命逐帧算
        ringPaint.setStyle(Paint.Style.STROKE);
        // 中心文字
        textMainPaint.setColor(colorWarmGray);
        textMainPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textMainPaint.setTextAlign(Paint.Align.CENTER);
        textSubPaint.setColor(colorMilkTeaGray);
        textSubPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textSubPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Converts dp to whole pixels, rounding half up: with density 2, dp(1.5f) = (int)(3.0 + 0.5) =
     * 3.
     */
    private int dp(float v)
    {
        return (int) (v * density + 0.5f);
    }

    /** 自定义测量：AT_MOST 方向取 280dp 默认尺寸。 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST, as from wrap_content, takes 280dp on that side, and when both sides are AT_MOST
        // the view is a 280dp square; EXACTLY and UNSPECIFIED keep the spec size unchanged.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST)
        {
            int defWidth = dp(280f);
            setMeasuredDimension(defWidth, defWidth);
        }
        else if (widthMode == MeasureSpec.AT_MOST)
        {
            setMeasuredDimension(dp(280f), heightSize);
        }
        else if (heightMode == MeasureSpec.AT_MOST)
        {
            setMeasuredDimension(widthSize, dp(280f));
        }
        else
        {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized layout keeps the previous geometry and shaders; onDraw checks size again
        // before drawing.
        if (w <= 0 || h <= 0)
        {
            return;
        }
        // 主心位于上半区，给下方心电图与文字留带
        heartCx = w / 2f;
        // Example: w = 800 and h = 600 give center (400, 252), half-width min(800, 600) * 0.30 =
        // 180, heart unit 11.25 and glow radius 342.
        heartCy = h * 0.42f;
        heartHalfWidth = Math.min(w, h) * 0.30f;

        // 心形路径按单位系数生成并居中
        float unit = heartHalfWidth / 16f;
        // The equation spans x from -16 to 16, so 16 units equal heartHalfWidth and the heart is 2
        // * heartHalfWidth wide before scaling.
        buildHeartPath(baseHeartPath, heartCx, heartCy, unit);

        // 爱心从上到下：浅玫瑰高光 → 干炮玫瑰 → 深玫瑰，纵深由色混体现
        heartFillShader = new LinearGradient(
                heartCx, heartCy - heartHalfWidth,
                heartCx, heartCy + heartHalfWidth,
                new int[]{0xFFF4DCD7, colorDriedRose, 0xFFDDB2AC},
                new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP);

        // 光晕：居心后的浅玫瑰辐射，由主体同步呼吸，是“有次序”而非厚阴影
        glowRadius = heartHalfWidth * 1.9f;
        // The glow fades from partly transparent rose at the center to fully transparent at
        // glowRadius, with CLAMP keeping pixels beyond it transparent; drawHeart varies the paint
        // alpha on top of this.
        glowShader = new RadialGradient(heartCx, heartCy, glowRadius,
                new int[]{withAlpha(colorDriedRose, 0x82), withAlpha(colorDriedRose, 0x00)},
                null, Shader.TileMode.CLAMP);
        glowPaint.setShader(glowShader);

        buildEcgPath(w, h);
        if (cgAnima != null)
        {
            // The sweep range depends on the new path length, so a running animator is updated
            // here; Math.max keeps the range non-empty when the path has no length.
            cgAnima.setIntValues(0, Math.max(1, pathLength) * 2);
        }
    }

    /** 心形参数方程展开（{@code x=16sin³t; y=13cost-5cos2t-2cos3t-cos4t}）。 */
    private void buildHeartPath(Path path, float cx, float cy, float unit)
    {
        // Clears any earlier outline so repeated size changes do not stack shapes.
        path.reset();
        // 80 straight segments approximate the curve; i runs up to steps inclusive, so the last
        // point returns to t = 2π, the same point as the first.
        int steps = 80;
        for (int i = 0; i <= steps; i++)
        {
            double t = 2 * Math.PI * i / steps;
            double px = 16 * Math.pow(Math.sin(t), 3);
            // At t = 0, py = 13 - 5 - 2 - 1 = 5, the notch at the top; at t = π, py = -13 - 5 + 2
            // - 1 = -17, the tip, which the y flip puts 17 units below the center.
            double py = 13 * Math.cos(t)
                    - 5 * Math.cos(2 * t)
                    - 2 * Math.cos(3 * t)
                    - Math.cos(4 * t);
            float x = cx + (float) px * unit;
            // 屏幕 y 轴向下：路径 y 取反使心尖朝下、尖端指向底部
            float y = cy - (float) py * unit;
            if (i == 0)
            {
                path.moveTo(x, y);
            }
            else
            {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    /**
     * ECG 路径：小凸 → QRS（深谷+尖峰）→ 回到基线，由直线段拼成“心电”轮廓，
     * 基线 y 取 66% 高度以便上下都留视觉高度。
     */
    private void buildEcgPath(int w, int h)
    {
        ecgPath.reset();
        // Example with w = 800, h = 600: unit = 80 and baseline y = 396. The steps rise 1 unit,
        // drop 3, rise 6, drop 5 and rise 1. They sum to zero, so the trace is back on the
        // baseline at x = 600 before the flat run to the right edge. The peak is 4 units, 320 px,
        // above the baseline.
        float unit = w / 10f;
        float baseY = h * 0.66f;
        ecgPath.moveTo(0f, baseY);
        // 底线静息段：基线上滑一段
        ecgPath.rLineTo(unit * 2.5f, 0f);
        // P 波：小幅上扬
        ecgPath.rLineTo(unit, -unit);
        // QRS：R 尖锐上冲（深谷→高峰→深谷）
        ecgPath.rLineTo(unit, unit * 3f);
        ecgPath.rLineTo(unit, -unit * 6f);
        ecgPath.rLineTo(unit, unit * 5f);
        // S 点：回到基线
        ecgPath.rLineTo(unit, -unit);
        // 基线平直延伸到右缘
        ecgPath.lineTo(w, baseY);

        pathMeasure.setPath(ecgPath, false);
        // Stored as an int; startAnimation and onSizeChanged use twice this value as the sweep
        // range.
        pathLength = (int) pathMeasure.getLength();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0)
        {
            return;
        }

        // Later draws cover earlier ones: the ECG sits at the back, then the rings, then glow and
        // heart, and the text lies on top of the heart.
        drawCardiogram(canvas);
        drawPulseRings(canvas);
        drawHeart(canvas);
        drawCenterText(canvas, w, h);
    }

    /** ECG：底层浅绿常亮，高亮段沿 PathMeasure 分段 + cfOffset 做“发光扫过”。 */
    private void drawCardiogram(Canvas canvas)
    {
        if (pathLength <= 0)
        {
            return;
        }
        canvas.drawPath(ecgPath, ecgDimPaint);
        Path brightPath = new Path();
        pathMeasure.setPath(ecgPath, false);
        // 段长 = 整条路径长度，靠 offset 平移，从起点左侧进入、再从终点右侧走出
        int segLen = pathLength;
        // The lit window is [cfOffset - L, cfOffset] with L the path length, clipped to the path.
        // Nothing is lit at cfOffset 0, the whole trace at L, and nothing again at 2L. Example
        // with L = 1000: cfOffset 400 lights 0 to 400, and cfOffset 1500 lights 500 to 1000.
        pathMeasure.getSegment(-segLen + cfOffset, cfOffset, brightPath, true);
        canvas.drawPath(brightPath, ecgBrightPaint);
    }

    /** 涟漪：每次搏动推一圈，从主体外缘向外匀速扩散并淡出。 */
    private void drawPulseRings(Canvas canvas)
    {
        // Nothing is drawn without rings or with a non-positive lifetime; the second check also
        // guards the division below.
        if (rings.isEmpty() || ringDurationMs <= 0L)
        {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // 涟漪基础半径：约等于爱心半宽的 90%，向外扩散至基础半径的 2.6 倍
        float baseR = heartHalfWidth * 0.9f;
        // Walks from the newest ring down to index 0, so removing an expired ring does not shift
        // rings still to be visited.
        for (int i = rings.size() - 1; i >= 0; i--)
        {
            PulseRing r = rings.get(i);
            // life is the used fraction of the lifetime: 0 at spawn and 1 after one beat.
            float life = (float) (now - r.startMs) / ringDurationMs;
            if (life >= 1f)
            {
                rings.remove(i);
                continue;
            }
            // Example: heartHalfWidth 180 gives baseR 162. At life 0.5 the radius is 162 * 1.6 *
            // 0.5 + 162 = 291.6, the alpha is (1 - 0.5) * 0x82 = 65 and the stroke is 0.725 of
            // dp(2.5). Near life 1 the radius nears 421.2, 2.6 times baseR, and the alpha nears 0.
            int ringAlpha = (int) ((1f - life) * 0x82);
            ringPaint.setColor(withAlpha(colorDriedRose, ringAlpha));
            ringPaint.setStrokeWidth(dp(2.5f) * (1f - life * 0.55f));
            canvas.drawCircle(heartCx, heartCy, baseR * 1.6f * life + baseR, ringPaint);
        }
    }

    private void drawHeart(Canvas canvas)
    {
        // 心跳：与 offset 同步的缩放脉冲 + 光晕呼吸透明度 + 边线同节奏。
        //   - 缩放：offset 到 BEATING 时放大至 1.14 倍。
        //   - 光晕：alpha 在 110..220 之间呼吸，常亮底光之上多一层柔光。
        //   - 边线：常驻细白，峰值再加亮度，勾轮廓提供分层但很淡。
        final float beat = offset / (float) BEATING;
        // offset runs from 0 to 70, so beat runs from 0 to 1; at offset 35, beat 0.5 gives scale
        // 1.07, glow alpha 165 and edge alpha 115.
        final float scale = 1f + 0.14f * beat;

        // 光晕最先画在最底下
        glowPaint.setAlpha((int) (110 + beat * 110));
        // The glow circle is not scaled; only its alpha follows the beat, from 110 at rest to 220
        // at the peak.
        canvas.drawCircle(heartCx, heartCy, glowRadius, glowPaint);

        canvas.save();
        // Scaling about the heart center lets the same baseHeartPath grow in place; save and
        // restore keep the scale off the text drawn afterwards.
        canvas.scale(scale, scale, heartCx, heartCy);

        // 主渐变填充
        heartPaint.setShader(heartFillShader);
        canvas.drawPath(baseHeartPath, heartPaint);

        // 边线：常驻底亮(70) + 心跳亮度
        heartPaint.setShader(null);
        heartEdgePaint.setAlpha((int) (70 + beat * 90));
        canvas.drawPath(baseHeartPath, heartEdgePaint);
        canvas.restore();
    }

    private void drawCenterText(Canvas canvas, int w, int h)
    {
        // Without main text nothing is drawn, even when sub text is set.
        if (centerMain == null || centerMain.length() == 0)
        {
            return;
        }
        float centerX = w / 2f;
        // Uses the same 0.42 height factor as heartCy, so the text block is centered on the heart.
        float centerY = h * 0.42f;

        // Text sizes follow the smaller side: with min(w, h) = 600 the main size is 96 and the sub
        // size 30, with a 15 px gap when sub text exists.
        float textHeight = Math.min(w, h) * 0.16f;
        float subHeight = Math.min(w, h) * 0.05f;
        textMainPaint.setTextSize(textHeight);
        textSubPaint.setTextSize(subHeight);

        boolean hasSub = centerSub != null && centerSub.length() > 0;
        Paint.FontMetrics mainFm = textMainPaint.getFontMetrics();
        float mainTh = mainFm.descent - mainFm.ascent;
        float subTh = 0f;
        Paint.FontMetrics subFm = null;
        if (hasSub)
        {
            subFm = textSubPaint.getFontMetrics();
            subTh = subFm.descent - subFm.ascent;
        }
        float gap = hasSub ? subHeight * 0.5f : 0f;
        float totalH = mainTh + gap + subTh;
        float startY = centerY - totalH / 2f;

        // ascent is negative, so startY minus ascent is the baseline that puts the glyph tops at
        // startY; the sub line starts below the main line height plus the gap.
        float mainBaseline = startY - mainFm.ascent;
        canvas.drawText(centerMain, centerX, mainBaseline, textMainPaint);
        if (hasSub)
        {
            float subBaseline = startY + mainTh + gap - subFm.ascent;
            canvas.drawText(centerSub, centerX, subBaseline, textSubPaint);
        }
    }

    // ==================== 公共 API ====================

    /**
     * 设置心率：bpm 限制在 30–180 之间，按 60000/bpm 折算成单次心跳时长，
     * 并直接更新正在运行的动画时长。
     *
     * @param bpm 心率 BPM；超出范围时取边界值
     */
    public void setBpm(int bpm)
    {
        if (bpm < MIN_BPM)
        {
            bpm = MIN_BPM;
        }
        if (bpm > MAX_BPM)
        {
            bpm = MAX_BPM;
        }
        currentBpm = bpm;
        // Example: 72 bpm gives 60000/72 = 833 ms; a value of 200 is clamped to 180 and gives 333
        // ms.
        beatDurationMs = 60000L / bpm;
        ringDurationMs = beatDurationMs;
        // Running animators take the new duration directly; the ECG sweep keeps its value range,
        // so it still crosses the path once per beat.
        if (anima != null)
        {
            anima.setDuration(beatDurationMs);
        }
        if (cgAnima != null)
        {
            cgAnima.setDuration(beatDurationMs);
        }
    }

    /**
     * 设置中心主/副文字，null 视为空串。
     */
    public void setCenterText(String main, String sub)
    {
        this.centerMain = main == null ? "" : main;
        this.centerSub = sub == null ? "" : sub;
        // Redraws at once so the text shows even when no animation is running.
        invalidate();
    }

    /** 切换播放态：true 启动动画、false 停止动画。 */
    public void setPlaying(boolean playing)
    {
        if (playing)
        {
            startAnimation();
        }
        else
        {
            stopAnimation();
        }
    }

    /** 启动心跳、涟漪、ECG 三轮动画。 */
    public void startAnimation()
    {
        // Returns early only when both animators run; in any other state, everything is torn down
        // first so animators and ring listeners are not doubled.
        if (anima != null && anima.isRunning() && cgAnima != null && cgAnima.isRunning())
        {
            return;
        }
        stopAnimation();

        // Builds the ECG path if the view has a size but no length has been measured yet, so the
        // sweep range below does not fall back to 1.
        if (pathLength <= 0 && getWidth() > 0 && getHeight() > 0)
        {
            buildEcgPath(getWidth(), getHeight());
        }

        // 心跳缩放：0 → BEATING → 0，先加速后减速获得“怦”的节奏
        anima = ValueAnimator.ofInt(0, BEATING, 0);
        // One cycle of 0 → 70 → 0 is one beat; the interpolator shapes the whole cycle, and the
        // infinite repeat runs it until stopAnimation.
        anima.setInterpolator(new AccelerateDecelerateInterpolator());
        anima.setDuration(beatDurationMs);
        anima.setRepeatCount(ValueAnimator.INFINITE);
        anima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                offset = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        // onAnimationRepeat fires at the start of each later cycle and spawns one ring per beat;
        // the spawnRing call after start covers the first beat, which has no repeat event.
        anima.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationRepeat(Animator animation)
            {
                // 每个搏动结束时触发一圈涟漪
                spawnRing();
            }
        });
        anima.start();
        spawnRing();

        // ECG 扫过节奏与心跳同步：高亮段完整走出路径一端到另一端一次
        cgAnima = ValueAnimator.ofInt(0, Math.max(1, pathLength) * 2);
        // The sweep has the same duration and starts right after the beat animator, so the lit
        // segment crosses the trace once per beat.
        cgAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        cgAnima.setDuration(beatDurationMs);
        cgAnima.setRepeatCount(ValueAnimator.INFINITE);
        cgAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                cfOffset = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        cgAnima.start();
    }

    /** 停止全部动画并清空涟漪。 */
    public void stopAnimation()
    {
        if (anima != null)
        {
            anima.cancel();
            // With its listeners removed, this animator can no longer add rings.
            anima.removeAllListeners();
            anima = null;
        }
        if (cgAnima != null)
        {
            cgAnima.cancel();
            cgAnima = null;
        }
        // Resetting the offsets leaves a resting heart at scale 1 and, with cfOffset 0, no lit
        // segment on the redraw.
        offset = 0;
        cfOffset = 0;
        rings.clear();
        invalidate();
    }

    private void spawnRing()
    {
        // Rings are appended, so index 0 holds the oldest ring.
        rings.add(new PulseRing(SystemClock.elapsedRealtime()));
        // 最多同时存在 6 圈，超过的直接丢弃以控制绘制量
        while (rings.size() > 6)
        {
            // Beyond 6 rings the oldest are removed first.
            rings.remove(0);
        }
    }

    public boolean isAnimating()
    {
        // Reports only the beat animator; the ECG animator is not checked.
        return anima != null && anima.isRunning();
    }

    // ===== 工具 =====
    private static int withAlpha(int color, int alpha)
    {
        // Keeps the RGB bits and replaces the top byte, with alpha masked to its low 8 bits.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** 单圈涟漪：仅记录出生时刻，绘制时按生命比率淡出 */
    private static final class PulseRing
    {
        /**
         * Elapsed-realtime timestamp, compared with the same clock in drawPulseRings to get the
         * ring's age.
         */
        final long startMs;

        PulseRing(long startMs)
        {
            this.startMs = startMs;
        }
    }

}
