/*
 * Collects the fields of a new topic before it is sent. There are only setters, and any field left
 * unset stays 0 or null.
 */
package com.bribeza.sinkianglife.Social.Release;

/** Body of /api/topicContent/insert. */
public class PushTopicContentRequest {
    private int topicId;
    private String topicContent;
    private String topicTypeName;
    private String publisherImages;

    public void setTopicId(int topicId) { this.topicId = topicId; }
    public void setTopicContent(String topicContent) { this.topicContent = topicContent; }
    public void setTopicTypeName(String topicTypeName) { this.topicTypeName = topicTypeName; }
    public void setPublisherImages(String publisherImages) { this.publisherImages = publisherImages; }
}
