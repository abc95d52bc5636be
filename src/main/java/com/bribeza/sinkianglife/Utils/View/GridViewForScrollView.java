/*
 * A GridView that measures with a huge AT_MOST height, so it reports the height of all its rows
 * instead of scrolling inside its parent.
 */
package com.bribeza.sinkianglife.Utils.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 中的 GridView：展开全部行
 */
public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
        // and a full Integer.MAX_VALUE would overflow the size field.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
