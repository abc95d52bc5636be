/*
 * Draws section headers by adapter position. getItemOffsets leaves a header-high gap above each
 * item that starts a new type. onDraw paints that type's header in the gap. onDrawOver paints the
 * header of the first visible item's type pinned at the top. All three ask the listener for the
 * type name of a position, and an item starts a type when its name differs from the previous
 * item's.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Section headers over the goods list: the first item of each type gets its type name above it, and the current type's header sticks to the top. */
public class SuspendItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gives the type name for an adapter position, and through setLeft the left text inset in dp.
     */
    private final ClassifyListener listener;
    /**
     * 30 dp in pixels: at density 3 this is 90 px.
     */
    private final int height;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public SuspendItemDecoration(ClassifyListener listener, Context context) {
        this.listener = listener;
        density = context.getResources().getDisplayMetrics().density;
        height = (int) (30 * density);
        background.setColor(0xFFF5F5F5);
        text.setColor(0xFF666666);
        // 13 sp scaled by scaledDensity, so the text follows the system font size.
        text.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Position 0 always starts a type. A null name never does, so it gets no gap and no header.
     */
    private boolean isFirstOfType(int position) {
        if (position == 0) return true;
        String name = listener.getClassifyName(position);
        return name != null && !name.equals(listener.getClassifyName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This gap is the space that onDraw paints the header into.
        if (position != RecyclerView.NO_POSITION && isFirstOfType(position)) outRect.top = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isFirstOfType(position)) {
                // Painted in the gap above the child: its top minus the header height.
                drawHeader(c, parent, listener.getClassifyName(position), child.getTop() - height);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no children there is nothing to pin.
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) return;
        // 0 keeps the header pinned at the very top.
        int top = 0;
        // The next type's header pushes the sticky one up as it arrives.
        if (position + 1 < state.getItemCount() && isFirstOfType(position + 1) && first.getBottom() < height) {
            // For example, with height 90 px and a first item whose bottom is at 50 px, top is
            // -40, so the header slides up as the next one arrives.
            top = first.getBottom() - height;
        }
        // Drawn in onDrawOver, so it sits above the items and the headers from onDraw.
        drawHeader(c, parent, listener.getClassifyName(position), top);
    }

    private void drawHeader(Canvas c, RecyclerView parent, String name, int top) {
        // The background spans the width inside the list's left and right padding.
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, background);
        if (name != null) {
            // ascent is negative, so this centres the text vertically. With ascent -30 and descent
            // 8 the baseline lands 11 px below the middle. The x offset is setLeft() in dp times
            // density.
            c.drawText(name, parent.getPaddingLeft() + listener.setLeft() * density, top + height / 2f - (text.descent() + text.ascent()) / 2, text);
        }
    }
}
