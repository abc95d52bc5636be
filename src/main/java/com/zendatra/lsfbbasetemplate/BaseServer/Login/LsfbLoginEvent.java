/*
 * A distinct event class, so LsfbEvent hands it only to handlers taking exactly this type.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class LsfbLoginEvent<T> extends BaseEvent<T> {
}
