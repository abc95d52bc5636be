/*
 * One paid water bill: a float amount, an int paytype, the creation time and order id, and the
 * unit, housName, housNumber and address strings. A float amount may print extra rounding digits,
 * so format it before display.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.bill.water;

/** Data of the legacy card/API/water/recordDetails call: one paid water bill. */
public class WaterBillBean {
    private float money;
    private int paytype;
    private String createdTime;
    private String orderid;
    private String unit;
    private String housName;
    private String housNumber;
    private String address;

    public float getMoney() { return money; }
    public int getPaytype() { return paytype; }
    public String getCreatedTime() { return createdTime; }
    public String getOrderid() { return orderid; }
    public String getUnit() { return unit; }
    public String getHousName() { return housName; }
    public String getHousNumber() { return housNumber; }
    public String getAddress() { return address; }
}
