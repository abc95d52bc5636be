/*
 * Callback ListController uses to report which type position to select.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view;

public interface ListControllerClickListener {
    void setSelectItem(int position);
}
