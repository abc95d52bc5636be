/*
 * Read-only holder for one goods group of a store and the goods under it; nothing in the class
 * assigns its fields, so their values are filled reflectively, as the Gson converter used by
 * RetrofitManager does.
 */
package com.bribeza.sinkianglife.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Goods group of a shop with its goods (/api/goods_type/api/list). */
public class ShopGoodsGroupBean {
    private int id;
    private int storeId;
    private int userId;
    private String goodsTypeName;
    private int sort;
    private String createTime;
    private String updateTime;
    private ParamsBean params;
    /**
     * Stays null when the response omits the list, so check it before iterating.
     */
    private List<ShopGoodsBean> storeGoodsLists;

    public int getId() { return id; }
    public int getStoreId() { return storeId; }
    public int getUserId() { return userId; }
    public String getGoodsTypeName() { return goodsTypeName; }
    public int getSort() { return sort; }
    public String getCreateTime() { return createTime; }
    public String getUpdateTime() { return updateTime; }
    public ParamsBean getParams() { return params; }
    public List<ShopGoodsBean> getStoreGoodsLists() { return storeGoodsLists; }
}
