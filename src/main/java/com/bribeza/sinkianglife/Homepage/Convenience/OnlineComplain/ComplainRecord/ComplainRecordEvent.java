/*
 * Generic event type with no members of its own beyond BaseEvent.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ComplainRecordEvent<T> extends BaseEvent<T> {
}
