/*
 * Concrete login event type over BaseLoginEvent, adding no members.
 */
package com.bribeza.sinkianglife.Login;

import com.bribeza.sinkianglife.base.BaseLoginEvent;

/**
 * The type parameter is named String, so it shadows java.lang.String.
 */
public class LoginEvent<String> extends BaseLoginEvent<String> {
}
