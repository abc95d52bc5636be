/*
 * Callback that receives only the openid string.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

/**
 * 第三方账号未注册时的回调
 */
public interface OtherLoginReg {
    void call(String openid);
}
