package com.bribeza.sinkianglife.My.OwnerInfo;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * description ：业主资料回调
 */
public class OwnerInfoEvent<T> extends BaseEvent<T> {
}
