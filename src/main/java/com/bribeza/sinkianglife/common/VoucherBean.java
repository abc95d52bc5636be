/*
 * Serializable, getter-only voucher row; the amount is a double, and the expiry time is kept as
 * the received string without parsing.
 */
package com.bribeza.sinkianglife.common;

import java.io.Serializable;

/** Unused voucher of /api/yas/api/getUserYhq. */
public class VoucherBean implements Serializable {
    private int id;
    private String scoreName;
    private double scoreAmount;
    private String scoreInvalidTime;

    public int getId() { return id; }
    public String getScoreName() { return scoreName; }
    public double getScoreAmount() { return scoreAmount; }
    public String getScoreInvalidTime() { return scoreInvalidTime; }
}
