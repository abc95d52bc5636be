/*
 * Holds the order payload that DispatchingFragment fills and then either posts through payZeroShop
 * or passes to PayActivity as an Intent extra, so it and both nested classes implement
 * Serializable. It carries the order-level amounts and ids, an optional coupon given in two forms,
 * and one OrderGoodsListsBean per cart item. All members are plain getters and setters with no
 * checks.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment;

import java.io.Serializable;
import java.util.List;

public class PlaceOrderRequest implements Serializable {

    /**
     * payDiscountMoney : 0
     * payMoney : 30
     * payType : 7
     * storeId : 15
     * storeType : 17
     * orderGoodsLists : [{"goodsId":"15","goodsNum":"1","goodsOriginPrice":30,"goodsRebatePrice":30,"goodsTotalPrice":30}]
     */

    private String payDiscountMoney;
    /**
     * payMoney and payDiscountMoney hold text, not numbers. DispatchingFragment writes them with
     * String.valueOf of finalTotal and finalCoupon.
     */
    private String payMoney;
    /**
     * payType is set to 0 on DispatchingFragment's zero-amount path. Otherwise it keeps the int
     * default unless something sets it later.
     */
    private int payType;
    private int storeId;
    /**
     * DispatchingFragment sets storeType to -1.
     */
    private int storeType;
    private List<OrderGoodsListsBean> orderGoodsLists;


    private String userOrderRemark;//备注

    /**
     * deliveryPrice is a double, unlike the string amounts. It holds the fee returned for the
     * chosen address.
     */
    private double deliveryPrice;//配送费

    /**
     * userAddressId is the id of the chosen AddressBean. DispatchingFragment does not build a
     * request while that id is 0.
     */
    private int userAddressId;//地址ID

    private String takeoutType;//配送方式

    private YhqUseLog yhqUseLog;//优惠券内容

    /**
     * discountId is an Integer, so it remains null when no coupon is chosen. Otherwise it carries
     * the same id as yhqUseLog.scoreAutoId.
     */
    private Integer discountId;// 优惠券ID



    /**
     * DispatchingFragment's delivery flow does not set willTakeTime, so it is null in requests
     * built there.
     */
    private String willTakeTime; //用户自选取货时间

    public String getPayDiscountMoney() {
        return payDiscountMoney;
    }

    public void setPayDiscountMoney(String payDiscountMoney) {
        this.payDiscountMoney = payDiscountMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public List<OrderGoodsListsBean> getOrderGoodsLists() {
        return orderGoodsLists;
    }

    public void setOrderGoodsLists(List<OrderGoodsListsBean> orderGoodsLists) {
        this.orderGoodsLists = orderGoodsLists;
    }



    public String getUserOrderRemark() {
        return userOrderRemark;
    }

    public void setUserOrderRemark(String userOrderRemark) {
        this.userOrderRemark = userOrderRemark;
    }

    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(double deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getTakeoutType() {
        return takeoutType;
    }

    public void setTakeoutType(String takeoutType) {
        this.takeoutType = takeoutType;
    }

    public YhqUseLog getYhqUseLog() {
        return yhqUseLog;
    }

    public void setYhqUseLog(YhqUseLog yhqUseLog) {
        this.yhqUseLog = yhqUseLog;
    }

    public Integer getDiscountId() {
        return discountId;
    }

    public void setDiscountId(Integer discountId) {
        this.discountId = discountId;
    }

    public String getWillTakeTime() {
        return willTakeTime;
    }

    public void setWillTakeTime(String willTakeTime) {
        this.willTakeTime = willTakeTime;
    }

    /**
     * Wraps the user's coupon id in its own object. The yhqUseLog field of the request stays null
     * when no coupon is used.
     */
    public static class YhqUseLog implements Serializable{
        private int scoreAutoId;

        public int getScoreAutoId() {
            return scoreAutoId;
        }

        public void setScoreAutoId(int scoreAutoId) {
            this.scoreAutoId = scoreAutoId;
        }
    }


    /**
     * One cart line whose prices are text produced by LittleUtils.doubleToString. Example: 3 items
     * at rebate 12.5 give a goodsTotalPrice formatted from 37.5.
     */
    public static class OrderGoodsListsBean implements Serializable{
        /**
         * goodsId : 15
         * goodsNum : 1   商品份数
         * goodsOriginPrice : 30   商品单价
         * goodsRebatePrice : 30   商品单价折扣价
         * goodsTotalPrice : 30    商品总价（商品数量 * 折扣价）
         */

        private int goodsId;
        /**
         * goodsNum is copied from GoodsBean.getCount, the same count used in the price sums.
         */
        private int goodsNum;
        private String goodsOriginPrice;
        private String goodsRebatePrice;
        private String goodsTotalPrice;



        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsRebatePrice() {
            return goodsRebatePrice;
        }

        public void setGoodsRebatePrice(String goodsRebatePrice) {
            this.goodsRebatePrice = goodsRebatePrice;
        }

        public String getGoodsOriginPrice() {
            return goodsOriginPrice;
        }

        public void setGoodsOriginPrice(String goodsOriginPrice) {
            this.goodsOriginPrice = goodsOriginPrice;
        }


        public String getGoodsTotalPrice() {
            return goodsTotalPrice;
        }

        public void setGoodsTotalPrice(String goodsTotalPrice) {
            this.goodsTotalPrice = goodsTotalPrice;
        }
    }
}
