/*
 * Write-only reply body with setters only. topicContentId is an int, while every user field,
 * including fromUserId, is a String. The values are only read when the object is serialised.
 */
package com.bribeza.sinkianglife.Social.Bean;

/** Body of /api/topicReply/insert; the from* fields name the user replied to. */
public class CommentTopicRequest {
    private int topicContentId;
    private String toContent;
    private String fromUserName;
    private String fromUserAvatar;
    private String fromUserAccount;
    private String fromUserId;

    public void setTopicContentId(int topicContentId) { this.topicContentId = topicContentId; }
    public void setToContent(String toContent) { this.toContent = toContent; }
    public void setFromUserName(String fromUserName) { this.fromUserName = fromUserName; }
    public void setFromUserAvatar(String fromUserAvatar) { this.fromUserAvatar = fromUserAvatar; }
    public void setFromUserAccount(String fromUserAccount) { this.fromUserAccount = fromUserAccount; }
    public void setFromUserId(String fromUserId) { this.fromUserId = fromUserId; }
}
