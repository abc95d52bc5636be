package com.bribeza.sinkianglife.Merchant.merchantDetail.discounts;

/** Store activity row of /api/storeActivity/api/list. */
public class MerchantActivityResponse {
    private String activityContent;

    public String getActivityContent() { return activityContent; }
}
