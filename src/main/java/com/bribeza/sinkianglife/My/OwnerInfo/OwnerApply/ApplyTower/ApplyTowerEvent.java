/*
 * Generic event type on the BaseEvent bus whose payload can be any type T.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ApplyTowerEvent<T> extends BaseEvent<T> {
}
