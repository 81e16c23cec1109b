/*
 * One firework: a white dot climbs 10px per draw call from its start until it reaches a third of
 * its starting y, then bursts into 400 particles that are drawn until 1.5s after the burst and
 * then cleared. isFinished turns true once the burst has happened and the particle list is empty,
 * so the owner can drop it. Movement is per call, so the frame rate sets the climb speed.
 */
package com.zenviria.hzsound.ui.demo.yanhua;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class Firework {
    private static final long DURATION = 1500; // 动画持续时间
    private float x, y; // 烟花位置
    private boolean exploded; // 是否爆炸
    private List<Particle> particles; // 爆炸后的粒子列表
    private long startTime; // 开始时间
    private float targetY;

    public Firework(float x, float y) {
        this.x = x;
        this.y = y;
        // Launched from y = 1200 it bursts at y = 400, after 80 draw calls.
        this.targetY = y / 3;
        this.exploded = false;
        this.particles = new ArrayList<>();
        this.startTime = System.currentTimeMillis();
    }

    public void draw(MediaPlayer mediaPlayer,Canvas canvas, Paint paint) {
        long currentTime = System.currentTimeMillis();

        if (!exploded) {
            // 向上发射动画
            y -= 10; // 控制发射速度
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, 10, paint);

            // 到达目标高度后爆炸
            if (y <= targetY) {
                // exploded becomes true here, so the burst and its sound happen once; any failure
                // starting the sound is ignored.
                explode();
                try {
                    mediaPlayer.start();
                }catch (Exception e){

                }
            }
        } else {
            // 绘制爆炸粒子
            if (currentTime - startTime > DURATION) {
                // Clearing the list is what lets isFinished report true.
                particles.clear();
            }
            for (Particle particle : particles) {
                particle.draw(canvas, paint);
            }
        }
    }

    private void explode() {
        exploded = true;
        startTime = System.currentTimeMillis();
        for (int i = 0; i < 400; i++) {
            particles.add(new Particle(x, y));
        }
    }

    public boolean isFinished() {
        return exploded && particles.isEmpty(); // 烟花完成爆炸并粒子消失
    }
}
