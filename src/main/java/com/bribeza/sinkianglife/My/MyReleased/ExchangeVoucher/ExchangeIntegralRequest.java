/*
 * Write-only body that carries only the id of the score item to exchange.
 */
package com.bribeza.sinkianglife.My.MyReleased.ExchangeVoucher;

/** Body of /api/yas/api/exchangeUserScore. */
public class ExchangeIntegralRequest {
    private int scoreId;

    public void setScoreId(int scoreId) { this.scoreId = scoreId; }
}
