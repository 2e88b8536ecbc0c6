// Stand-in for the AndroidAutoSize library (me.jessyan.autosize), written for this app.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Sets the activity's density so that the screen's width (isBaseOnWidth) or height is
     * sizeInDp dp. Text keeps the user's font scale.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (pixels <= 0) {
            return;
        }
        float fontScale = activity.getResources().getConfiguration().fontScale;
        if (fontScale <= 0) {
            fontScale = 1f;
        }
        float density = pixels / sizeInDp;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * 160);
    }
}
