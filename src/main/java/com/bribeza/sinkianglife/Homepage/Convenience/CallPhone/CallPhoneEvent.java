package com.bribeza.sinkianglife.Homepage.Convenience.CallPhone;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

//搬家/紧急开锁/快递/家政服务
public class CallPhoneEvent<T> extends BaseEvent<T> {

}
