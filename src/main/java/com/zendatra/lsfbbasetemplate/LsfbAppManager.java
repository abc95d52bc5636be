/*
 * Keeps a single stack of activities and finishes them one at a time, all but one class, or all.
 * Only activities added here can be finished through it, because an activity is finished only when
 * removing it from the stack succeeds.
 */
package com.zendatra.lsfbbasetemplate;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 堆栈管理
 */
public class LsfbAppManager {

    private static final LsfbAppManager instance = new LsfbAppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private LsfbAppManager() {
    }

    public static LsfbAppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 结束当前（最后加入的）Activity
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        // An activity that is already finishing is removed but not finished again; an activity not
        // on the stack is left alone.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束除 cls 以外的所有 Activity
     */
    public void finishOthersActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from the stack. Classes
        // compare by exact equality, so an instance of a subclass of cls is finished too.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}
