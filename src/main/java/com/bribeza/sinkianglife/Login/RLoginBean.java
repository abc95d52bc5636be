package com.bribeza.sinkianglife.Login;

/**
 * 注册后登录的返回（处理方法直接读原始 JSON）
 */
public class RLoginBean {
}
