package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 小区选择的事件
 */
public class ApplyBiotopeEvent<T> extends BaseEvent<T> {
}
