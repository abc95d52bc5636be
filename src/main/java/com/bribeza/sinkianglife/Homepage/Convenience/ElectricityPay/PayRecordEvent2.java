/*
 * Typed event used to tag the payment record request result.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PayRecordEvent2<T> extends BaseEvent<T> {

}
