package com.zendatra.lsfbbasetemplate.BaseServer.Login;

/**
 * 模板登录返回的用户
 */
public class LsfbLoginBean {
}
