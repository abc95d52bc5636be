/*
 * Event both room pickers post to report the chosen house bean just before they close.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RoomSelectEvent2 extends BaseEvent<ApplyBiotopeBean2.HouseListBean> {
}
