/*
 * Callbacks taking an item id, one for a payment check and one for a record check.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

public interface IPropertyPay {
    void payCheck(String id);
    void recordCheck(String id);
}
