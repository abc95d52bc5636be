/*
 * Bus event whose payload is an ApplyRoomBean.ListBean selected room.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RoomSelectEvent extends BaseEvent<ApplyRoomBean.ListBean> {
}
