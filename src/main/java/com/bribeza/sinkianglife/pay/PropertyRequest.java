package com.bribeza.sinkianglife.pay;

import java.util.HashMap;
import java.util.Map;

/** A section of CreateOrderBean for the legacy appPay call, sent as its map. */
public class PropertyRequest {
    private final Map<String, Object> mapData = new HashMap<>();

    public Map<String, Object> getMapData() {
        return mapData;
    }
}
