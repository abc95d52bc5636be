/*
 * Empty generic BaseEvent subtype that adds no members, only a distinct event type.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class AddOtherPayEvent<T> extends BaseEvent<T> {
}
