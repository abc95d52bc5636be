package com.bribeza.sinkianglife.pay;

/** Data of /api/car/queryone: remark "1" when paid. */
public class ParkPayResultResponse {
    private String remark;

    public String getRemark() { return remark; }
}
