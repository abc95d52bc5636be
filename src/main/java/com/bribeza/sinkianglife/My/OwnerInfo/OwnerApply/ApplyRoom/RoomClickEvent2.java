/*
 * Event that ApplyRoomAdapter2 posts when a row is tapped, carrying that row's house bean.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RoomClickEvent2 extends BaseEvent<ApplyBiotopeBean2.HouseListBean> {
}
