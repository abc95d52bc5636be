package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * description ：业主资料回调
 */
public class OwnerApplyEvent<T> extends BaseEvent<T> {
}
