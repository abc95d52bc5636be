/*
 * Read-only model of a list of complaint rows; every value, id and state included, is kept as a
 * string, so callers compare or parse them themselves.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord;

import java.util.List;

/** Complaint records: rows with the text, time, state name and comma-separated images. */
public class ComplainRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String id;
        private String content;
        private String createTime;
        private String state;
        /**
         * All images sit in one string; check it for null or empty before splitting.
         */
        private String reqImgs;

        public String getId() { return id; }
        public String getContent() { return content; }
        public String getCreateTime() { return createTime; }
        public String getState() { return state; }
        public String getReqImgs() { return reqImgs; }
    }
}
