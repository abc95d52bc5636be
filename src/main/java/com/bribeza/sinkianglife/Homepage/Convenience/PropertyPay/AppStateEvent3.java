/*
 * Typed event adding nothing to BaseEvent; only its class distinguishes it.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class AppStateEvent3<T> extends BaseEvent<T>{}
