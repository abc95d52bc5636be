/*
 * Event type for the home page request's result; all behavior comes from BaseEvent.
 */
package com.bribeza.sinkianglife.Homepage;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class HomepageEvent<T> extends BaseEvent<T> {
    /**
     * 请求首页返回
     */
}
