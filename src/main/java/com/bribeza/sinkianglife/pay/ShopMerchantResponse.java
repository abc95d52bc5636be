package com.bribeza.sinkianglife.pay;

/** Data of generateOrder: order id, SDK pay data and the advert. */
public class ShopMerchantResponse {
    private String orderId;
    private String appPayRequest;
    private Ad ad;

    public String getOrderId() { return orderId; }
    public String getAppPayRequest() { return appPayRequest; }
    public Ad getAd() { return ad; }
}
