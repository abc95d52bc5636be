/*
 * One annotated method can serve several views, since value holds an array of ids. The EvenBase
 * values name setOnClickListener, View.OnClickListener and onClick.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件注入：value 为控件 id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@EvenBase(listenerSetter = "setOnClickListener", listenerType = View.OnClickListener.class, methodName = "onClick")
public @interface OnClick {
    int[] value();
}
