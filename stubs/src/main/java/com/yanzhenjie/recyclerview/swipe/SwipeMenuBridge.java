// Stand-in for SwipeMenuBridge (library SwipeRecyclerView 1.1.x): which button of which row's menu was clicked.
package com.yanzhenjie.recyclerview.swipe;

import android.widget.PopupWindow;

public class SwipeMenuBridge {
    private final int direction, position, adapterPosition;
    private final PopupWindow menu;

    SwipeMenuBridge(int direction, int position, int adapterPosition, PopupWindow menu) {
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
        this.menu = menu;
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    /**
     * Here closeMenu dismisses a PopupWindow, while the library instead slides the row's open
     * swipe menu shut.
     */
    public void closeMenu() {
        menu.dismiss();
    }
}
