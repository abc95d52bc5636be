/*
 * Models a parking bill reply: a message, an integer ecode and one DataBean holding the bill's
 * details. DataBean is Serializable so a whole bill can travel in an Intent, as ParkPayActivity
 * does when it reads "parkResponse". Money fields are boxed Double and can be null when absent,
 * while int fields read 0 when unset. Entry, exit and pay times and the parkTime duration are kept
 * as strings.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

import java.io.Serializable;

public class ParkingResponse {

    private String msg;
    private DataBean data;
    private int ecode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getEcode() {
        return ecode;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
    }

    /**
     * Every field is a String, int or Double, all of which are serializable, so the whole bill
     * serializes with no extra code.
     */
    public static class DataBean implements Serializable {

        private String cardNo;
        private String addr;
        private String iden;
        private String parkCode;
        private String picUrl;
        /**
         * Discount; ParkPayActivity shows it in the discount row and sends it as the car entry's
         * discount.
         */
        private Double saleMoney;
        private Double payOfMoney;
        private int cardTypeId;
        /**
         * Sent as the plate colour in the pay request's car entry.
         */
        private int plateColor;
        private String payTime;
        private String plateNum;
        private String inTime;
        private String outTime;
        private String orderNo;
        /**
         * Numeric value kept beside the parkTime text; ParkPayActivity shows only the text.
         */
        private int parkTimeLong;
        /**
         * Amount after discount: shown in the price, actual and pay-amount rows and sent as the
         * payment amount.
         */
        private Double money;
        /**
         * Receivable amount before discount, shown in the receivable row and sent as the
         * should-pay amount.
         */
        private Double chargeMoney;
        private String unitName;
        private String parkTime;

        private int orderTime;

        /**
         * Getters and setters pass values through as they are, with no checks or conversion.
         */
        public int getParkTimeLong() {
            return parkTimeLong;
        }

        public void setParkTimeLong(int parkTimeLong) {
            this.parkTimeLong = parkTimeLong;
        }

        public Double getSaleMoney() {
            return saleMoney;
        }

        public void setSaleMoney(Double saleMoney) {
            this.saleMoney = saleMoney;
        }

        public String getParkTime() {
            return parkTime;
        }

        public void setParkTime(String parkTime) {
            this.parkTime = parkTime;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public Double getPayOfMoney() {
            return payOfMoney;
        }

        public void setPayOfMoney(Double payOfMoney) {
            this.payOfMoney = payOfMoney;
        }

        public Double getChargeMoney() {
            return chargeMoney;
        }

        public void setChargeMoney(Double chargeMoney) {
            this.chargeMoney = chargeMoney;
        }

        public String getPlateNum() {
            return plateNum;
        }

        public void setPlateNum(String plateNum) {
            this.plateNum = plateNum;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getPlateColor() {
            return plateColor;
        }

        public void setPlateColor(int plateColor) {
            this.plateColor = plateColor;
        }

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(int orderTime) {
            this.orderTime = orderTime;
        }

        /**
         * Returns the boxed value, so a caller that unboxes it gets a NullPointerException when
         * money is absent.
         */
        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public String getIden() {
            return iden;
        }

        public void setIden(String iden) {
            this.iden = iden;
        }

        public String getParkCode() {
            return parkCode;
        }

        public void setParkCode(String parkCode) {
            this.parkCode = parkCode;
        }

        public int getCardTypeId() {
            return cardTypeId;
        }

        public void setCardTypeId(int cardTypeId) {
            this.cardTypeId = cardTypeId;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
