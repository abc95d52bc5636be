/*
 * Order request body filled through setters, all values as strings; GasPlaceOrderRequest extends
 * it, so a change here also changes the gas order body.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

/** Body of /payment/water/orderGenerate. */
public class WaterPayRequest2 {
    private String amount;
    private String cardNumber;
    private String payMentType;
    private String payType;

    public void setAmount(String amount) { this.amount = amount; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public void setPayMentType(String payMentType) { this.payMentType = payMentType; }
    public void setPayType(String payType) { this.payType = payType; }
}
