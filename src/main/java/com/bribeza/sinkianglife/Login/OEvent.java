/*
 * Concrete event type over BaseEvent, adding no members.
 */
package com.bribeza.sinkianglife.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OEvent<T> extends BaseEvent<T> {
}
