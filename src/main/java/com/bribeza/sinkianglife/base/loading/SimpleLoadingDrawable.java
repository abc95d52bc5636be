/*
 * A Drawable that strokes a 270° arc and, while started, turns it 12° every 16 ms through
 * scheduleSelf, redrawing each time. start and stop toggle mRunning. The frame Runnable
 * reschedules itself only while that flag is set, and stop also removes any frame already queued.
 */
package com.bribeza.sinkianglife.base.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 加载中的转圈：一段圆弧，运行时每帧转动
 */
public class SimpleLoadingDrawable extends Drawable implements Animatable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    /**
     * Start angle of the arc in degrees, kept within 0–360 by the modulo.
     */
    private float mAngle;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            // At 12° per frame and 16 ms per frame, one full turn takes 30 frames, about 480 ms.
            mAngle = (mAngle + 12) % 360;
            invalidateSelf();
            // scheduleSelf goes through the host Callback; with no callback set, no further frame
            // runs.
            if (mRunning) scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    };

    public SimpleLoadingDrawable() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        // The 6 px inset matches the stroke width and keeps the stroke inside the bounds.
        r.inset(6, 6);
        canvas.drawArc(r, mAngle, 270, false, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 96;
    }

    @Override
    public int getIntrinsicHeight() {
        return 96;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the arc leaves most pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // This guard stops a second start from queuing a second frame chain, which would double
        // the speed.
        if (!mRunning) {
            mRunning = true;
            scheduleSelf(mFrame, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(mFrame);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }
}
