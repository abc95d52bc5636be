/*
 * Distinct event type carrying the card-list reply to its handler.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ElectricityCardEvent<T> extends BaseEvent<T> {
}
