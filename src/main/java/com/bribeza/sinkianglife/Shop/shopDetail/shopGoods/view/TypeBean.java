package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view;

/** Item of the left-hand (type) list of ListController. */
public class TypeBean {
    private String typeName;

    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
}
