/*
 * One housekeeping service row: a householdName and a contact string, with getters only.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.housekeeping;

/** Housekeeping service row of /manage/household/list. */
public class HousekeepingBean {
    private String householdName;
    private String contact;

    public String getHouseholdName() { return householdName; }
    public String getContact() { return contact; }
}
