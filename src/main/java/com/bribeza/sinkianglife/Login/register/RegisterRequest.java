/*
 * Carries user type, user name and password through setters only. userType is a String, and unset
 * fields stay null.
 */
package com.bribeza.sinkianglife.Login.register;

/** Body of /api/user/api/register and /api/user/api/reset. */
public class RegisterRequest {
    private String userType;
    private String userName;
    private String password;

    public void setUserType(String userType) { this.userType = userType; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setPassword(String password) { this.password = password; }
}
