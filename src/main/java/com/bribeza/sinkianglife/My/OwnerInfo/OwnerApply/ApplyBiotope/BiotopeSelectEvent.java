package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 小区选择事件
 */

public class BiotopeSelectEvent extends BaseEvent<ApplyBiotopeBean.ListBean>{
}
