package com.bribeza.sinkianglife.Login;

import java.io.Serializable;

/** Data of signThirdParty: status 0 means not yet bound to a phone. */
public class LoginByOtherResponse implements Serializable {
    private int status;
    private String userId;
    private String userName;
    private String password;
    private Integer appType;

    public int getStatus() { return status; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    public Integer getAppType() { return appType; }
}
