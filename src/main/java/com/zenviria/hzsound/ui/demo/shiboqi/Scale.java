/*
 * Draws a narrow vertical ruler of tick marks in holo dark blue. onMeasure sizes it as a strip one
 * twenty-fourth as wide as it is tall, onSizeChanged stores the final size, and onDraw flips the
 * canvas so ticks are counted up from the bottom edge.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenviria.hzsound.R;

/**
 * 示波器背景刻度线
 */
public class Scale extends View {
	private final static int WIDTH_FRACTION = 24;
 
	private Paint paint;
	private int textColour;

	private int width;
	private int height;

	public Scale(Context context, AttributeSet attrs) {
		super(context, attrs);
 
		Resources res = getResources();
		TypedArray scope = context.obtainStyledAttributes(attrs,R.styleable.Scope);
		textColour = res.getColor(android.R.color.holo_blue_dark);
 
		scope.recycle();
 
		paint = new Paint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
 
		// Height is the smaller spec side, and width follows from it: a 480x800 spec gives height
		// 480 and width 480 / 24 = 20.
		int measuredHeight = Math.min(specHeight, specWidth);
		int measuredWidth = measuredHeight / WIDTH_FRACTION;
 
		this.setMeasuredDimension(measuredWidth, measuredHeight);
	}
 
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
 
		this.width = width;
		this.height = height;
	}
 
	@Override
	protected void onDraw(Canvas canvas) {
 
		paint.setStrokeWidth(2.0f);
		paint.setColor(textColour);
 
		canvas.translate(0, this.height);
		// After the flip, y grows upward from the bottom; short ticks every 20 px cover the right
		// third, long ticks every 100 px cover the right two thirds.
		canvas.scale(1, -1);
 
		for (int l = 0; l < height; l += 20) {
			canvas.drawLine(width * 2 / 3, l, width, l, paint);
		}
 
		for (int l = 0; l < height; l += 100) {
			canvas.drawLine(width / 3, l, width, l, paint);
		}
	}
}
