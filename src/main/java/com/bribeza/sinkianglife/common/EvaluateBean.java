/*
 * A read-only review record: reviewer name and image, star score, text, images and creation time.
 */
package com.bribeza.sinkianglife.common;

/** Review row of /api/review/api/list. */
public class EvaluateBean {
    private String userName;
    private String userImages;
    /**
     * A float, so fractional scores such as 4.5 are kept.
     */
    private float star;
    private String content;
    /**
     * A single String, not a list.
     */
    private String images;
    private String createTime;

    public String getUserName() { return userName; }
    public String getUserImages() { return userImages; }
    public float getStar() { return star; }
    public String getContent() { return content; }
    public String getImages() { return images; }
    public String getCreateTime() { return createTime; }
}
