/*
 * Generic bus event whose payload type is chosen by the caller.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ApplyRoomEvent<T> extends BaseEvent<T> {
}
