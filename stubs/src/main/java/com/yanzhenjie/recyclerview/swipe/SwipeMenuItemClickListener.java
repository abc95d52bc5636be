// Stand-in for SwipeMenuItemClickListener (library SwipeRecyclerView 1.1.x).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
