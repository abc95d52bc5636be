package com.bribeza.sinkianglife.Login.Forget;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * @类名 ForgetEvent
 * @类功用 找回密码EventBus
 */
public class ForgetEvent<T> extends BaseEvent<T> {
}
