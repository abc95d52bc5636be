/*
 * Write-only body: it has setters only. params is stored by reference, so later changes to that
 * map show up when the body is serialised.
 */
package com.bribeza.sinkianglife.My.Setting.ChangePwd;

import java.util.Map;

/** Body of /system/user/editpwd (params holds oldPwd). */
public class ChangePwdRequest {
    private String password;
    private String userType;
    private Map<String, String> params;

    public void setPassword(String password) { this.password = password; }
    public void setUserType(String userType) { this.userType = userType; }
    public void setParams(Map<String, String> params) { this.params = params; }
}
