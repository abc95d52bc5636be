package com.bribeza.sinkianglife.pay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 支付结果订阅发布监听类
 */
public class PayResultEvent <T> extends BaseEvent<T> {
}
