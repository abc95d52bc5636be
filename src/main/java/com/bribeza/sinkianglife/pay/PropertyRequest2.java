/*
 * Write-only request body built through setters. houseid and payType are ints, so an unset one is
 * still sent as 0, while an unset String stays null and default Gson leaves it out. Being
 * Serializable, it can also be passed between screens.
 */
package com.bribeza.sinkianglife.pay;

import java.io.Serializable;

/** Body of /payment/pro/pay: bills is the comma list of bill ids, money in yuan. */
public class PropertyRequest2 implements Serializable {
    private String money;
    private String bills;
    private String address;
    private String userName;
    private int houseid;
    private int payType;

    public void setMoney(String money) { this.money = money; }
    public void setBills(String bills) { this.bills = bills; }
    public void setAddress(String address) { this.address = address; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setHouseid(int houseid) { this.houseid = houseid; }
    public void setPayType(int payType) { this.payType = payType; }
}
