package com.bribeza.sinkianglife.Login;

/** Token answer of auth/oauth/token: code 0 with access_token on success, else code and msg. */
public class LoginResponse {
    /** A fresh answer is not a success (0) until the backend says so. */
    private int code = -1;
    private String msg;
    private String access_token;
    private String refresh_token;
    private int expires_in;
    private String user_id;
    private String username;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getAccess_token() { return access_token; }
    public String getRefresh_token() { return refresh_token; }
    public int getExpires_in() { return expires_in; }
    public String getUser_id() { return user_id; }
    public String getUsername() { return username; }
}
