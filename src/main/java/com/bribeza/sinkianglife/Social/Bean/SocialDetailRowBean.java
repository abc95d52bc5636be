/*
 * Holds one reply row and carries it between screens through a Parcel. writeToParcel and the
 * private Parcel constructor must keep the same field order and types: two ints, seven strings,
 * one int, then two strings. Adding a field to one and not the other shifts every later read.
 * CREATOR is what rebuilds the row from the Parcel.
 */
package com.bribeza.sinkianglife.Social.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Reply row of the topic detail; returned to the list screens in a Parcelable list. */
public class SocialDetailRowBean implements Parcelable {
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
    public int getTopicContentId() { return topicContentId; }
    public void setTopicContentId(int topicContentId) { this.topicContentId = topicContentId; }
    public String getToContent() { return toContent; }
    public void setToContent(String toContent) { this.toContent = toContent; }
    public String getToUserId() { return toUserId; }
    public void setToUserId(String toUserId) { this.toUserId = toUserId; }
    public String getToUserName() { return toUserName; }
    public void setToUserName(String toUserName) { this.toUserName = toUserName; }
    public String getToUserAccount() { return toUserAccount; }
    public void setToUserAccount(String toUserAccount) { this.toUserAccount = toUserAccount; }
    public String getToUserAvatar() { return toUserAvatar; }
    public void setToUserAvatar(String toUserAvatar) { this.toUserAvatar = toUserAvatar; }
    public String getFromUserName() { return fromUserName; }
    public void setFromUserName(String fromUserName) { this.fromUserName = fromUserName; }
    public String getFromUserAvatar() { return fromUserAvatar; }
    public void setFromUserAvatar(String fromUserAvatar) { this.fromUserAvatar = fromUserAvatar; }
    public int getIsRemove() { return isRemove; }
    public void setIsRemove(int isRemove) { this.isRemove = isRemove; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getUpdateTime() { return updateTime; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

    /**
     * Public empty constructor, used besides the Parcel one. Its fields start at 0 or null and are
     * filled through the setters.
     */
    public SocialDetailRowBean() { }

    /**
     * Reads in exactly the order writeToParcel writes. For example, isRemove is the tenth value,
     * after fromUserAvatar, so it must stay tenth in both methods.
     */
    private SocialDetailRowBean(Parcel in) { id = in.readInt(); topicContentId = in.readInt(); toContent = in.readString(); toUserId = in.readString(); toUserName = in.readString(); toUserAccount = in.readString(); toUserAvatar = in.readString(); fromUserName = in.readString(); fromUserAvatar = in.readString(); isRemove = in.readInt(); createTime = in.readString(); updateTime = in.readString(); }

    /**
     * Returns 0 because the row holds no file descriptors.
     */
    @Override public int describeContents() { return 0; }

    /**
     * Strings may be null: Parcel writes a null marker and readString returns null, so nulls
     * survive the round trip.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(id); dest.writeInt(topicContentId); dest.writeString(toContent); dest.writeString(toUserId); dest.writeString(toUserName); dest.writeString(toUserAccount); dest.writeString(toUserAvatar); dest.writeString(fromUserName); dest.writeString(fromUserAvatar); dest.writeInt(isRemove); dest.writeString(createTime); dest.writeString(updateTime); }

    /**
     * Parcel looks this up by the name CREATOR, so it must stay public, static and final. newArray
     * lets lists of rows be read back as typed arrays.
     */
    public static final Creator<SocialDetailRowBean> CREATOR = new Creator<SocialDetailRowBean>() {
        @Override public SocialDetailRowBean createFromParcel(Parcel in) { return new SocialDetailRowBean(in); }
        @Override public SocialDetailRowBean[] newArray(int size) { return new SocialDetailRowBean[size]; }
    };
}
