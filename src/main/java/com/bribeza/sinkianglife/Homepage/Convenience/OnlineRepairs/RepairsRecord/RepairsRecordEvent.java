/*
 * Typed event that adds no members to BaseEvent.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RepairsRecordEvent<T> extends BaseEvent<T> {

}
