/*
 * Pairs a message id with a read value, set through setters only.
 */
package com.bribeza.sinkianglife.My.Msg.fragment;

/** Body of /api/msg/update. */
public class MsgUpdateRequest {
    private int id;
    private int read;

    public void setId(int id) { this.id = id; }
    public void setRead(int read) { this.read = read; }
}
