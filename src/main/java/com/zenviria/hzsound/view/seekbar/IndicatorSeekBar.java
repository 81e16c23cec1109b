package com.zenviria.hzsound.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zenviria.hzsound.databinding.IsbIndicatorBinding;

/**
 * 带指示气泡的 SeekBar：拖动时在滑块上方显示当前进度（isb_indicator），进度变化通过
 * OnSeekChangeListener 回调。范围用 android:max（及 android:progress）设置。
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private OnSeekChangeListener onSeekChangeListener;
    private IsbIndicatorBinding indicatorBinding;
    private PopupWindow indicator;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (indicator != null) {
                    showIndicator();
                }
                if (onSeekChangeListener != null) {
                    SeekParams seekParams = new SeekParams();
                    seekParams.progress = progress;
                    onSeekChangeListener.onSeeking(seekParams);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showIndicator();
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hideIndicator();
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener onSeekChangeListener) {
        this.onSeekChangeListener = onSeekChangeListener;
    }

    private void showIndicator() {
        if (indicator == null) {
            indicatorBinding = IsbIndicatorBinding.inflate(LayoutInflater.from(getContext()));
            indicator = new PopupWindow(indicatorBinding.getRoot(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        indicatorBinding.isbProgress.setText(String.valueOf(getProgress()));
        View content = indicatorBinding.getRoot();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 滑块中心：滑块按 paddingLeft - thumbOffset 平移后绘制
        int thumbX = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
        int x = thumbX - content.getMeasuredWidth() / 2;
        int y = -getHeight() - content.getMeasuredHeight();
        if (indicator.isShowing()) {
            indicator.update(this, x, y, -1, -1);
        } else {
            indicator.showAsDropDown(this, x, y);
        }
    }

    private void hideIndicator() {
        if (indicator != null) {
            indicator.dismiss();
            indicator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        hideIndicator();
        super.onDetachedFromWindow();
    }
}
