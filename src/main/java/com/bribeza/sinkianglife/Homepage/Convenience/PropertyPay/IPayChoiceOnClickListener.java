/*
 * Callback that reports a chosen pay option as an int code.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

public interface IPayChoiceOnClickListener {
    void choice(int type);
}
