/*
 * Bus event whose payload is an ApplyRoomBean.ListBean room bean.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RoomClickEvent extends BaseEvent<ApplyRoomBean.ListBean> {
}
