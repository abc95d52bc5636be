package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * Marker subclass of BaseEvent. WaterPayFirstActivity's handler receives it with a
 * WaterPaymentInfoBean payload.
 */
public class WaterPaymentInfoEvent<T> extends BaseEvent<T> {
}
