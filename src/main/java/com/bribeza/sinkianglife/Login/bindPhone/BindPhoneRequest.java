/*
 * Gathers phone, password, app type, code and user id through setters only. Every field is an
 * object type, so any field that is never set stays null.
 */
package com.bribeza.sinkianglife.Login.bindPhone;

/** Body of /api/user/api/bindingPhone. */
public class BindPhoneRequest {
    private String phone;
    private String password;
    private Integer appType;
    private String code;
    private String userId;

    public void setPhone(String phone) { this.phone = phone; }
    public void setPassword(String password) { this.password = password; }
    public void setAppType(Integer appType) { this.appType = appType; }
    public void setCode(String code) { this.code = code; }
    public void setUserId(String userId) { this.userId = userId; }
}
