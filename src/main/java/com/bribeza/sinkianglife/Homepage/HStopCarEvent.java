package com.bribeza.sinkianglife.Homepage;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 停车系统初始化返回
 */
public class HStopCarEvent<T> extends BaseEvent<T> {
}
