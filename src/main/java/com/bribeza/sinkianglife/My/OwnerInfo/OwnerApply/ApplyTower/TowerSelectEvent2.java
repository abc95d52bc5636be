/*
 * Event carrying the chosen BuildingListBean, posted by both tower activities in SelectTowerEvent
 * before they finish.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class TowerSelectEvent2 extends BaseEvent<ApplyBiotopeBean2.BuildingListBean> {
}
