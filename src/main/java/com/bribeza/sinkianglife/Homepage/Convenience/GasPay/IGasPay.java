/*
 * Callback that GasPayAdapter uses to report the id of a tapped option row.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

public interface IGasPay {
    void payCheck(String id);
}
