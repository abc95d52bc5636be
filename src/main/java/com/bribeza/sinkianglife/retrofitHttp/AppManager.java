/*
 * Eager singleton that tracks live activities through the application's lifecycle callbacks. Each
 * activity is appended when created and dropped when destroyed. init must run with the Application
 * first; until an activity is created the list stays null and the list methods return early. The
 * list is in creation order, so its tail is the newest activity, and the closing and lookup
 * methods rely on that.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用框架管理类
 */
public class AppManager {

    private static final AppManager instance;

    static {
        instance = new AppManager();
    }

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }


    private Context applicationContext;

    public void init(Application context) {
        this.applicationContext = context;
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
    }

    public Context getApplicationContext() {
        // Passes the stored context through Util.checkNotNull with a message asking for
        // initialization before use.
        return Util.checkNotNull(applicationContext, "在使用前需要初始化ActivityManager");
    }

    //---------------------------------------activity相关-----------------------------------

    private List<Activity> activities;

    private void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        // The contains check keeps the same activity from being listed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishActivityUntil(Class<?> toActivity) {
        if (activities == null) return;
        // Walks from newest to oldest, finishing and removing activities until one with the
        // target's simple name is found; that one and older ones stay. Example: with [Index, A, B]
        // and target Index, B then A are finished. If nothing matches, every tracked activity is
        // finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity temp = activities.get(i);
            if (temp.getClass().getSimpleName().equals(toActivity.getSimpleName())) {
                return;
            } else {
                temp.finish();
                activities.remove(i);
            }
        }
    }

    public void finishAllActivity() {
        if (activities == null) return;
        for (int i = 0; i < activities.size(); i++) {
            Activity temp = activities.get(i);
            temp.finish();
            activities.remove(i);
            // Stepping back after remove(i) keeps i at 0, so each pass takes the new head until
            // the list is empty.
            i--;
        }
    }

    private void removeActivity(Activity activity) {
        if (activities == null) return;
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        // Returns null before any activity is created or once all tracked ones are destroyed.
        if (activities == null || activities.size() == 0) return null;
        return activities.get(activities.size() - 1);
    }

    public void startActivityClearTop(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (activities == null || activities.size() == 0) {
            context.startActivity(intent);
            return;
        }
        boolean have = false;
        for (Activity temp : activities) {
            Class<?> currentClass = temp.getClass();
            if (currentClass.equals(activityClass)) {
                have = true;
                break;
            }
        }
        // If no tracked activity has exactly this class, a new one is started. Otherwise no Intent
        // is sent, and the activities above the existing one are finished so it becomes the top.
        if (!have) {
            context.startActivity(intent);
        } else {
            finishActivityUntil(activityClass);
        }
    }
}
