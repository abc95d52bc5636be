/*
 * Serializable holder for a payment outcome: a result string, a merchant order id and an Ad.
 * Serializing it also requires the Ad to be serializable whenever ad is set.
 */
package com.bribeza.sinkianglife.pay;

import java.io.Serializable;

public class PayBean implements Serializable {
    private String result;
    private String merOrderId;
    private Ad ad;

    public void setResult(String r) {
        result = r;
    }

    public String getResult() {
        return result;
    }

    public void setMerOrderId(String outTradeNo) {
        merOrderId = outTradeNo;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }
}
