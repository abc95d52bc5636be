package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard;

/** Body of the gas card query and add calls. */
public class GasNameBeanRequest {
    private String cardNumber;
    private String cardType;

    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public void setCardType(String cardType) { this.cardType = cardType; }
}
