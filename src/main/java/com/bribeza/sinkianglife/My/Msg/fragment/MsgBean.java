/*
 * Holds one message row and is Serializable, so it can be serialized whole. setIsRead is its only
 * setter, so the read flag is the only state that can change after the row is filled.
 */
package com.bribeza.sinkianglife.My.Msg.fragment;

import java.io.Serializable;

/** Message row of /api/msg/list (isRead -1 unread, 1 read; pushContent holds the target id). */
public class MsgBean implements Serializable {
    private int id;
    private int msgType;
    private String content;
    private String pushContent;
    private String createTime;
    private int isRead;
    private int storeType;
    /**
     * storeType and takeoutType are plain ints, so they are 0 when absent.
     */
    private int takeoutType;

    public int getId() { return id; }
    public int getMsgType() { return msgType; }
    public String getContent() { return content; }
    public String getPushContent() { return pushContent; }
    public String getCreateTime() { return createTime; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
    public int getStoreType() { return storeType; }
    public int getTakeoutType() { return takeoutType; }
}
