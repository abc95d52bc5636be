/*
 * A five-star bar that asks for 18 dp per star, draws each star as a ten-point path and turns the
 * touch x position into a mark. setStarMark is the single path for every change, whether from code
 * or from touch. It applies the whole-star and minimum rules, clamps the mark to 0–5, tells the
 * listener and redraws. Flags changed later do not reshape a mark already stored.
 */
package com.bribeza.sinkianglife.Utils.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：显示分数，可触摸打分
 */
public class StarBar extends View {

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * The current mark, kept between 0 and 5 by setStarMark.
     */
    private float starMark;
    private boolean integerMark;
    private boolean fridomStar = true;
    private boolean canTouch = true;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        // Rounds up, so 2.1 becomes 3; this runs before the minimum check.
        if (integerMark) mark = (float) Math.ceil(mark);
        // With fridomStar false, even a mark of 0 becomes 1.
        if (!fridomStar) mark = Math.max(mark, 1);
        starMark = Math.max(0, Math.min(COUNT, mark));
        // The listener is called on every set, including each touch MOVE, even when the value has
        // not changed.
        if (onStarChangeListener != null) onStarChangeListener.onStarChange(starMark);
        invalidate();
    }

    /** 只取整星 */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /** false：至少一星 */
    public void setFridomStar(boolean fridomStar) {
        this.fridomStar = fridomStar;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        // resolveSize lets an exact or smaller parent size override the 5 x 18 dp width plus
        // padding.
        setMeasuredDimension(resolveSize(size * COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would divide by zero below. Returning false here also leaves the touch to
        // the parent.
        if (!canTouch || getWidth() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The mark is x / width * 5, so a touch at x 150 of 300 gives 2.5 before the rounding
            // rules.
            setStarMark(event.getX() * COUNT / getWidth());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stars are laid out from the left edge, ignoring padding; size is the smaller of a fifth
        // of the width and the height.
        float size = Math.min(getWidth() / (float) COUNT, getHeight());
        for (int i = 0; i < COUNT; i++) {
            star.reset();
            float cx = size * i + size / 2, cy = size / 2, r = size * 0.45f;
            for (int p = 0; p < 10; p++) {
                // Ten points 36° apart, starting straight up; even points sit at radius r and odd
                // points at 45% of r to form the inner corners.
                double a = Math.PI / 5 * p - Math.PI / 2;
                float rr = p % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            // A star is lit when its index is below the mark, so 2.5 lights stars 0, 1 and 2 and a
            // partial mark lights the whole next star.
            paint.setColor(i < starMark ? Color.parseColor("#FFB300") : Color.parseColor("#E0E0E0"));
            canvas.drawPath(star, paint);
        }
    }
}
