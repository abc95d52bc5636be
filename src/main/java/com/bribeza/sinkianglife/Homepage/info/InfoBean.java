/*
 * Wraps a page of news rows, each holding image, title and time strings. With no setters or
 * constructors, a fresh instance returns null from every getter.
 */
package com.bribeza.sinkianglife.Homepage.info;

import java.util.List;

/** A page of community news: the rows InfoAdapter shows. */
public class InfoBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String images;
        private String title;
        private String time;

        public String getImages() { return images; }
        public String getTitle() { return title; }
        public String getTime() { return time; }
    }
}
