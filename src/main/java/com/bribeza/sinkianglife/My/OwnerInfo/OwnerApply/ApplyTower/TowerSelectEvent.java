/*
 * Event type whose payload is an ApplyTowerBean.ListBean, the counterpart of TowerSelectEvent2.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class TowerSelectEvent extends BaseEvent<ApplyTowerBean.ListBean> {
}
