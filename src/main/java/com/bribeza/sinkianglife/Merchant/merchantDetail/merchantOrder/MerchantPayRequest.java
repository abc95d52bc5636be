/*
 * Gathers a merchant order through setters only: store details, goods lines, amounts, an optional
 * coupon log and discount, and the pay type. It and its goods line class are Serializable, so the
 * whole object serializes when every field's type does.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.merchantOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment.PlaceOrderRequest;

import java.io.Serializable;
import java.util.List;

/** Body of generateOrder for a merchant (on-site) order. */
public class MerchantPayRequest implements Serializable {
    private int storeId;
    private int storeType;
    private String storeLat;
    private String storeLng;
    private String takeoutType;
    private List<OrderGoodsListsBean> orderGoodsLists;
    /**
     * Amounts travel as Strings, so their formatting is left to the caller.
     */
    private String payMoney;
    private String payDiscountMoney;
    /**
     * Reuses PlaceOrderRequest's coupon log type, so serializing this object also needs that type
     * to be Serializable.
     */
    private PlaceOrderRequest.YhqUseLog yhqUseLog;
    /**
     * Integer, so "no discount" can stay null while the int fields default to 0.
     */
    private Integer discountId;
    private int payType;

    public void setStoreId(int storeId) { this.storeId = storeId; }
    public void setStoreType(int storeType) { this.storeType = storeType; }
    public void setStoreLat(String storeLat) { this.storeLat = storeLat; }
    public void setStoreLng(String storeLng) { this.storeLng = storeLng; }
    public void setTakeoutType(String takeoutType) { this.takeoutType = takeoutType; }
    public void setOrderGoodsLists(List<OrderGoodsListsBean> orderGoodsLists) { this.orderGoodsLists = orderGoodsLists; }
    public void setPayMoney(String payMoney) { this.payMoney = payMoney; }
    public void setPayDiscountMoney(String payDiscountMoney) { this.payDiscountMoney = payDiscountMoney; }
    public void setYhqUseLog(PlaceOrderRequest.YhqUseLog yhqUseLog) { this.yhqUseLog = yhqUseLog; }
    public void setDiscountId(Integer discountId) { this.discountId = discountId; }
    public void setPayType(int payType) { this.payType = payType; }

    public static class OrderGoodsListsBean implements Serializable {
        private int goodsId;
        private int goodsNum;
        private String goodsContent;
        /**
         * A String here, though GoodsListBean keeps its price of the same name as a double.
         */
        private String goodsRebatePrice;

        public void setGoodsId(int goodsId) { this.goodsId = goodsId; }
        public void setGoodsNum(int goodsNum) { this.goodsNum = goodsNum; }
        public void setGoodsContent(String goodsContent) { this.goodsContent = goodsContent; }
        public void setGoodsRebatePrice(String goodsRebatePrice) { this.goodsRebatePrice = goodsRebatePrice; }
    }
}
