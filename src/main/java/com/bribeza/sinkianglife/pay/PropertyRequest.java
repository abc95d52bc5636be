package com.bribeza.sinkianglife.pay;

import java.util.Map;

/** The property section of the legacy appPay order body (CreateOrderBean.property), sent as its map. */
public class PropertyRequest {
    private Map<String, Object> mapData;

    public Map<String, Object> getMapData() { return mapData; }
}
