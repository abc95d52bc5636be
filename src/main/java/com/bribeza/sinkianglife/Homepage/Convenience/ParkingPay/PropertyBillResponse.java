/*
 * One property bill: issue and expenditure names, the period, price and unit, money figures as
 * doubles, and the payment number and time. Doubles can drift by rounding when summed, so round
 * before display or comparison.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay;

/** Property bill of /API/pro/bill/list (money in cents); check and expand are screen state. */
public class PropertyBillResponse {
    private String id;
    private String issueName;
    private String expenditureName;
    private String start;
    private String end;
    private String sum;
    private double price;
    private String unit;
    private double originalMoney;
    private double reduction;
    private double reductionMoney;
    /**
     * A boolean read through isPayType, while check and expand use get-style accessors.
     */
    private boolean payType;
    private String payNo;
    private String payTime;
    private double refundMoney;
    /**
     * Not part of the bill data; only setCheck and setExpand change them, and each new instance
     * starts with both false.
     */
    private boolean check;
    private boolean expand;

    public String getId() { return id; }
    public String getIssueName() { return issueName; }
    public String getExpenditureName() { return expenditureName; }
    public String getStart() { return start; }
    public String getEnd() { return end; }
    public String getSum() { return sum; }
    public double getPrice() { return price; }
    public String getUnit() { return unit; }
    public double getOriginalMoney() { return originalMoney; }
    public double getReduction() { return reduction; }
    public double getReductionMoney() { return reductionMoney; }
    public boolean isPayType() { return payType; }
    public String getPayNo() { return payNo; }
    public String getPayTime() { return payTime; }
    public double getRefundMoney() { return refundMoney; }
    public boolean getCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean getExpand() { return expand; }
    public void setExpand(boolean expand) { this.expand = expand; }
}
