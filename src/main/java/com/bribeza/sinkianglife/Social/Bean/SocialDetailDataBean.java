/*
 * Carries one published topic with its publisher, image string, counters and the list of users who
 * liked it. Every class here implements Serializable so the whole tree can go into an Intent or
 * Bundle. A nested type that stopped implementing Serializable would make that fail with
 * NotSerializableException. Only likeNum, isLike and the account name of a like entry have
 * setters, so those are the only values that can change after the data arrives.
 */
package com.bribeza.sinkianglife.Social.Bean;

import java.io.Serializable;
import java.util.List;

/** Data of /api/topicContent/userPulisherTopicContentList; returned to the list screens as an extra. */
public class SocialDetailDataBean implements Serializable {
    private TopicContentObjBean topicContentObj;

    public TopicContentObjBean getTopicContentObj() { return topicContentObj; }
    public void setTopicContentObj(TopicContentObjBean topicContentObj) { this.topicContentObj = topicContentObj; }

    public static class TopicContentObjBean implements Serializable {
        private int id;
        private int topicId;
        private String topicContent;
        private String publisherUserId;
        private String publisherUserName;
        private String publisherUserAvatar;
        private String publisherImages;
        private String createTime;
        private int likeNum;
        private int isLike;
        private int totalReplyNum;
        /**
         * Stays null until filled, so check it before iterating.
         */
        private List<LikeUserNameListBean> likeUserNameList;

        public int getId() { return id; }
        public int getTopicId() { return topicId; }
        public String getTopicContent() { return topicContent; }
        public String getPublisherUserId() { return publisherUserId; }
        public String getPublisherUserName() { return publisherUserName; }
        public String getPublisherUserAvatar() { return publisherUserAvatar; }
        public String getPublisherImages() { return publisherImages; }
        public String getCreateTime() { return createTime; }
        public int getLikeNum() { return likeNum; }
        /**
         * Together with setIsLike, this is the only way to change the topic after it is loaded.
         * Nothing here keeps likeNum in step with the size of likeUserNameList.
         */
        public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
        public int getIsLike() { return isLike; }
        public void setIsLike(int isLike) { this.isLike = isLike; }
        public int getTotalReplyNum() { return totalReplyNum; }
        public List<LikeUserNameListBean> getLikeUserNameList() { return likeUserNameList; }

        public static class LikeUserNameListBean implements Serializable {
            private String userId;
            private String userAccount;

            public String getUserId() { return userId; }
            public String getUserAccount() { return userAccount; }
            public void setUserAccount(String userAccount) { this.userAccount = userAccount; }
        }
    }
}
