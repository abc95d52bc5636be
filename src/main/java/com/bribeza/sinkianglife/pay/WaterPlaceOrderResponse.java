package com.bribeza.sinkianglife.pay;

/** Data of /payment/water/orderGenerate: the SDK pay data (result) and merOrderId of the order. */
public class WaterPlaceOrderResponse extends PayBean {
}
