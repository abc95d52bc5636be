/*
 * Typed event that carries the payment-result reply to its handler.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ParkingPayResultEvent<T> extends BaseEvent<T> {
}
