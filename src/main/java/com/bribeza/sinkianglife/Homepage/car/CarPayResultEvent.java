/*
 * Generic event carrying a value of type T through BaseEvent, shaped like CarPayEvent.
 */
package com.bribeza.sinkianglife.Homepage.car;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class CarPayResultEvent<T>  extends BaseEvent<T>  {
    public CarPayResultEvent() {
    }
}
