/*
 * Read by reflection at runtime from a class; only value is required, and the other three ids
 * default to 0.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 布局注入：value 为布局；Loadingvalue 不为 0 时用加载、空、错误三个布局组成多布局
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    int value();

    int Loadingvalue() default 0;

    int Emptyvalue() default 0;

    int Errotvalue() default 0;
}
