/*
 * Event type whose responses CallPhoneActivity handles with its OtherCallPhoneEvent method.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CallPhone;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OtherCallPhoneEvent<T> extends BaseEvent<T> {
}
