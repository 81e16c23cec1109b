/*
 * Holds any number of fireworks: each touch down adds one launched from the bottom edge at the
 * touch x, onDraw draws them and removes finished ones, and frames are requested only while some
 * remain. Two MediaPlayers are created on attach and released on detach; the view starts the
 * launch sound itself and passes the burst player into each firework's draw so it can play when
 * that firework bursts.
 */
package com.zenviria.hzsound.ui.demo.yanhua;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each ACTION_DOWN launches a firework. mediaPlayer is the launch sound played on touch, and
 * burstPlayer is handed to fireworks for the burst.
 */
public class FireworksView extends View {
    private List<Firework> fireworks;
    private Paint paint;
    private MediaPlayer mediaPlayer;
    private MediaPlayer burstPlayer;
    private final Context context;

    public FireworksView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FireworksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        fireworks = new ArrayList<>();
        paint = new Paint();
        paint.setAntiAlias(true);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The players live while the view is attached and are released on detach.
        mediaPlayer = MediaPlayer.create(context, R.raw.yanhuafashe);
        mediaPlayer.setLooping(false);
        burstPlayer = MediaPlayer.create(context, R.raw.yanhuabaoza);
        burstPlayer.setLooping(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (burstPlayer != null) {
            burstPlayer.release();
            burstPlayer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The iterator lets finished fireworks be removed while looping.
        for (Iterator<Firework> iterator = fireworks.iterator(); iterator.hasNext(); ) {
            Firework firework = iterator.next();
            if (firework.isFinished()) { // 判断烟火是否完成并移除
                iterator.remove();
            } else {
                // All fireworks share one burst player, so their burst sounds go through the same
                // player.
                firework.draw(burstPlayer,canvas, paint); // 逐个绘制烟花
            }
        }

        // 动态触发烟花重绘
        if (!fireworks.isEmpty())
            postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // 点击位置生成烟花
            fireworks.add(new Firework(x, getHeight()));

            // This restarts the draw loop, which then keeps itself going through
            // postInvalidateOnAnimation until the list empties.
            invalidate(); // 触发界面刷新
            // The null check covers touches before attach or after detach; other failures starting
            // the sound are ignored so the touch is still handled.
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
            }
            // Consuming the down event keeps the rest of the gesture coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
