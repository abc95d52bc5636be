/*
 * One paid parking record; all eleven values, times and money included, are strings, so any sum,
 * comparison or sort must parse them first.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkRecord;

/** Paid parking record of /api/car/query/list. */
public class ParkRecordResponse {
    /**
     * orderid is the record's only id field.
     */
    private String orderid;
    private String licensePlateNumber;
    private String parkName;
    private String address;
    private String startTime;
    private String endTime;
    private String parkTime;
    /**
     * money, shouldMoney and discountMoney are separate strings; nothing here checks that they
     * agree.
     */
    private String money;
    private String shouldMoney;
    private String discountMoney;
    private String createTime;

    public String getOrderid() { return orderid; }
    public String getLicensePlateNumber() { return licensePlateNumber; }
    public String getParkName() { return parkName; }
    public String getAddress() { return address; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getParkTime() { return parkTime; }
    public String getMoney() { return money; }
    public String getShouldMoney() { return shouldMoney; }
    public String getDiscountMoney() { return discountMoney; }
    public String getCreateTime() { return createTime; }
}
