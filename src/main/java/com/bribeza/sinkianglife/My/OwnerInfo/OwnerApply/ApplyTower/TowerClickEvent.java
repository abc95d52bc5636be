/*
 * Event type whose payload is an ApplyTowerBean.ListBean rather than a BuildingListBean.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class TowerClickEvent extends BaseEvent<ApplyTowerBean.ListBean> {


}
