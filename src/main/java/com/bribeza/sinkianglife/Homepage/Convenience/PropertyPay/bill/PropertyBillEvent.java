/*
 * Empty generic BaseEvent subclass; the detail screen's handler reads code and data from it.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.bill;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PropertyBillEvent<T> extends BaseEvent<T> {
}
