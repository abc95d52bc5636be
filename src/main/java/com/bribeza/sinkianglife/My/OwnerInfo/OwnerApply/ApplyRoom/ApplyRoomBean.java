package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

/** Holder of ListBean, the room type that RoomClickEvent and RoomSelectEvent carry. */
public class ApplyRoomBean {

    public static class ListBean {
    }
}
