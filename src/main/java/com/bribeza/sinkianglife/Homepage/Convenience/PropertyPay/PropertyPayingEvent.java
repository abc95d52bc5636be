/*
 * Empty generic BaseEvent subclass that adds no members of its own.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PropertyPayingEvent<T>  extends BaseEvent<T>{
}
