package com.zendatra.lsfbbasetemplate.Event;

/**
 * 默认事件：网络或解析出错时的 code 与 msg
 */
public class DefEvent extends BaseEvent<Object> {
}
