/*
 * Read-only house row. It is Serializable, so it can be passed through Intent extras.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

import java.io.Serializable;

/** House row of /API/pro/house/list. */
public class ApplyRoomResponse implements Serializable {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }
}
