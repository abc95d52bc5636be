package com.bribeza.sinkianglife.pay;

import java.util.Map;

/** The water section of the legacy appPay order body (CreateOrderBean.waterPayTO), sent as its map. */
public class WaterPayRequest {
    private Map<String, Object> mapData;

    public Map<String, Object> getMapData() { return mapData; }
}
