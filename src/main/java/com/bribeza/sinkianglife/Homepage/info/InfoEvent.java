package com.bribeza.sinkianglife.Homepage.info;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 社区管理事件
 * @param <T>
 */
public class InfoEvent<T> extends BaseEvent<T> {
}
