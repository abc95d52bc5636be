package com.bribeza.sinkianglife.Homepage;

import java.io.Serializable;

/** News, notice or activity item of /api/news/api/publicNotice and queryId; passed between screens as an extra. */
public class CommunityManageBean implements Serializable {
    private int id;
    private String title;
    private String content;
    private String image;
    private String createdAt;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getImage() { return image; }
    public String getCreatedAt() { return createdAt; }
}
