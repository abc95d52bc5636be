/*
 * Typed event adding nothing to BaseEvent; its class alone tells it apart.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class AppStateEvent<T> extends BaseEvent<T>{}
