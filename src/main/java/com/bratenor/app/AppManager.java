/*
 * Keeps one shared stack of registered activities, so that exit can finish each one not already
 * finishing and then drop them all.
 */
package com.bratenor.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理，用于退出应用时关闭所有页面
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            // Activities already finishing are skipped, but the clear below still drops their
            // references.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
