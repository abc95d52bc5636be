package com.bribeza.sinkianglife.pay;

/** Order payment state (isPay 0 or -1 not paid). */
public class PayResultBean2 {
    private int isPay;

    public int getIsPay() { return isPay; }
}
