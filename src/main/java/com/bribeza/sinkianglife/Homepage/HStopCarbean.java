package com.bribeza.sinkianglife.Homepage;

/** Parking system init of /transfer/API/ParkingFee/getPake: what the parking page is opened with. */
public class HStopCarbean {
    private String uid;
    private String appId;
    private String secret;

    public String getUid() { return uid; }
    public String getAppId() { return appId; }
    public String getSecret() { return secret; }
}
