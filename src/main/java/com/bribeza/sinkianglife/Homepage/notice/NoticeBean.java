package com.bribeza.sinkianglife.Homepage.notice;

import java.util.List;

/** A page of /transfer/API/notice/getUlist. */
public class NoticeBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        /** Read back with getStringExtra by NoticeDetailActivity, so a String. */
        private String id;
        private String title;
        private String time;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getTime() { return time; }
    }
}
