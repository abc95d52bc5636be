/*
 * Event the floor picker posts to report the chosen floor bean just before it closes.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyFloor;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.ApplyTowerBean;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class FloorSelectEvent extends BaseEvent<ApplyTowerBean.ListBean> {
}
