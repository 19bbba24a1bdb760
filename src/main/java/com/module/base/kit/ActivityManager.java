/*
 * The single instance comes from the nested holder class and is created on the first getInstance
 * call; class loading makes that creation thread-safe. The list is changed only by this class's
 * methods and callbacks. The finish methods loop over a copy of the list, so entries can be
 * removed from the real list while looping.
 */
package com.module.base.kit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the running activities. The Application registers it once with init(this); from then
 * on every created activity is pushed and every destroyed one removed.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static class SingletonHolder {
        private static final ActivityManager instance = new ActivityManager();
    }

    public static ActivityManager getInstance() {
        return SingletonHolder.instance;
    }

    private final List<Activity> activityStack = new ArrayList<>();
    private Application application;

    private ActivityManager() {
    }

    public void init(Application app) {
        // Calling again with the same Application does nothing, so the callbacks are never
        // registered twice on it.
        if (application == app) return;
        // A different Application replaces the old one, and the old registration is dropped first.
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity that is added again from appearing twice.
        if (!activityStack.contains(activity)) activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every activity that is not of the given class.
     */
    public void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                // The activity is removed here at once, so the later onActivityDestroyed call
                // finds nothing left to remove.
                activityStack.remove(activity);
                if (!activity.isFinishing()) activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) activity.finish();
        }
        // The list is cleared even though the finishing activities have not been destroyed yet.
        activityStack.clear();
    }

    /**
     * 退出应用: closes every activity of the app.
     */
    public void appExit() {
        finishAllActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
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
}
