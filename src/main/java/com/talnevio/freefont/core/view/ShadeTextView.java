/*
 * Text view that rewrites a SpannableStringBuilder passed to setText: the last layer span found on
 * each character is wrapped in a one-character span, and every original layer span is removed
 * before the base class gets the text. While that builder is kept, onDraw measures the paint's
 * font metrics once per frame. It then paints background line drawers, the text and foreground
 * line drawers in that order. Each drawing pass clips every span to every laid-out line and passes
 * the resulting box to the span.
 */
package com.talnevio.freefont.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talnevio.freefont.core.layer.LayerSpan;
import com.talnevio.freefont.core.layer.SingleWarpSpan;
import com.talnevio.freefont.core.linedrawer.BackgroundDrawer;
import com.talnevio.freefont.core.linedrawer.ForegroundDrawer;
import com.talnevio.freefont.core.linedrawer.LineDrawer;

public class ShadeTextView extends AppCompatTextView {

    /**
     * Kept only while the last text was a SpannableStringBuilder; null turns onDraw back into
     * plain drawing and is never read by drawLineRect in that state.
     */
    private SpannableStringBuilder spannable;

    public ShadeTextView(Context context) {
        this(context, null);
    }

    public ShadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(text instanceof  SpannableStringBuilder) {
            // The caller's builder is changed in place, so the caller sees the added wrappers and
            // lost layer spans too.
            spannable = (SpannableStringBuilder) text;
            if(spannable.getSpans(0, spannable.length(), LayerSpan.class) != null) {
                // Wrap the topmost layer span of each character in its own single-character span
                for(int i = 0; i < spannable.length(); i++) {
                    // Every layer span overlapping character i is returned, and the last entry is
                    // the one wrapped.
                    LayerSpan[] spans = spannable.getSpans(i, i + 1, LayerSpan.class);
                    if(spans != null && spans.length > 0) {
                        LayerSpan target = spans[spans.length - 1];
                        spannable.setSpan(new SingleWarpSpan(target), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Runs after the wrapping loop, because that loop reads the very spans removed here.
            remove(spannable, LayerSpan.class);
        } else {
            spannable = null;
        }
        // The base class receives the already rewritten builder.
        super.setText(text, type);
    }

    private <T> void remove(SpannableStringBuilder local, Class<T> clazz) {
        T[] ts = local.getSpans(0, local.length(), clazz);
        if(ts != null) {
            for(T t : ts) {
                local.removeSpan(t);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if(getLayout() != null && spannable != null) {
            // Metrics are read from the current paint for each frame and given to both passes.
            Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
            getPaint().getFontMetricsInt(metrics);
            drawLineRect(metrics, canvas, getLayout(), BackgroundDrawer.class);
            super.onDraw(canvas);
            drawLineRect(metrics, canvas, getLayout(), ForegroundDrawer.class);
        } else
            super.onDraw(canvas);
    }

    private <T extends LineDrawer> void drawLineRect(Paint.FontMetricsInt metrics, Canvas canvas, Layout layout, Class<T> clazz) {
        // Spans and offsets are read from the builder kept by setText rather than from getText().
        T[] ts = spannable.getSpans(0, spannable.length(), clazz);
        if(ts == null) return;
        float left, right;
        int top, bottom;
        for(int line = 0, N = getLineCount(); line < N; line ++) {
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);
            for (LineDrawer span : ts) {
                int spanStart = spannable.getSpanStart(span);
                int spanEnd = spannable.getSpanEnd(span);
                int leftStart = Math.max(lineStart, spanStart);
                int rightEnd = Math.min(lineEnd, spanEnd);
                if(rightEnd > leftStart) {
                    left = lineStart < leftStart ? layout.getLineLeft(line) + Layout.getDesiredWidth(spannable,
                            lineStart, leftStart, getPaint()) : layout.getLineLeft(line);
                    right = lineEnd > rightEnd ? layout.getLineRight(line) -
                            StaticLayout.getDesiredWidth(spannable, rightEnd, lineEnd, getPaint()) : layout.getLineRight(line);

                    // Adds the padding to turn layout coordinates into view coordinates.
                    left += getPaddingLeft();
                    right += getPaddingLeft();
                    top = layout.getLineTop(line) + getPaddingTop();
                    bottom = layout.getLineBottom(line) + getPaddingTop();
                    // Each span is drawn once per line it touches, so a span wrapping over three
                    // lines gets three calls.
                    span.draw(canvas, getPaint(), left, top, right, bottom, layout.getLineBaseline(line));
                }
            }
        }
    }

}
