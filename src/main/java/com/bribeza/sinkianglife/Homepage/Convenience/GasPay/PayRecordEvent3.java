/*
 * An empty BaseEvent subtype; GasPayActivity's PayRecordEvent3 handler is matched by this type.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PayRecordEvent3<T> extends BaseEvent<T> {
}
