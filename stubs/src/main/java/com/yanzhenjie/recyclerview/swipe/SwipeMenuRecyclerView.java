// Stand-in for SwipeMenuRecyclerView (library SwipeRecyclerView 1.1.x): a sideways swipe on a row opens that side's menu over the row; row and menu clicks reach the listeners.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuClickListener;
    private SwipeItemClickListener itemClickListener;
    private float downX, downY;
    private boolean opened;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuClickListener = listener;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        if (itemClickListener == null) addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                row.setOnClickListener(v -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(v, getChildAdapterPosition(v));
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        itemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return swiped(e) || super.onInterceptTouchEvent(e);
    }

    /** A row that took no touch itself leaves the whole gesture to this view's onTouchEvent. One menu opens a gesture. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return swiped(e) || super.onTouchEvent(e);
    }

    private boolean swiped(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            opened = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && menuCreator != null && !opened) {
            float dx = e.getX() - downX;
            View row = findChildViewUnder(downX, downY);
            // The menu opens in one step once the sideways move passes the touch slop, rather than
            // following the finger as the library's does.
            opened = row != null && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(e.getY() - downY) && openMenu(row, dx < 0 ? RIGHT_DIRECTION : LEFT_DIRECTION);
            return opened;
        }
        return opened;
    }

    /**
     * Unlike the library, where the row slides aside to reveal its menu, this stub lays the
     * buttons over the row's right or left edge in a popup, with no animation, and the row stays
     * in place.
     */
    private boolean openMenu(View row, int direction) {
        int adapterPosition = getChildAdapterPosition(row);
        if (adapterPosition == NO_POSITION) return false;
        SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
        menuCreator.onCreateMenu(left, right, getAdapter().getItemViewType(adapterPosition));
        List<SwipeMenuItem> items = (direction == RIGHT_DIRECTION ? right : left).items;
        if (items.isEmpty()) return false;
        LinearLayout bar = new LinearLayout(getContext());
        PopupWindow menu = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            if (item.textSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            if (item.background != 0) button.setBackgroundResource(item.background);
            SwipeMenuBridge bridge = new SwipeMenuBridge(direction, i, adapterPosition, menu);
            button.setOnClickListener(v -> {
                if (menuClickListener != null) menuClickListener.onItemClick(bridge);
            });
            bar.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bar.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        menu.showAsDropDown(row, direction == RIGHT_DIRECTION ? row.getWidth() - bar.getMeasuredWidth() : 0, -row.getHeight());
        return true;
    }
}
