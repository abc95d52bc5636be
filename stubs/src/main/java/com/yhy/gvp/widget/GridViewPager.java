// Stand-in for GridViewPager (library GridViewPager): a ViewPager whose pages show the adapter's items in a grid of 2 rows by 4.
package com.yhy.gvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yhy.gvp.adapter.GVPAdapter;

public class GridViewPager extends ViewPager {
    /**
     * This stub always lays pages out as 2 rows by 4 columns, where the library lets the layout
     * set the row and column counts.
     */
    private static final int ROWS = 2, COLUMNS = 4, PAGE_SIZE = ROWS * COLUMNS;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGVPAdapter(GVPAdapter<?> adapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (adapter.getCount() + PAGE_SIZE - 1) / PAGE_SIZE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                LinearLayout grid = new LinearLayout(getContext());
                grid.setOrientation(LinearLayout.VERTICAL);
                for (int r = 0; r < ROWS; r++) {
                    LinearLayout row = new LinearLayout(getContext());
                    grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                    for (int c = 0; c < COLUMNS; c++) {
                        int i = page * PAGE_SIZE + r * COLUMNS + c;
                        View cell = i < adapter.getCount() ? adapter.getItemView(row, i) : new View(getContext());
                        row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    }
                }
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
