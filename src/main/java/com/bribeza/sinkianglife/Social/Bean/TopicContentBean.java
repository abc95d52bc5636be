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
    private List<LikeUserNameListBean> likeUserNameList;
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

    public static class TopicContentReplyListBean {
        private int id;
        private int topicContentId;
        private String toContent;
        private String toUserId;
        private String toUserName;
        private String toUserAccount;
        private String toUserAvatar;
        private String fromUserName;
        private String fromUserAvatar;
        private int isRemove;
        private String createTime;
        private String updateTime;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public void setTopicContentId(int topicContentId) { this.topicContentId = topicContentId; }
        public String getToContent() { return toContent; }
        public void setToContent(String toContent) { this.toContent = toContent; }
        public String getToUserId() { return toUserId; }
        public void setToUserId(String toUserId) { this.toUserId = toUserId; }
        public String getToUserName() { return toUserName; }
        public void setToUserName(String toUserName) { this.toUserName = toUserName; }
        public void setToUserAccount(String toUserAccount) { this.toUserAccount = toUserAccount; }
        public void setToUserAvatar(String toUserAvatar) { this.toUserAvatar = toUserAvatar; }
        public String getFromUserName() { return fromUserName; }
        public void setFromUserName(String fromUserName) { this.fromUserName = fromUserName; }
        public void setFromUserAvatar(String fromUserAvatar) { this.fromUserAvatar = fromUserAvatar; }
        public void setIsRemove(int isRemove) { this.isRemove = isRemove; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
    }
}
