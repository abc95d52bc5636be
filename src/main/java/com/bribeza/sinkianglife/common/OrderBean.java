package com.bribeza.sinkianglife.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Order detail of /api/orders/api/info. */
public class OrderBean {
    /**
     * Held as a String, not a number.
     */
    private String orderId;
    private int storeId;
    private String storeName;
    private String storePhone;
    private String storeAddress;
    private int storeType;
    /**
     * storeStates, orderStates and orderPayStates are plain int codes; no meanings for them are
     * defined in this class.
     */
    private int storeStates;
    private String createTime;
    private int orderStates;
    private int orderPayStates;
    /**
     * payType is text, unlike the int state codes.
     */
    private String payType;
    /**
     * Money amounts are doubles, so adding 0.1 and 0.2 yields 0.30000000000000004 rather than 0.3.
     */
    private double payMoney;
    private double payOriginalPrice;
    private double payDiscountMoney;
    private double deliveryPrice;
    private double scoreAmount;
    private int takeoutType;
    private String willTakeTime;
    private String consumerCode;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private String userAccount;
    private String userOrderRemark;
    private int isAppraisal;
    /**
     * deliveryerId is a String, while storeId is an int.
     */
    private String deliveryerId;
    private String deliveryerName;
    private String deliveryerPhone;
    /**
     * deliveryerStar is a String, unlike EvaluateBean's float star, so it must be parsed before
     * numeric use.
     */
    private String deliveryerStar;
    /**
     * Null unless set; getOrderPackage returns the field without any check.
     */
    private OrderPackageBean orderPackage;
    private List<OrderGoodsBean> orderGoodsLists;

    public String getOrderId() { return orderId; }
    public int getStoreId() { return storeId; }
    public String getStoreName() { return storeName; }
    public String getStorePhone() { return storePhone; }
    public String getStoreAddress() { return storeAddress; }
    public int getStoreType() { return storeType; }
    public int getStoreStates() { return storeStates; }
    public String getCreateTime() { return createTime; }
    public int getOrderStates() { return orderStates; }
    public int getOrderPayStates() { return orderPayStates; }
    public String getPayType() { return payType; }
    public double getPayMoney() { return payMoney; }
    public double getPayOriginalPrice() { return payOriginalPrice; }
    public double getPayDiscountMoney() { return payDiscountMoney; }
    public double getDeliveryPrice() { return deliveryPrice; }
    public double getScoreAmount() { return scoreAmount; }
    public int getTakeoutType() { return takeoutType; }
    public String getWillTakeTime() { return willTakeTime; }
    public String getConsumerCode() { return consumerCode; }
    public String getReceiverName() { return receiverName; }
    public String getReceiverPhone() { return receiverPhone; }
    public String getReceiverAddress() { return receiverAddress; }
    public String getUserAccount() { return userAccount; }
    public String getUserOrderRemark() { return userOrderRemark; }
    public int getIsAppraisal() { return isAppraisal; }
    public String getDeliveryerId() { return deliveryerId; }
    public String getDeliveryerName() { return deliveryerName; }
    public String getDeliveryerPhone() { return deliveryerPhone; }
    public String getDeliveryerStar() { return deliveryerStar; }
    public OrderPackageBean getOrderPackage() { return orderPackage; }
    /**
     * Returns the stored list itself, not a copy.
     */
    public List<OrderGoodsBean> getOrderGoodsLists() { return orderGoodsLists; }

    /**
     * A nested group of goods with its own creation time. Goods can therefore appear here and in
     * orderGoodsLists. Because the class is static, it holds no reference to an OrderBean.
     */
    public static class OrderPackageBean {
        private String createTime;
        private List<OrderGoodsBean> list;

        public String getCreateTime() { return createTime; }
        public List<OrderGoodsBean> getList() { return list; }
    }
}
