/*
 * A BaseEvent subtype for password-change results that adds no members.
 */
package com.bribeza.sinkianglife.My.Setting.ChangePwd;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ChangePwdEvent<T> extends BaseEvent<T> {
}
