/*
 * Serializable record of one water account's payment info, carried as the waterPayInfo intent
 * extra from WaterPayFirstActivity to WaterPayNextActivity and then to PayActivity. Serializable
 * is needed because it travels through getSerializableExtra and putExtra. Every field is a String,
 * so any numeric use has to parse it first.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

import java.io.Serializable;

public class WaterPaymentInfoBean implements Serializable {

    /**
     * Shown as the account number, and used as the key when requesting payment records.
     */
    private String userWaterCard;
    private String arrearsStartTime;
    /**
     * An empty value makes the WaterPaymentInfoEvent handler report that the number does not exist
     * instead of moving on.
     */
    private String userNumber;
    /**
     * Parsed as a float and divided by 100 for display. Zero or less is shown as a balance with
     * its sign flipped, and a value above zero is treated as an amount due.
     */
    private String amountPayale;
    private String userName;
    private String userType;
    private String waterArrears;
    private String userPhoneNumber;
    private String arrearsEndTime;
    private String currentBalance;
    private String userAddress;

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getArrearsEndTime() {
        return arrearsEndTime;
    }

    public void setArrearsEndTime(String arrearsEndTime) {
        this.arrearsEndTime = arrearsEndTime;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getUserWaterCard() {
        return userWaterCard;
    }

    public void setUserWaterCard(String userWaterCard) {
        this.userWaterCard = userWaterCard;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWaterArrears() {
        return waterArrears;
    }

    public void setWaterArrears(String waterArrears) {
        this.waterArrears = waterArrears;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getArrearsStartTime() {
        return arrearsStartTime;
    }

    public void setArrearsStartTime(String arrearsStartTime) {
        this.arrearsStartTime = arrearsStartTime;
    }

    public String getAmountPayale() {
        return amountPayale;
    }

    public void setAmountPayale(String amountPayale) {
        this.amountPayale = amountPayale;
    }
}
