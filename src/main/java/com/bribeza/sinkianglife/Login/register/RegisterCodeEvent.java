package com.bribeza.sinkianglife.Login.register;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 手机号验证码事件
 */
public class RegisterCodeEvent<T> extends BaseEvent<T>{
}
