/*
 * Empty event type pairing the account-creation request with its handler.
 */
package com.bribeza.sinkianglife.Login.Bound;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OtherCreateEvent<T> extends BaseEvent<T> {
}
