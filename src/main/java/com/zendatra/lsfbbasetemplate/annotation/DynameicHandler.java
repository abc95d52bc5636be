/*
 * InvocationHandler for a listener proxy: each interface call is forwarded, by method name, to the
 * method registered through addMethod and invoked on the target object.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 监听的动态代理：把监听回调转给目标对象上的注解方法
 */
public class DynameicHandler implements InvocationHandler {

    /**
     * Held weakly so the proxy does not keep the target alive; once the target is collected, every
     * call returns null.
     */
    private final WeakReference<Object> handlerRef;
    private final HashMap<String, Method> methodMap = new HashMap<>(1);

    public DynameicHandler(Object handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    /**
     * Keyed by name alone, so a second method registered under the same name replaces the first.
     */
    public void addMethod(String name, Method method) {
        methodMap.put(name, method);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object handler = handlerRef.get();
        if (handler != null) {
            Method target = methodMap.get(method.getName());
            if (target != null) {
                try {
                    return target.invoke(handler, args);
                } catch (InvocationTargetException e) {
                    // Rethrows what the target method threw instead of the reflection wrapper.
                    throw e.getCause();
                }
            }
        }
        return null;
    }
}
