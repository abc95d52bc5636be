/*
 * Holds the id and token returned after login; it is read-only, with no setters.
 */
package com.bribeza.sinkianglife.Login;

/**
 * 绑定或第三方注册后的登录信息
 */
public class LoginBean {

    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
