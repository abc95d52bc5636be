package com.bribeza.sinkianglife.Homepage.notice;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 公告event
 *
 * @param <T>
 */
public class NoticeEvent<T> extends BaseEvent<T> {
}
