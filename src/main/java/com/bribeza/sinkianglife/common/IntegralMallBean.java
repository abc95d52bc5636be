/*
 * A read-only record pairing a voucher's name, price and validity time with the points needed to
 * exchange for it.
 */
package com.bribeza.sinkianglife.common;

/** Voucher offered for points (/api/yas/api/getScoreStoreList). */
public class IntegralMallBean {
    private int id;
    private String storeName;
    /**
     * The price is held as text, not a number.
     */
    private String storePrice;
    private int exchangeScore;
    private String effectiveTime;

    public int getId() { return id; }
    public String getStoreName() { return storeName; }
    public String getStorePrice() { return storePrice; }
    public int getExchangeScore() { return exchangeScore; }
    public String getEffectiveTime() { return effectiveTime; }
}
