/*
 * Empty event type pairing the bind request with its reply handler.
 */
package com.bribeza.sinkianglife.Login.Bound;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class BoundEvent<T> extends BaseEvent<T> {
}
