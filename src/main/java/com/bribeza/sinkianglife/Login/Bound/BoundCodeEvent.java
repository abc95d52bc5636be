/*
 * Empty event type pairing the phone screen's code request with its handler.
 */
package com.bribeza.sinkianglife.Login.Bound;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class BoundCodeEvent<T> extends BaseEvent<T> {
}
