/*
 * Represents one short-lived dot. The constructor picks a random velocity and colour and records
 * when the dot was created. Each draw call then moves the dot by one velocity step and paints it
 * as a circle of radius 5 pixels. Once 2000 ms have passed, draw does nothing.
 */
package com.zenviria.hzsound.ui.demo.yanhua;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Particle {
    private float x;
    private float y;
    private float velocityX;
    private float velocityY;
    private int color;
    private long startTime;
    private static final long LIFETIME = 2000; // ms

    public Particle(float x, float y) {
        this.x = x;
        this.y = y;
        // Math.random() returns a value in [0, 1), so each velocity component falls in [-5, 5)
        // pixels per draw call. Position therefore advances once per frame, not in step with
        // elapsed time.
        this.velocityX = (float) (Math.random() * 10 - 5);
        this.velocityY = (float) (Math.random() * 10 - 5);
        this.color = Color.rgb(
                (int) (Math.random() * 255),
                (int) (Math.random() * 255),
                (int) (Math.random() * 255));
        this.startTime = System.currentTimeMillis();
    }

    public void draw(Canvas canvas, Paint paint) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - startTime > LIFETIME) {
            return;
        }

        // Update position
        x += velocityX;
        y += velocityY;

        // Draw particle
        paint.setColor(color);
        canvas.drawCircle(x, y, 5, paint);
    }
}
