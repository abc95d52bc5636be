/*
 * Generic subclass of BaseEvent that adds no members, giving events a distinct type.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard.ElectricityAddCard;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ElectricityAddCardEvent<T> extends BaseEvent<T> {
}
