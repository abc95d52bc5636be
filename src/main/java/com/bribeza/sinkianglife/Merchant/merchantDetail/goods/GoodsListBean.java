/*
 * Holds one merchant good and can be flattened into a Parcel. writeToParcel writes the fields in a
 * fixed order, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.goods;

import android.os.Parcel;
import android.os.Parcelable;

/** Merchant goods row of /api/store_goods/api/list; handed to the order screen as a Parcelable. */
public class GoodsListBean implements Parcelable {
    private int id;
    private int storeId;
    private String goodsName;
    private String goodsLogo;
    private String goodsContent;
    private String goodsDescription;
    private double goodsOriginPrice;
    private double goodsRebatePrice;

    public int getId() { return id; }
    public int getStoreId() { return storeId; }
    public String getGoodsName() { return goodsName; }
    public String getGoodsLogo() { return goodsLogo; }
    public String getGoodsContent() { return goodsContent; }
    public String getGoodsDescription() { return goodsDescription; }
    public double getGoodsOriginPrice() { return goodsOriginPrice; }
    public double getGoodsRebatePrice() { return goodsRebatePrice; }

    /**
     * No-argument constructor; fields start at 0 and null.
     */
    public GoodsListBean() { }

    /**
     * Reads two ints, four strings and two doubles in writeToParcel's exact order. A field added
     * to one side without the same slot on the other shifts every later read.
     */
    private GoodsListBean(Parcel in) { id = in.readInt(); storeId = in.readInt(); goodsName = in.readString(); goodsLogo = in.readString(); goodsContent = in.readString(); goodsDescription = in.readString(); goodsOriginPrice = in.readDouble(); goodsRebatePrice = in.readDouble(); }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(id); dest.writeInt(storeId); dest.writeString(goodsName); dest.writeString(goodsLogo); dest.writeString(goodsContent); dest.writeString(goodsDescription); dest.writeDouble(goodsOriginPrice); dest.writeDouble(goodsRebatePrice); }

    public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
        @Override public GoodsListBean createFromParcel(Parcel in) { return new GoodsListBean(in); }
        // Builds an array of nulls of the given size for the framework to fill.
        @Override public GoodsListBean[] newArray(int size) { return new GoodsListBean[size]; }
    };
}
