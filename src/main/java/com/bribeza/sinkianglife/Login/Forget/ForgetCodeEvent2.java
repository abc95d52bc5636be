package com.bribeza.sinkianglife.Login.Forget;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * @类名 ForgetCodeEvent2
 * @类功用 验证码验证验证码
 */
public class ForgetCodeEvent2<T> extends BaseEvent<T> {
}
