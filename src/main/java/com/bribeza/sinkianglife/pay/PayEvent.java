package com.bribeza.sinkianglife.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 支付事件
 */
public class PayEvent<T> extends BaseEvent<T> {

}
