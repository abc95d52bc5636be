/*
 * Flow-layout ViewGroup that places its children left to right and starts a new row when the next
 * child, margins included, would pass the available width. onMeasure runs this wrapping over every
 * child to find the widest row and the summed row heights. onLayout repeats it with the final
 * width to position each child. Child layout params must be MarginLayoutParams, since both passes
 * cast to that type, and generateLayoutParams supplies them for children declared in XML.
 */
package com.zendatra.lsfbbasetemplate.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 快速建立一个标签组合控件
 * 功能：
 *  根据子视图的宽度进行换行排列
 */
public class LsfbTagView extends ViewGroup {

    private ListAdapter mAdapter;

    public LsfbTagView(Context context) {
        super(context);
    }

    public LsfbTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by the super call is overwritten by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidht = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int resultWidht = 0;
        int resultheight = 0;

        int lineWdith = 0;
        int lineHeight = 0;

        int childViewCount = getChildCount();

        for (int i = 0 ; i < childViewCount ; i++){
            View childView = getChildAt(i);
            // Children are measured against this view's own specs, so a single child may be as
            // wide as the whole row.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            ViewGroup.MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();

            int realerChildWidht = mlp.leftMargin + mlp.rightMargin + childView.getMeasuredWidth();
            int realerChildHeight = mlp.topMargin + mlp.bottomMargin + childView.getMeasuredHeight();

            // Wrap case: the finished row's width joins the maximum and its height is added before
            // this child starts the next row. Example with width 100 and margin-free widths 40,
            // 40, 30: 40 and 80 fit, 80 + 30 > 100 wraps, so resultWidht becomes 80 and the new
            // row holds 30.
            if (lineWdith + realerChildWidht > sizeWidth){
                resultWidht = Math.max(resultWidht, Math.max(lineWdith, realerChildWidht));
                resultheight += lineHeight;

                lineWdith = realerChildWidht;
                lineHeight = realerChildHeight;
            }else {
                lineWdith += realerChildWidht;
                lineHeight = Math.max(lineHeight, realerChildHeight);
            }

            // The last row is never closed by a wrap, so its height and width are added here; with
            // no children the loop never runs and both results stay 0.
            if (i == childViewCount -1){
                resultheight += lineHeight;
                resultWidht = Math.max(resultWidht, Math.max(realerChildWidht, lineWdith));
            }
        }

        // An EXACTLY spec keeps the given size; AT_MOST and UNSPECIFIED use the computed flow
        // size.
        setMeasuredDimension(modeWidht == MeasureSpec.EXACTLY ? sizeWidth : resultWidht, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : resultheight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width settled by measurement, so rows break where onMeasure broke them when the
        // view was measured at this width.
        int flowWidth = getWidth();

        int childLeft = 0;
        int childTop = 0;
        int lineHeight = 0;

        for (int i = 0 ; i < this.getChildCount(); i++){

            View childView = this.getChildAt(i);
            // GONE children take no room in this pass.
            if (childView.getVisibility() == GONE){
                continue;
            }
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();

            // 当前行放不下时换行
            if (mlp.leftMargin + childLeft + childWidth + mlp.rightMargin > flowWidth){
                // The next row begins below the tallest child of the finished row, vertical
                // margins included.
                childTop += lineHeight;
                lineHeight = 0;
                // The new row restarts at the left edge with no height yet.
                childLeft = 0 ;
            }
            // The child's box sits inside its margins; its right and bottom edges come from the
            // measured size.
            int left = mlp.leftMargin + childLeft;
            int top = mlp.topMargin + childTop;
            int right = mlp.leftMargin + childLeft + childWidth;
            int botoom = mlp.topMargin + childTop + childHeight;
            childView.layout(left, top, right, botoom);

            // Advance by the whole margin box, so the next child's left margin starts after this
            // child's right margin.
            childLeft += (mlp.leftMargin + childWidth + mlp.rightMargin);
            lineHeight = Math.max(lineHeight, mlp.topMargin + childHeight + mlp.bottomMargin);
        }

    }
}
