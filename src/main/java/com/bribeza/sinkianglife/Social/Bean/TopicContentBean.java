/*
 * Holds one topic of a list together with its like entries and reply rows. Unlike
 * SocialDetailDataBean it is neither Serializable nor Parcelable, so it cannot be put into an
 * Intent as it is. Its setters cover the three counters and both lists, so a screen can update
 * likes and replies in place.
 */
package com.bribeza.sinkianglife.Social.Bean;

import java.util.List;

/** Topic row of the topic lists, with its likes and replies. */
public class TopicContentBean {
    private int id;
    private String topicContent;
    private String publisherUserName;
    private String publisherUserAvatar;
    private String publisherImages;
    private String createTime;
    private int likeNum;
    private int isLike;
    private int totalReplyNum;
    /**
     * This LikeUserNameListBean is a separate type from SocialDetailDataBean's class of the same
     * name. Moving entries between the two needs a copy, not a cast.
     */
    private List<LikeUserNameListBean> likeUserNameList;
    /**
     * Reply entries inherit every field of SocialDetailRowBean, so the same reply getters work
     * here.
     */
    private List<TopicContentReplyListBean> topicContentReplyList;

    public int getId() { return id; }
    public String getTopicContent() { return topicContent; }
    public String getPublisherUserName() { return publisherUserName; }
    public String getPublisherUserAvatar() { return publisherUserAvatar; }
    public String getPublisherImages() { return publisherImages; }
    public String getCreateTime() { return createTime; }
    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
    public int getIsLike() { return isLike; }
    public void setIsLike(int isLike) { this.isLike = isLike; }
    public int getTotalReplyNum() { return totalReplyNum; }
    public void setTotalReplyNum(int totalReplyNum) { this.totalReplyNum = totalReplyNum; }
    public List<LikeUserNameListBean> getLikeUserNameList() { return likeUserNameList; }
    public void setLikeUserNameList(List<LikeUserNameListBean> likeUserNameList) { this.likeUserNameList = likeUserNameList; }
    public List<TopicContentReplyListBean> getTopicContentReplyList() { return topicContentReplyList; }
    public void setTopicContentReplyList(List<TopicContentReplyListBean> topicContentReplyList) { this.topicContentReplyList = topicContentReplyList; }

    public static class LikeUserNameListBean {
        private String userId;
        private String userAccount;

        public void setUserId(String userId) { this.userId = userId; }
        public String getUserAccount() { return userAccount; }
        public void setUserAccount(String userAccount) { this.userAccount = userAccount; }
    }

    /** A reply row: the same fields as the detail screen's reply row. */
    public static class TopicContentReplyListBean extends SocialDetailRowBean {
    }
}
