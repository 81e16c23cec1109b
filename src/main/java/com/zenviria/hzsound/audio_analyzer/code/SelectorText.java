/*
 * A clickable text view that steps through a fixed list of values read from layout attributes and
 * shows the matching label for the current one; performClick advances the shared index that both
 * getValue and show read.
 */
package com.zenviria.hzsound.audio_analyzer.code;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenviria.hzsound.R;

/**
 * 点击即在若干取值间循环的文字按钮。取值（items）与显示文字（itemsDisplay）都用 itemDelim 分隔，
 * 未给 itemsDisplay 时直接显示取值。
 */
public class SelectorText extends AppCompatTextView {

    private String[] values = new String[0];
    private String[] displays = new String[0];
    private int index;

    public SelectorText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectorText);
        String delim = a.getString(R.styleable.SelectorText_itemDelim);
        String items = a.getString(R.styleable.SelectorText_items);
        String itemsDisplay = a.getString(R.styleable.SelectorText_itemsDisplay);
        a.recycle();
        // Without itemDelim, the lists are split on a single space.
        if (delim == null) {
            delim = " ";
        }
        if (items != null) {
            // Pattern.quote makes the delimiter literal, so "|" or "." splits on that plain
            // character and is not read as a regex.
            values = items.split(java.util.regex.Pattern.quote(delim));
            // With no itemsDisplay, displays is the same array as values.
            displays = itemsDisplay != null ? itemsDisplay.split(java.util.regex.Pattern.quote(delim)) : values;
        }
        setClickable(true);
        show();
    }

    public String getValue() {
        // Returns an empty string when no items were given.
        return values.length == 0 ? "" : values[index];
    }

    @Override
    public boolean performClick() {
        // 先切换到下一个取值，再通知点击监听
        if (values.length > 0) {
            // The index wraps around, so with three items it goes 0, 1, 2, 0.
            index = (index + 1) % values.length;
            show();
        }
        return super.performClick();
    }

    private void show() {
        // If itemsDisplay has fewer entries than items, the previous text stays on screen.
        if (displays.length > index) {
            setText(displays[index]);
        }
    }
}
