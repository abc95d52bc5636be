/*
 * Draws five circles side by side in the empty color, then covers each with the filled color
 * clipped to the part the rating reaches. A rating of 3.4 fills three circles and 40% of the
 * fourth.
 */
package com.bribeza.sinkianglife.Utils.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A five-star rating shown, not edited: setStarRating fills that many stars (halves as a partial star). */
public class MyRatingBar extends View {
    private final Paint on = new Paint(Paint.ANTI_ALIAS_FLAG), off = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This value is not clamped: values below 0 fill nothing and values above 5 fill all five
     * circles.
     */
    private float rating;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        on.setColor(0xFFFFB300);
        off.setColor(0xFFE0E0E0);
    }

    public void setStarRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each slot is a fifth of the width or the full height, whichever is smaller; r is 80% of
        // half the slot, which leaves a 10% gap on each side.
        float size = Math.min(getHeight(), getWidth() / 5f), r = size / 2 * 0.8f;
        for (int i = 0; i < 5; i++) {
            float cx = size * i + size / 2, cy = getHeight() / 2f;
            canvas.drawCircle(cx, cy, r, off);
            // This is the covered share of circle i, from 0 to 1; with rating 3.4, i 3 gives 0.4.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // save and restore stop the clip from carrying over to the next circle.
                canvas.save();
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * fill, cy + r);
                canvas.drawCircle(cx, cy, r, on);
                canvas.restore();
            }
        }
    }
}
