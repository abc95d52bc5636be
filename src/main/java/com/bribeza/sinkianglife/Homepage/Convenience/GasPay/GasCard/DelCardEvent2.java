/*
 * Generic event class that adds nothing to BaseEvent beyond passing its type parameter on.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class DelCardEvent2<T> extends BaseEvent<T> {
}
