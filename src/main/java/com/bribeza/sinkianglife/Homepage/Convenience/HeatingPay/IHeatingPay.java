/*
 * Callbacks from heating payment rows back to the hosting screen.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.HeatingPay;

//暖气费缴纳
public interface IHeatingPay {
    void payCheck(String pay_id);       //选择缴费
    void recordCheck(String record_id); //选择账单
}
