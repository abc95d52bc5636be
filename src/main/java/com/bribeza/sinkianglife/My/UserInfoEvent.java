package com.bribeza.sinkianglife.My;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 用户信息发生变化 Event
 */

public class UserInfoEvent<T> extends BaseEvent<T> {
}
