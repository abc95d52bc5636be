package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayRequest2;

/** Body of /payment/gas/orderGenerate: the water order body plus card type and gas volume. */
public class GasPlaceOrderRequest extends WaterPayRequest2 {
    private String cardType;
    private String rechargeAmount;

    public void setCardType(String cardType) { this.cardType = cardType; }
    public void setRechargeAmount(String rechargeAmount) { this.rechargeAmount = rechargeAmount; }
}
