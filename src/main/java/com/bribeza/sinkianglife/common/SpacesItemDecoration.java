/*
 * Gives every RecyclerView item the same gap below it, and the first item an equal gap above it.
 */
package com.bribeza.sinkianglife.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：每项下方留 space 像素，第一项上方也留
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // Only adapter position 0 matches. With space 8, the first item gets 8 above and 8 below
        // and every other item 8 below, so every gap is 8.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
