/*
 * Event through which BaseInternet delivers the parking payment response to StopCarActivity's
 * handler.
 */
package com.bribeza.sinkianglife.Homepage.car;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class CarPayEvent<T>  extends BaseEvent<T>  {
    public CarPayEvent() {
    }
}
