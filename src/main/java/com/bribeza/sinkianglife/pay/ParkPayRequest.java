/*
 * Serializable data holder for a parking payment. It carries an amount, car code, commkey, order
 * number, a payment type string and an int payType, plus one nested CarListBean with the parking
 * record. Both classes only get and set fields. The nested class also implements Serializable, so
 * the whole object can be serialized, for example into Intent extras, when carList is set.
 */
package com.bribeza.sinkianglife.pay;

import java.io.Serializable;

/**
 * 停车缴费Bean
 */
public class ParkPayRequest implements Serializable {

    /**
     * Primitive double, so it reads 0.0 until set and can never be null.
     */
    private double amount;
    private String carCode;
    private CarListBean carList;
    private String commkey;
    private String orderNo;
    private String payMentType;
    /**
     * An int here, while the nested class keeps its own payType as a String; the two are separate
     * values.
     */
    private int payType;


    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCommkey() {
        return commkey;
    }

    public void setCommkey(String commkey) {
        this.commkey = commkey;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayMentType() {
        return payMentType;
    }

    public void setPayMentType(String payMentType) {
        this.payMentType = payMentType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * The accessors use the name CarListBean although the field is carList. Code that maps by
     * field name sees carList, while code that maps by accessor sees carListBean.
     */
    public CarListBean getCarListBean() {
        return carList;
    }

    public void setCarListBean(CarListBean carListBean) {
        this.carList = carListBean;
    }

    /**
     * Must stay Serializable. If a non-null carList's class were not, serializing the outer object
     * would fail with NotSerializableException.
     */
    public static class CarListBean implements Serializable{

        private String address;
        /**
         * discountMoney and money are boxed Doubles and can be null. shouldMoney is a primitive
         * that defaults to 0.0, so callers unboxing the first two must handle null.
         */
        private Double discountMoney;
        /**
         * Start and end times are kept as plain text; no format is checked or parsed here.
         */
        private String endTime;
        private String licensePlateNumber;
        private Double money;
        private String parkName;
        private String parkTime;
        private String payType;
        private double shouldMoney;
        private String startTime;
        private String parkId;
        /**
         * Primitive int, so it reads 0 until set.
         */
        private int plateNumColor;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(Double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLicensePlateNumber() {
            return licensePlateNumber;
        }

        public void setLicensePlateNumber(String licensePlateNumber) {
            this.licensePlateNumber = licensePlateNumber;
        }

        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getParkTime() {
            return parkTime;
        }

        public void setParkTime(String parkTime) {
            this.parkTime = parkTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getShouldMoney() {
            return shouldMoney;
        }

        public void setShouldMoney(double shouldMoney) {
            this.shouldMoney = shouldMoney;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getParkId() {
            return parkId;
        }

        public void setParkId(String parkId) {
            this.parkId = parkId;
        }

        public int getPlateNumColor() {
            return plateNumColor;
        }

        public void setPlateNumColor(int plateNumColor) {
            this.plateNumColor = plateNumColor;
        }
    }
}
