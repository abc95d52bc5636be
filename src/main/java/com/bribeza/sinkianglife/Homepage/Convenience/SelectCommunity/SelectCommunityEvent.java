/*
 * Typed event subclass of BaseEvent with no members of its own.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class SelectCommunityEvent<T> extends BaseEvent<T> {
}
