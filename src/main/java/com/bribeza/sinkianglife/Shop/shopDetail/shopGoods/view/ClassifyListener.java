/*
 * Supplies a header name for an item position and a left value.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view;

public interface ClassifyListener {
    int setLeft();
    String getClassifyName(int position);
}
