/*
 * Callback through which a tapped amount item reports its id to its host screen.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.InternetPay;

public interface IInternetPay {
    void payCheck(String id);
}
