/*
 * Placed on listener annotations such as OnClick and read at runtime to learn the View setter, the
 * listener interface and the callback name.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注解的元注解：设置监听的方法名、监听类型、回调方法名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface EvenBase {
    String listenerSetter();

    Class<?> listenerType();

    String methodName();
}
