/*
 * Holds one shared list of activities that callers add to and remove from when closing one.
 */
package com.tordenix.com.android.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public final class ActivityStack {

    public List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public final void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Null is ignored; otherwise the first equal entry is dropped from the list, and the activity
     * is finished even if it was never added.
     */
    public final void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

}
