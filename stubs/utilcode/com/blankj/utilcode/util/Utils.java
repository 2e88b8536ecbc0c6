// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util), written for this app.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds the application without any set-up by the app (ActivityThread.currentApplication()) and,
 * from the first use on, follows which activity is resumed.
 */
final class Utils {

    private static Application sApp;
    private static Activity sResumed;

    private Utils() {
    }

    /**
     * This stub keeps getApp() package-private, and the class itself is not public, while the
     * library's Utils.getApp() is public. Callers outside this package cannot reach it here.
     */
    static synchronized Application getApp() {
        if (sApp == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method current = activityThread.getMethod("currentApplication");
                sApp = (Application) current.invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("cannot find the application", e);
            }
            if (sApp == null) {
                throw new IllegalStateException("the application is not created yet");
            }
            sApp.registerActivityLifecycleCallbacks(new Tracker());
        }
        return sApp;
    }

    /** The activity resumed after this class started tracking, or null. */
    static synchronized Activity getTrackedResumed() {
        return sResumed;
    }

    /** The live activities the framework knows of (read from ActivityThread.mActivities). */
    static List<Activity> getRunningActivities() {
        List<Activity> list = new ArrayList<>();
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThread.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object activities = activitiesField.get(thread);
            if (!(activities instanceof Map)) {
                return list;
            }
            for (Object record : ((Map<?, ?>) activities).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Object activity = activityField.get(record);
                if (activity instanceof Activity) {
                    list.add((Activity) activity);
                }
            }
        } catch (Exception ignored) {
            // Not readable on this platform: only the tracked activity is known.
        }
        return list;
    }

    /** Activity.mResumed, which the framework sets just before onResume() and clears at pause. */
    static boolean isResumed(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mResumed");
            field.setAccessible(true);
            return field.getBoolean(activity);
        } catch (Exception e) {
            return false;
        }
    }

    private static class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (Utils.class) {
                sResumed = activity;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (Utils.class) {
                if (sResumed == activity) {
                    sResumed = null;
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (Utils.class) {
                if (sResumed == activity) {
                    sResumed = null;
                }
            }
        }
    }
}
