package com.bribeza.sinkianglife.Login.register;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 注册反馈
 */
public class RigisterEvent<T> extends BaseEvent<T>{
}
