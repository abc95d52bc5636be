/*
 * Adds nothing to BaseEvent; it gives water bill results their own type.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.bill.water;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class WaterBillEvent<T> extends BaseEvent<T> {
}
