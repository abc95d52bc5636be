/*
 * Callback with a payment id, implemented by ParkingPayActivity and held by ParkingPayAdapter.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay;

public interface IParkingPay {
    void payCheck(String id);
}
