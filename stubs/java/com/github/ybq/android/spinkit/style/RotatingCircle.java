/* Stand-in for SpinKit (not served by any registry): RotatingCircle, drawn here as a plain white
 * ring with a gap that turns once a second. */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class RotatingCircle extends Sprite {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RotatingCircle() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float inset = stroke / 2f;
        oval.set(bounds.centerX() - size / 2f + inset, bounds.centerY() - size / 2f + inset,
                bounds.centerX() + size / 2f - inset, bounds.centerY() + size / 2f - inset);
        float angle = (SystemClock.uptimeMillis() % 1000L) * 360f / 1000f;
        canvas.drawArc(oval, angle, 270f, false, paint);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
