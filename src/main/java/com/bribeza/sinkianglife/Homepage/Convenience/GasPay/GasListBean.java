/*
 * One gas order row: the order id, creation and payment-success times and two amounts are strings,
 * while isPay, isWrite and payType are int codes. There are no setters, and an unset int reads 0,
 * the same as a real 0.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

/** Gas order row of /payment/gas/user/gas/list. */
public class GasListBean {
    private String orderId;
    private String createTime;
    private String paymentAmount;
    private String rechargeAmount;
    private int isPay;
    private int isWrite;
    private int payType;
    private String paySuccessTime;

    public String getOrderId() { return orderId; }
    public String getCreateTime() { return createTime; }
    public String getPaymentAmount() { return paymentAmount; }
    public String getRechargeAmount() { return rechargeAmount; }
    public int getIsPay() { return isPay; }
    public int getIsWrite() { return isWrite; }
    public int getPayType() { return payType; }
    public String getPaySuccessTime() { return paySuccessTime; }
}
