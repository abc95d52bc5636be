/*
 * Arms a one-shot timer and a session listener, and reports through one handler whichever comes
 * first: a session change sends 9010 or 9011, and the deadline sends 9012 through TimeoutTask. The
 * package-level fields timedOut, handler and timer are shared with TimeoutTask, which reads the
 * flag and releases the timer.
 */
package com.chinaums.pppay.timeout;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.app.AppSession;
import com.chinaums.pppay.app.CallbackRegistry;
import com.chinaums.pppay.util.Common;

import java.util.Timer;

/**
 * 用于计时器相关调控
 */
public final class TimeoutWatcher {
    /**
     * Written by the session listener and start(), read by TimeoutTask to decide whether to send
     * 9012.
     */
    boolean timedOut = false;
    private long delayMillis;
    Handler handler;
    /**
     * Non-null while a countdown is pending; TimeoutTask cancels it and sets it back to null.
     */
    Timer timer;
    private Context context;
    private TimeoutWatcher(Context c) {
        this.context = c;
    }
    private TimeoutWatcher(Context context, long delayMillis) {
        this(context);
        this.delayMillis = delayMillis;
    }
    public TimeoutWatcher(Context context, Handler h, long delayMillis) {
        this(context, delayMillis);
        this.handler = h;
    }

    /**
     * 注册SessionListener
     */
    private CallbackRegistry listener = new CallbackRegistry(new AppSession.SessionListener() {
        @Override
        public final synchronized void onChanged() {
            // Setting this first stops a pending TimeoutTask from also sending 9012.
            timedOut = true;
            if (handler != null) {
                // token 或账号为空时发送 9011，否则发送 9010
                if (Common.isNullOrEmpty(AppSession.getToken()) || Common.isNullOrEmpty(AppSession.getAccount())) {
                    // 9011 when the token or account is null or empty, 9010 otherwise.
                    handler.sendEmptyMessage(9011);
                }
                else {
                    handler.sendEmptyMessage(9010);
                }
            }
        }
    });

    /**
     * 注册监听并启动超时计时器
     */
    public final void start() {
        // Registers the listener and clears the flag on every call; a new countdown starts only
        // when no timer is pending, so a second start while armed does not restart the delay.
        AppSession.getInstance().addListener(listener);
        timedOut = false;
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new TimeoutTask(this), delayMillis);
        }
    }
}
