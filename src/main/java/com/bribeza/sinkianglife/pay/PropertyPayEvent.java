/*
 * Marker subclass of BaseEvent<T> that adds no members of its own.
 */
package com.bribeza.sinkianglife.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PropertyPayEvent<T> extends BaseEvent<T> {
}
