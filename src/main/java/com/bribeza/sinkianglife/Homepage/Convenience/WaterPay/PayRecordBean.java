/*
 * One payment record row shared by water and electricity order lists: order and card ids, client
 * name, units and address, times, and a string amount, with isPay and payType as int codes. There
 * are no setters; unset ints read 0 and unset strings read null.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

/** Payment record row of the water and electricity order lists. */
public class PayRecordBean {
    private String orderId;
    private String createTime;
    private String paymentAmount;
    private int isPay;
    private int payType;
    private String paySuccessTime;
    private String cardId;
    private String clientName;
    private String units;
    private String userAddress;

    public String getOrderId() { return orderId; }
    public String getCreateTime() { return createTime; }
    public String getPaymentAmount() { return paymentAmount; }
    public int getIsPay() { return isPay; }
    public int getPayType() { return payType; }
    public String getPaySuccessTime() { return paySuccessTime; }
    public String getCardId() { return cardId; }
    public String getClientName() { return clientName; }
    public String getUnits() { return units; }
    public String getUserAddress() { return userAddress; }
}
