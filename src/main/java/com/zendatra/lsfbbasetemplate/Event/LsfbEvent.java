/*
 * Process-wide event bus. post hands an event to each registered object's public @EventAnnotation
 * methods whose single parameter type is exactly the event's class. It runs them on the main
 * thread: immediately when posted from the main thread, otherwise queued through a Handler. The
 * lock guards only the subscriber list and is released while handlers run, so a handler may
 * register or unregister.
 */
package com.zendatra.lsfbbasetemplate.Event;

import android.os.Handler;
import android.os.Looper;

import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：post 的事件交给每个已注册对象中参数类型为该事件类的 @EventAnnotation 方法，在主线程执行
 */
public class LsfbEvent {

    private static final LsfbEvent instantiation = new LsfbEvent();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static LsfbEvent getInstantiation() {
        return instantiation;
    }

    /**
     * Duplicates, judged by equals, are ignored, so an object receives each event at most once per
     * matching method.
     */
    public synchronized void register2(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister2(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Object> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscribers);
        }
        for (Object subscriber : copy) {
            synchronized (this) {
                // Skips a subscriber that an earlier handler unregistered during this same
                // delivery.
                if (!subscribers.contains(subscriber)) continue;
            }
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // Matching needs the exact class, so a handler whose parameter is a superclass or
                // interface of the event is not called.
                if (params.length == 1 && params[0] == event.getClass()
                        && method.isAnnotationPresent(EventAnnotation.class)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (Exception e) {
                        LsfbLog.e(e);
                        // Rethrowing stops delivery to the remaining subscribers; the handler's
                        // own exception is unwrapped from the reflection wrapper first.
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }
}
