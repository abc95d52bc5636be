package com.bribeza.sinkianglife.Homepage.Convenience;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 停车系统初始化返回
 */
public class CStopcarEvent<T> extends BaseEvent<T> {
}
