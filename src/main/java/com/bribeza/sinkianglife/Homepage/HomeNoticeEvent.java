package com.bribeza.sinkianglife.Homepage;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 *获取首页公告
 */
public class HomeNoticeEvent<T> extends BaseEvent<T> {
}
