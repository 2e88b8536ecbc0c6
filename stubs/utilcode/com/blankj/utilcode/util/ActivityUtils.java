// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util), written for this app.
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity in the foreground (resumed), or null when none is, e.g. between one activity's
     * pause and the next one's resume.
     */
    public static Activity getTopActivity() {
        Utils.getApp();
        Activity tracked = Utils.getTrackedResumed();
        if (tracked != null && !tracked.isFinishing()) {
            return tracked;
        }
        // Activities resumed before tracking began (including the caller inside its own
        // onResume()) are found through the framework's own record.
        for (Activity activity : Utils.getRunningActivities()) {
            if (!activity.isFinishing() && Utils.isResumed(activity)) {
                return activity;
            }
        }
        return null;
    }
}
