/*
 * Parsed response of the parking payment request; StopCarActivity reads only result, which it
 * hands to the payment calls as payData.
 */
package com.bribeza.sinkianglife.Homepage.car;

public class CarPayBean {
    private String merOrderId;
    private String result;

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
