package com.zendatra.lsfbbasetemplate.BaseServer.Login;

/**
 * 第三方登录校验返回
 */
public class OtherLoginBean {
}
