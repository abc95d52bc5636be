/*
 * Event carrying a BuildingListBean that ApplyTowerAdapter2 posts when one of its rows is tapped.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class TowerClickEvent2 extends BaseEvent<ApplyBiotopeBean2.BuildingListBean> {
}
