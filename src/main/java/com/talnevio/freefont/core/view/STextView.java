/*
 * Text view that, when setData gets a DrawData with aniType 1, reveals its current text one
 * character at a time with a ValueAnimator. Each animation tick rebuilds a SpannableString and
 * colours the tail not yet shown transparent, so the full text is laid out from the start. Any
 * earlier animation is cancelled first.
 */
package com.talnevio.freefont.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.talnevio.freefont.core.data.DrawData;

/**
 * 按 DrawData 显示文字的 TextView；aniType 为 1 时把当前文字逐字显示出来（未显示的字先透明占位，排版不跳动）
 */
public class STextView extends AppCompatTextView {

    /**
     * Milliseconds per character; a 10-character text animates over 1500 ms.
     */
    private static final long CHAR_DURATION = 150;

    private ValueAnimator animator;

    public STextView(Context context) {
        this(context, null);
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(DrawData data) {
        if (animator != null) {
            // running is read before cancel; if the previous animation was interrupted, the text
            // is reset to its plain string so no transparent tail stays.
            boolean running = animator.isRunning();
            animator.cancel();
            animator = null;
            if (running) {
                setText(getText().toString());
            }
        }
        // The text is captured as a plain String, so any spans it carried are dropped during the
        // animation.
        final String text = getText().toString();
        // Null data, any other aniType or empty text leaves the text as it is, with no animation.
        if (data == null || data.aniType != 1 || text.isEmpty()) {
            return;
        }
        animator = ValueAnimator.ofInt(0, text.length());
        animator.setDuration(CHAR_DURATION * text.length());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // The value rises linearly from 0 to the length; halfway through a 10-character text
            // shown is 5, so characters 5..9 are transparent.
            int shown = (int) animation.getAnimatedValue();
            SpannableString spannable = new SpannableString(text);
            if (shown < text.length()) {
                spannable.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), shown, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(spannable);
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops the updates once the view leaves the window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
