/*
 * One gas purchase: money as a float, paytype and isUse as int codes, and num, orderid and time as
 * strings. Float money may print extra rounding digits unless formatted.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.bill.gas;

/** One gas purchase of the legacy bill detail call. */
public class GasBillBean {
    private float money;
    private int paytype;
    private int isUse;
    private String num;
    private String orderid;
    private String time;

    public float getMoney() { return money; }
    public int getPaytype() { return paytype; }
    public int getIsUse() { return isUse; }
    public String getNum() { return num; }
    public String getOrderid() { return orderid; }
    public String getTime() { return time; }
}
