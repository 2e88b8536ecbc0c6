package com.garbeto.sopcastsdk.blacklist;

import android.os.Build;

/**
 * Device models whose encoders do not keep the configured frame rate; VideoMediaCodec gives them a
 * fixed one.
 */
public class BlackListHelper {

    private static final String[] FPS_BLACKLIST = {
            "Nexus 4",
            "GT-I9300",
            "HM NOTE 1LTE",
    };

    public static boolean deviceInFpsBlacklisted() {
        for (String model : FPS_BLACKLIST) {
            if (model.equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }
}
