/*
 * Generic event type with no members of its own beyond BaseEvent.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OnlineComplainEvent<T> extends BaseEvent<T> {
}
