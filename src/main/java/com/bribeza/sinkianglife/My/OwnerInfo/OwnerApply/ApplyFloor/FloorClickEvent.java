/*
 * Event the floor adapter posts when a row is tapped, carrying the tapped floor bean.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyFloor;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.ApplyTowerBean;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class FloorClickEvent extends BaseEvent<ApplyTowerBean.ListBean> {
}
