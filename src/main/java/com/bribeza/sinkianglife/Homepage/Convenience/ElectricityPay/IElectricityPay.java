/*
 * Callback the amount grid adapter calls with the tapped option's id.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay;

public interface IElectricityPay {
    void payCheck(String id);
}
