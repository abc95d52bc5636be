package com.zendatra.lsfbbasetemplate.Event;

/**
 * 事件：BaseInternet 把结果放进事件后经 LsfbEvent 投递
 */
public interface IEvent {

    void setData(Object data);
}
