package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * Typed event adding nothing to BaseEvent; its class marks the kind of event.
 */
public class PropertyDetailsEvent<T> extends BaseEvent<T>{}
