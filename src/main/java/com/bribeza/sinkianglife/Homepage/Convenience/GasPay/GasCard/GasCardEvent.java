/*
 * Generic event class that only extends BaseEvent and adds no members.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GasCardEvent<T> extends BaseEvent<T> {
}
