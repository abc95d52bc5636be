/*
 * Generic event for owner-deletion outcomes, handled by OwnerInfoActivity.OwnerDelEvent.
 */
package com.bribeza.sinkianglife.My.OwnerInfo;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OwnerDelEvent<T> extends BaseEvent<T> {
}
