/*
 * Carries one feedback text, feedBackContent, through a plain getter and setter with no checks.
 */
package com.bribeza.sinkianglife.My.Setting.Feedback;

public class FeedBackRequest {
    private String feedBackContent;

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }
}
