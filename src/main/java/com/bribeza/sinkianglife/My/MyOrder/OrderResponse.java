/*
 * Read-only order row with getters only and no setters. OrderShopFragment reads takeoutType to
 * pick the detail screen: 1 opens the dispatching screen, and any other value opens the
 * self-pickup one. It also passes orderId and appPayRequest to that screen as extras. The states,
 * pay type and store id are plain ints, and payMoney is a double.
 */
package com.bribeza.sinkianglife.My.MyOrder;

/** Order row of /api/orders/api/queryUserOrder. */
public class OrderResponse {
    private String orderId;
    private int storeId;
    private String storeName;
    private String storeLogoImages;
    private String createTime;
    private int goodsNum;
    private double payMoney;
    private int payType;
    private int orderStates;
    private int orderPayStates;
    private int storeStates;
    private int takeoutType;
    private String deliveryerId;
    private String appPayRequest;

    public String getOrderId() { return orderId; }
    public int getStoreId() { return storeId; }
    public String getStoreName() { return storeName; }
    public String getStoreLogoImages() { return storeLogoImages; }
    public String getCreateTime() { return createTime; }
    public int getGoodsNum() { return goodsNum; }
    public double getPayMoney() { return payMoney; }
    public int getPayType() { return payType; }
    public int getOrderStates() { return orderStates; }
    public int getOrderPayStates() { return orderPayStates; }
    public int getStoreStates() { return storeStates; }
    public int getTakeoutType() { return takeoutType; }
    public String getDeliveryerId() { return deliveryerId; }
    public String getAppPayRequest() { return appPayRequest; }
}
