package com.bribeza.sinkianglife.pay;

/** Data of /payment/elc/orderGenerate: the SDK pay data (result) and merOrderId of the order. */
public class ElectricityPlaceOrderResponse extends PayBean {
}
