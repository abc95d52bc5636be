/*
 * Collects third-party profile fields through setters for sending. It has no getters, and unset
 * fields stay null.
 */
package com.bribeza.sinkianglife.Login;

/** Body of /system/oauth/party/signThirdParty (appType 1 QQ, 2 WeChat). */
public class LoginByOtherRequest {
    private String nikeName;
    private String openid;
    private String gender;
    private String headImgUrl;
    /**
     * Integer, not int, so an unset type stays null rather than 0.
     */
    private Integer appType;

    public void setNikeName(String nikeName) { this.nikeName = nikeName; }
    public void setOpenid(String openid) { this.openid = openid; }
    public void setGender(String gender) { this.gender = gender; }
    public void setHeadImgUrl(String headImgUrl) { this.headImgUrl = headImgUrl; }
    public void setAppType(Integer appType) { this.appType = appType; }
}
