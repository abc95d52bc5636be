/*
 * Draws 27 labels, A to Z and then #, in equal-height cells down the view, and maps a touch's
 * vertical position to the cell under it. The listener hears a letter only when the touched cell
 * changes. Lifting or cancelling the touch resets that tracking, so the same letter can be
 * reported again.
 */
package com.bribeza.sinkianglife.Utils.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z side index: touching or sliding over a letter reports it to the listener.
 */
public class FancyIndexer extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String letter);
    }

    private OnTouchLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the last reported cell, or -1 when no touch is in progress.
     */
    private int touched = -1;

    public FancyIndexer(Context context) {
        this(context, null);
    }

    public FancyIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits three quarters of the way down each cell; with a 270 px height
            // each cell is 10 px, so B is drawn at y 17.5.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // y divided by the height is the fraction of the strip, and times 27 it gives the cell; y
        // 135 of 270 gives 13, which is N. Indexes outside 0–26 from dragging past the view are
        // ignored.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        if (i >= 0 && i < LETTERS.length && i != touched) {
            touched = i;
            if (listener != null) listener.onTouchLetterChanged(LETTERS[i]);
        }
        // Returning true for every event keeps MOVE events arriving after DOWN.
        return true;
    }
}
