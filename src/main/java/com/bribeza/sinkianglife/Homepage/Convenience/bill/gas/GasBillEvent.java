/*
 * Adds nothing to BaseEvent; it gives gas bill results their own type.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.bill.gas;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GasBillEvent<T> extends BaseEvent<T> {
}
