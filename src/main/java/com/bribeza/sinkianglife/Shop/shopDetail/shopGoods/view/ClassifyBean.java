package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view;

/** Item of the right-hand list of ListController and of CountOperationView: its type name and its count. */
public class ClassifyBean {
    private String goodsTypeName;
    private int count;

    public String getGoodsTypeName() { return goodsTypeName; }
    public void setGoodsTypeName(String goodsTypeName) { this.goodsTypeName = goodsTypeName; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
