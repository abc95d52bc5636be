/*
 * Generic event type that adds nothing to BaseEvent except its own class.
 */
package com.bribeza.sinkianglife.Homepage.community;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class CommunityEvent<T> extends BaseEvent<T> {
}
