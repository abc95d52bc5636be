/*
 * Callback for a click on an item, passing the clicked view and its position.
 */
package com.bribeza.sinkianglife.common;

import android.view.View;

public interface CommonClickListener {
    void onClick(View view,  int position);
}
