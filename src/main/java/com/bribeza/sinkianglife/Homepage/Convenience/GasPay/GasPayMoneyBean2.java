/*
 * Holds a gas price quote as string fields, plus a list of per-item price lines, each of which
 * repeats the price fields. Its getters getGasFee, getGasVolume, getCardNumber and getList match
 * what GasPayActivity reads from a price reply before it starts payment. The outer class is not
 * Serializable, but its items are, so only the item list can be put into an Intent extra as it is.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

import java.io.Serializable;
import java.util.ArrayList;

public class GasPayMoneyBean2 {

    private String dealWaterNumber;
    private String cardUserName;
    private String permitVolume;
    private String cardNumber;

    /**
     * Declared as ArrayList rather than List so it can be passed directly to Intent.putExtra as a
     * Serializable.
     */
    private ArrayList<GasPayMoneyBean2Item> list;

    /**
     * These price fields are separate values from the fields of the same names on each item.
     */
    private String priceType;
    private String gasNature;
    private String expenseItem;
    private String unitPrice;
    /**
     * Kept as text with no number parsing here, so whatever format it arrives in is passed on
     * unchanged.
     */
    private String gasFee;
    private String gasVolume;

    public String getDealWaterNumber() {
        return dealWaterNumber;
    }

    public void setDealWaterNumber(String dealWaterNumber) {
        this.dealWaterNumber = dealWaterNumber;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getPermitVolume() {
        return permitVolume;
    }

    public void setPermitVolume(String permitVolume) {
        this.permitVolume = permitVolume;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public ArrayList<GasPayMoneyBean2Item> getList() {
        return list;
    }

    public void setList(ArrayList<GasPayMoneyBean2Item> list) {
        this.list = list;
    }

    public String getExpenseItem() {
        return expenseItem;
    }

    public void setExpenseItem(String expenseItem) {
        this.expenseItem = expenseItem;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getGasFee() {
        return gasFee;
    }

    public void setGasFee(String gasFee) {
        this.gasFee = gasFee;
    }

    public String getGasVolume() {
        return gasVolume;
    }

    public void setGasVolume(String gasVolume) {
        this.gasVolume = gasVolume;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getGasNature() {
        return gasNature;
    }

    public void setGasNature(String gasNature) {
        this.gasNature = gasNature;
    }

    /**
     * Serializable so a list of these items can travel in an Intent; all of its fields are
     * Strings, which are Serializable too.
     */
    public static class GasPayMoneyBean2Item implements Serializable {
        private String expenseItem;
        private String unitPrice;
        private String gasVolume;
        private String gasFee;
        private String priceType;
        private String gasNature;

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getGasNature() {
            return gasNature;
        }

        public void setGasNature(String gasNature) {
            this.gasNature = gasNature;
        }

        public String getExpenseItem() {
            return expenseItem;
        }

        public void setExpenseItem(String expenseItem) {
            this.expenseItem = expenseItem;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getGasVolume() {
            return gasVolume;
        }

        public void setGasVolume(String gasVolume) {
            this.gasVolume = gasVolume;
        }

        public String getGasFee() {
            return gasFee;
        }

        public void setGasFee(String gasFee) {
            this.gasFee = gasFee;
        }
    }
}
