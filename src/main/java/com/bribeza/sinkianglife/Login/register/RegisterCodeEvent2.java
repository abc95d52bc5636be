package com.bribeza.sinkianglife.Login.register;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取验证码请求反馈
 */
public class RegisterCodeEvent2<T> extends BaseEvent<T>{
}
