/*
 * Write-only request body: it has setters but no getters, so its values leave only through
 * serialization by field name. The amount and both payment types are strings, and data embeds the
 * card's response as a nested object.
 */
package com.bribeza.sinkianglife.pay;

import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2.ElectricityCardResponse;

/** Body of /payment/elc/orderGenerate; data is the card's arrears answer. */
public class ElectricityRequest {
    private String amount;
    private ElectricityCardResponse data;
    private String payMentType;
    private String payType;

    public void setAmount(String amount) { this.amount = amount; }
    public void setData(ElectricityCardResponse data) { this.data = data; }
    public void setPayMentType(String payMentType) { this.payMentType = payMentType; }
    public void setPayType(String payType) { this.payType = payType; }
}
