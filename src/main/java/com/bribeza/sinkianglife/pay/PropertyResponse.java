package com.bribeza.sinkianglife.pay;

/** Data of /payment/pro/pay: SDK pay data and order id. */
public class PropertyResponse {
    private String merOrderId;
    private String result;

    public String getMerOrderId() { return merOrderId; }
    public String getResult() { return result; }
}
