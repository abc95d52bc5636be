/*
 * A read-only goods record: store and owner ids, name, images, description, specification, two
 * prices, state and type codes, timestamps and a ParamsBean.
 */
package com.bribeza.sinkianglife.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Goods of a shop goods group. */
public class ShopGoodsBean {
    private int id;
    private int storeId;
    private int userId;
    private String goodsName;
    private String goodsLogo;
    /**
     * goodsImages is a single String, separate from goodsLogo, not a list.
     */
    private String goodsImages;
    private String goodsDescription;
    private String goodsSpecification;
    /**
     * Both prices are doubles; this class does not decide which of goodsOriginPrice and
     * goodsRebatePrice applies.
     */
    private double goodsOriginPrice;
    private double goodsRebatePrice;
    private int goodsStates;
    private int goodsType;
    private String typeName;
    private String createTime;
    private String updateTime;
    /**
     * ParamsBean has no fields, so this only records whether a params object was present.
     */
    private ParamsBean params;

    public int getId() { return id; }
    public int getStoreId() { return storeId; }
    public int getUserId() { return userId; }
    public String getGoodsName() { return goodsName; }
    public String getGoodsLogo() { return goodsLogo; }
    public String getGoodsImages() { return goodsImages; }
    public String getGoodsDescription() { return goodsDescription; }
    public String getGoodsSpecification() { return goodsSpecification; }
    public double getGoodsOriginPrice() { return goodsOriginPrice; }
    public double getGoodsRebatePrice() { return goodsRebatePrice; }
    public int getGoodsStates() { return goodsStates; }
    public int getGoodsType() { return goodsType; }
    public String getTypeName() { return typeName; }
    public String getCreateTime() { return createTime; }
    public String getUpdateTime() { return updateTime; }
    /**
     * Returns null when no params object was set.
     */
    public ParamsBean getParams() { return params; }
}
