/*
 * Read-only model of a phone list: a single list of contact rows, each holding a community name, a
 * name and two separate phone strings.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CallPhone;

import java.util.List;

/** Property phone list: data of /API/estateCommunicate/list and of the event-path phone list. */
public class CallPhoneBean {
    /**
     * Null until filled, since nothing here creates it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String communityName;
        private String phone;
        private String name;
        private String telphone;

        public String getCommunityName() { return communityName; }
        public String getPhone() { return phone; }
        public String getName() { return name; }
        public String getTelphone() { return telphone; }
    }
}
