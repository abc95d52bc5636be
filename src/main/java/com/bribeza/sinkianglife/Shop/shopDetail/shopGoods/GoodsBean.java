/*
 * A menu good that also carries ClassifyBean's type name and cart count, so it can travel between
 * screens as a Parcelable. writeToParcel writes the two inherited values first, then the own
 * fields in a fixed order. The private Parcel constructor reads them back in that same order, and
 * CREATOR is how Android reaches that constructor. params is left out of the parcel, so a copy
 * read back has params null.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods;

import android.os.Parcel;
import android.os.Parcelable;

import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view.ClassifyBean;
import com.bribeza.sinkianglife.common.ParamsBean;

/** A good of the shop menu with its cart count, filled from common.ShopGoodsBean; the cart goes to the confirm screen as a Parcelable list. */
public class GoodsBean extends ClassifyBean implements Parcelable {
    private int id;
    private int storeId;
    private int userId;
    private String goodsName;
    private String goodsLogo;
    private String goodsImages;
    private String goodsDescription;
    private String goodsSpecification;
    private double goodsOriginPrice;
    private double goodsRebatePrice;
    private int goodsStates;
    private int goodsType;
    private String typeName;
    private String createTime;
    private String updateTime;
    /**
     * Not written to or read from the parcel.
     */
    private ParamsBean params;

    /**
     * Used when the fields are set one by one. The Parcel constructor is private and can only be
     * reached through CREATOR.
     */
    public GoodsBean() { }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getStoreId() { return storeId; }
    public void setStoreId(int storeId) { this.storeId = storeId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsLogo() { return goodsLogo; }
    public void setGoodsLogo(String goodsLogo) { this.goodsLogo = goodsLogo; }
    public void setGoodsImages(String goodsImages) { this.goodsImages = goodsImages; }
    public void setGoodsDescription(String goodsDescription) { this.goodsDescription = goodsDescription; }
    public String getGoodsSpecification() { return goodsSpecification; }
    public void setGoodsSpecification(String goodsSpecification) { this.goodsSpecification = goodsSpecification; }
    public double getGoodsOriginPrice() { return goodsOriginPrice; }
    public void setGoodsOriginPrice(double goodsOriginPrice) { this.goodsOriginPrice = goodsOriginPrice; }
    public double getGoodsRebatePrice() { return goodsRebatePrice; }
    public void setGoodsRebatePrice(double goodsRebatePrice) { this.goodsRebatePrice = goodsRebatePrice; }
    public void setGoodsStates(int goodsStates) { this.goodsStates = goodsStates; }
    public void setGoodsType(int goodsType) { this.goodsType = goodsType; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
    public void setParams(ParamsBean params) { this.params = params; }

    /**
     * Parcel reads are positional, so this order must match writeToParcel exactly. Adding a field
     * to only one side shifts every value after it, for example a double being read where an int
     * was written.
     */
    private GoodsBean(Parcel in) {
        // The inherited fields are private to ClassifyBean, so they go through its setters and
        // come first.
        setGoodsTypeName(in.readString());
        setCount(in.readInt());
        // userId has no getter, but it still takes part in the parcel.
        id = in.readInt(); storeId = in.readInt(); userId = in.readInt();
        goodsName = in.readString(); goodsLogo = in.readString(); goodsImages = in.readString();
        goodsDescription = in.readString(); goodsSpecification = in.readString();
        goodsOriginPrice = in.readDouble(); goodsRebatePrice = in.readDouble();
        goodsStates = in.readInt(); goodsType = in.readInt();
        typeName = in.readString(); createTime = in.readString(); updateTime = in.readString();
    }

    /**
     * 0 because nothing here holds a file descriptor.
     */
    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: type name and count first, then id, storeId,
        // userId and the rest.
        dest.writeString(getGoodsTypeName());
        dest.writeInt(getCount());
        dest.writeInt(id); dest.writeInt(storeId); dest.writeInt(userId);
        dest.writeString(goodsName); dest.writeString(goodsLogo); dest.writeString(goodsImages);
        dest.writeString(goodsDescription); dest.writeString(goodsSpecification);
        dest.writeDouble(goodsOriginPrice); dest.writeDouble(goodsRebatePrice);
        dest.writeInt(goodsStates); dest.writeInt(goodsType);
        dest.writeString(typeName); dest.writeString(createTime); dest.writeString(updateTime);
    }

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds the object, so it must
     * stay public, static and named this way.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override public GoodsBean createFromParcel(Parcel in) { return new GoodsBean(in); }
        // Used when a whole array of goods is read from a parcel.
        @Override public GoodsBean[] newArray(int size) { return new GoodsBean[size]; }
    };
}
