/*
 * Read-only model of a list of records, each with time, images, int state, text and a nested
 * customer list.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord;

import java.io.Serializable;
import java.util.List;

/** Data of /API/complaintRepair/list; a ListBean is passed to the detail screen. */
public class RepairRecordResponse implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    /**
     * Every nested class here implements Serializable; a field whose type does not would make
     * writing a row as an extra fail.
     */
    public static class ListBean implements Serializable {
        private String createTime;
        private String images;
        private int state;
        private String suggestions;
        private List<CustomerBean> list;

        public String getCreateTime() { return createTime; }
        public String getImages() { return images; }
        public int getState() { return state; }
        public String getSuggestions() { return suggestions; }
        public List<CustomerBean> getList() { return list; }

        /**
         * Declares no fields, so each customer entry holds no data here.
         */
        public static class CustomerBean implements Serializable {
        }
    }
}
