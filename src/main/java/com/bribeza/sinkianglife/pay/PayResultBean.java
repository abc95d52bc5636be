package com.bribeza.sinkianglife.pay;

/** Answer of the legacy pay-result queries: result "1" paid, "0" not paid. */
public class PayResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
