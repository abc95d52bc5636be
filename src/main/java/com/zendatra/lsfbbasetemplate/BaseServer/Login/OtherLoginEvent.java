/*
 * Carries an openid and an int type, fixed at construction, beside BaseEvent's code, msg and data.
 * Handlers receive it only when their parameter is exactly this class.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 第三方登录校验：带上 openid 与类型
 */
public class OtherLoginEvent<T> extends BaseEvent<T> {

    private String openid;
    private int type;

    public OtherLoginEvent(String openid, int type) {
        this.openid = openid;
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public int getType() {
        return type;
    }
}
