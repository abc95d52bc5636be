/*
 * Read-only user record with getters only. userScore is a boxed Double, so it is null when absent
 * rather than 0. The phone field's name is kept exactly as phonenumber.
 */
package com.bribeza.sinkianglife.My;

/** User of /system/user/getInfo (the envelope's user and the event path's data). */
public class UserInfoBean {
    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String sex;
    private String phonenumber;
    private String email;
    private Double userScore;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getNickName() { return nickName; }
    public String getAvatar() { return avatar; }
    public String getSex() { return sex; }
    public String getPhonenumber() { return phonenumber; }
    public String getEmail() { return email; }
    public Double getUserScore() { return userScore; }
}
