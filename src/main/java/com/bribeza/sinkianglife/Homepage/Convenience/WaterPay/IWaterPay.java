/*
 * Callback that WaterPayAdapter calls with the tapped row's id.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

public interface IWaterPay {
    public void payCheck(String yuan);
}
