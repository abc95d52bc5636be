/*
 * An empty generic subclass of BaseEvent that differs from BaseEvent only by its type.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GasPayMoneyEvent<T> extends BaseEvent<T> {
}
