// Stand-in for SwipeMenuItem (library SwipeRecyclerView 1.1.x): one menu button's look.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {
    int background, textColor, textSize, width, height;
    String text;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackground(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * The height is stored but never read; each button fills the row's height instead.
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
