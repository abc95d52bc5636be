/*
 * Event type derived from BaseEvent, without members of its own.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OnlineRepairsEvent<T> extends BaseEvent<T>{
}
