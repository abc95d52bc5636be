package com.bribeza.sinkianglife.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 购水下单订阅监听类
 */
public class WaterPlaceOrderEvent <T> extends BaseEvent<T> {
}
