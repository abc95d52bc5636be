package com.bribeza.sinkianglife.Homepage;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取天气
 */
public class WeatherEvent<T> extends BaseEvent<T> {
}
