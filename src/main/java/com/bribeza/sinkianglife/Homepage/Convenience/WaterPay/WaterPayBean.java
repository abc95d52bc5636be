package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

/** Data of the legacy API/ownerPay/recharge call: the Alipay order string. */
public class WaterPayBean {
    private String payid;

    public String getPayid() { return payid; }
}
