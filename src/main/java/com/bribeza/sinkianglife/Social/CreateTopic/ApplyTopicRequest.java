/*
 * Request body for applying for a new topic, holding the topic name and the reason text.
 */
package com.bribeza.sinkianglife.Social.CreateTopic;

public class ApplyTopicRequest {

    private String topicTypeName;
    private String reasonContent;

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public String getReasonContent() {
        return reasonContent;
    }

    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }
}
