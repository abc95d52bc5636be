/*
 * A FrameLayout whose background is a white GradientDrawable with corners rounded by 8 dp.
 */
package com.bribeza.sinkianglife.Utils.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The cart dialog's bubble: a container drawn as a rounded white card. */
public class BubbleLayout extends FrameLayout {

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFFFFFF);
        // The radius is in pixels, so 8 is scaled by display density; at density 3 the corners get
        // 24 px.
        shape.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(shape);
    }
}
