/*
 * A goods group of the menu. Its own goodsTypeName field is separate from TypeBean's typeName, so
 * setting one does not set the other. goodsTypeName is the only field with a getter. id, sort, the
 * times and params are stored but can only be read through serialisation.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods;

import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view.TypeBean;
import com.bribeza.sinkianglife.common.ParamsBean;

/** A goods group of the shop menu, filled from common.ShopGoodsGroupBean. */
public class GroupBean extends TypeBean {
    private int id;
    private int storeId;
    private int userId;
    private String goodsTypeName;
    private int sort;
    private String createTime;
    private String updateTime;
    private ParamsBean params;

    /**
     * Returns this class's field, not TypeBean.getTypeName.
     */
    public String getGoodsTypeName() { return goodsTypeName; }
    public void setId(int id) { this.id = id; }
    public void setStoreId(int storeId) { this.storeId = storeId; }
    public void setUserId(int userId) { this.userId = userId; }
    public void setGoodsTypeName(String goodsTypeName) { this.goodsTypeName = goodsTypeName; }
    public void setSort(int sort) { this.sort = sort; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
    public void setParams(ParamsBean params) { this.params = params; }
}
