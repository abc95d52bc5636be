/*
 * One unlock service row: a storeName and a contact string, read-only.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.unlock;

/** Unlock service row of /manage/unlock/list. */
public class UnLockBean {
    private String storeName;
    private String contact;

    public String getStoreName() { return storeName; }
    public String getContact() { return contact; }
}
