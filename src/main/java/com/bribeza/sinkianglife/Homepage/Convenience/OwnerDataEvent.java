package com.bribeza.sinkianglife.Homepage.Convenience;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取业主数据
 */
public class OwnerDataEvent<T> extends BaseEvent<T> {
}
