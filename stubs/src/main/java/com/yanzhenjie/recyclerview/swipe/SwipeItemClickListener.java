// Stand-in for SwipeItemClickListener (library SwipeRecyclerView 1.1.x).
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
