package com.bribeza.sinkianglife.Login.register;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 登录返回监听
 */
public class RLoginEvent<T> extends BaseEvent<T>{
}
