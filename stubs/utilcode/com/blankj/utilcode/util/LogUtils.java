// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util), written for this app.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    /** Logs the contents, one per line, at ASSERT level under the given tag. */
    public static void aTag(String tag, Object... contents) {
        StringBuilder message = new StringBuilder();
        if (contents == null) {
            message.append("null");
        } else {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    message.append('\n');
                }
                message.append(String.valueOf(contents[i]));
            }
        }
        Log.println(Log.ASSERT, tag == null ? "LogUtils" : tag, message.toString());
    }
}
