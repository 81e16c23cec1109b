/*
 * Edit field that takes a SpannableStringBuilder, gives each character that has layer spans a
 * one-character wrapper around the last layer span found there, strips the original layer spans,
 * and then paints line-drawer spans around the normal text. setText rewrites the builder in place
 * before the base class receives it. The kept reference is what switches onDraw into its
 * three-pass drawing. Each drawLineRect pass walks every laid-out line and every matching span,
 * clips the span to that line, and hands the resulting box and baseline to the span.
 */
package com.talnevio.freefont.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.talnevio.freefont.core.layer.LayerSpan;
import com.talnevio.freefont.core.layer.SingleWarpSpan;
import com.talnevio.freefont.core.linedrawer.BackgroundDrawer;
import com.talnevio.freefont.core.linedrawer.ForegroundDrawer;
import com.talnevio.freefont.core.linedrawer.LineDrawer;

/**
 * Draws LineDrawer spans from the view's current text once a SpannableStringBuilder has been passed to setText. Background
 * drawers go under the text and foreground drawers over it.
 */
public class ShadeEditText extends EditText {

    /**
     * Builder last passed to setText; null after any other text type, which makes onDraw fall back
     * to plain drawing.
     */
    private SpannableStringBuilder spannable;

    public ShadeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Log.i("jjjjjjjj","setText"+text);
        if(text instanceof  SpannableStringBuilder) {
            // The passed builder itself is kept and changed in place, and onDraw draws spans
            // only while this reference is set.
            spannable = (SpannableStringBuilder) text;
            if(spannable.getSpans(0, spannable.length(), LayerSpan.class) != null) {
                // Wrap the topmost layer span of each character in its own single-character span
                for(int i = 0; i < spannable.length(); i++) {
                    // Querying i to i + 1 returns every layer span covering character i, so one
                    // span over 0..3 produces wrappers at 0..1, 1..2 and 2..3.
                    LayerSpan[] spans = spannable.getSpans(i, i + 1, LayerSpan.class);
                    if(spans != null && spans.length > 0) {
                        LayerSpan target = spans[spans.length - 1];
                        spannable.setSpan(new SingleWarpSpan(target), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // The wrappers are built from the originals in the loop above, so removal has to
            // follow that loop and come before super.setText passes the builder on.
            remove(spannable, LayerSpan.class);
        } else {
            spannable = null;
        }
        super.setText(text, type);
    }

    private <T> void remove(SpannableStringBuilder local, Class<T> clazz) {
        // getSpans hands back an array, so removing spans while looping over it does not disturb
        // the loop.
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
            // Call order sets the stacking: background drawers first, then the text through
            // super.onDraw, then foreground drawers on top.
            drawLineRect(canvas, getLayout(), BackgroundDrawer.class);
            super.onDraw(canvas);
            drawLineRect(canvas, getLayout(), ForegroundDrawer.class);
        } else
            super.onDraw(canvas);
    }

    private <T extends LineDrawer> void drawLineRect(Canvas canvas, Layout layout, Class<T> clazz) {
        // Spans and their offsets come from the view's own text, not from the kept builder.
        Editable text = getText();
        T[] ts = text.getSpans(0, text.length(), clazz);
        if(ts == null) return;
        float left, right;
        int top, bottom;
        for(int line = 0, N = getLineCount(); line < N; line ++) {
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);
            for (LineDrawer span : ts) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                int leftStart = Math.max(lineStart, spanStart);
                int rightEnd = Math.min(lineEnd, spanEnd);
                if(rightEnd > leftStart) {
                    left = lineStart < leftStart ? layout.getLineLeft(line) + Layout.getDesiredWidth(text,
                            lineStart, leftStart, getPaint()) : layout.getLineLeft(line);
                    right = lineEnd > rightEnd ? layout.getLineRight(line) -
                            StaticLayout.getDesiredWidth(text, rightEnd, lineEnd, getPaint()) : layout.getLineRight(line);

                    // Layout coordinates start inside the padding, so the left and top padding
                    // shift the box into view coordinates.
                    left += getPaddingLeft();
                    right += getPaddingLeft();
                    top = layout.getLineTop(line) + getPaddingTop();
                    bottom = layout.getLineBottom(line) + getPaddingTop();
                    // The box covers the full line height, and the baseline is passed so the
                    // drawer can place marks relative to the glyphs.
                    span.draw(canvas, getPaint(), left, top, right, bottom, layout.getLineBaseline(line));
                }
            }
        }
    }

}
