package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 缴费明细
 */
public class PropertyPayEvent<T> extends BaseEvent<T> {
}
