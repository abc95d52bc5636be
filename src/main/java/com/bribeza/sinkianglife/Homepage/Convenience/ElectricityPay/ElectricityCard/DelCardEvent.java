/*
 * Distinct event type carrying the delete-card reply to its handler.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class DelCardEvent<T> extends BaseEvent<T> {
}
