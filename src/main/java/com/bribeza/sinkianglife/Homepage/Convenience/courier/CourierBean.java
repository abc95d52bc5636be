/*
 * One courier service row: a courierName and a contact string, read-only.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.courier;

/** Courier service row of /manage/manage/list. */
public class CourierBean {
    private String courierName;
    private String contact;

    public String getCourierName() { return courierName; }
    public String getContact() { return contact; }
}
