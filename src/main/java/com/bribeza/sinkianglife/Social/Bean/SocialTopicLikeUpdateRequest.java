/*
 * Mutable holder for two int values, isLike and likeTopicContentId, each with a plain getter and
 * setter and no validation or range checks.
 */
package com.bribeza.sinkianglife.Social.Bean;

public class SocialTopicLikeUpdateRequest {
    private int isLike;
    private int likeTopicContentId;
    public int getIsLike() {
        return isLike;
    }
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
    public int getLikeTopicContentId() {
        return likeTopicContentId;
    }
    public void setLikeTopicContentId(int likeTopicContentId) {
        this.likeTopicContentId = likeTopicContentId;
    }

}
