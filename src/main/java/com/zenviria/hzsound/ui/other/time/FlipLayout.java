/*
 * A dark card holding one large, centred, white monospace TextView that fills it. flip formats a
 * value as two digits; only when the text changes does it set the text and animate rotationX from
 * -90° to 0° over 300 ms, so the new digits swing into view.
 */
package com.zenviria.hzsound.ui.other.time;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 翻页卡片：显示两位数字，数字变化时卡片绕水平轴翻转一次
 */
public class FlipLayout extends FrameLayout {
    private final TextView textView;

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF333333);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(96);
        textView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示新数字，与当前相同时不翻
     */
    public void flip(int value) {
        String text = String.format("%02d", value);
        // Comparing the formatted text means an unchanged value does not restart the animation;
        // flip(7) shows "07".
        if (text.contentEquals(textView.getText())) return;
        textView.setText(text);
        // The rotation turns the whole card, background included, not just the text.
        ObjectAnimator.ofFloat(this, "rotationX", -90f, 0f).setDuration(300).start();
    }
}
