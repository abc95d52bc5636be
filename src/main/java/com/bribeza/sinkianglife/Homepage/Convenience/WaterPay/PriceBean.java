/*
 * Plain holder pairing an integer money amount with a checked flag, with a getter and setter for
 * each.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

public class PriceBean {
    private int money;
    private boolean check;

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public boolean isCheck() {
        return check;
    }
}
