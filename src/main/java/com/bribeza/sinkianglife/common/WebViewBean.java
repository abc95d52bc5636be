/*
 * Getter-only page record; the title and the HTML content are passed on exactly as received.
 */
package com.bribeza.sinkianglife.common;

/** Page of /manage/hjshWeb/getlist (content is HTML). */
public class WebViewBean {
    private int id;
    private String title;
    private String content;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
}
