/*
 * Empty event type pairing the resend-code request with its handler.
 */
package com.bribeza.sinkianglife.Login.Bound;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class BoundCodeEvent2<T> extends BaseEvent<T> {
}
