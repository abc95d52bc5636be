package com.bribeza.sinkianglife.pay;

/** Data of /api/car/pay; the pay data comes in the envelope's msg and payId. */
public class ParkPayResponse {
}
