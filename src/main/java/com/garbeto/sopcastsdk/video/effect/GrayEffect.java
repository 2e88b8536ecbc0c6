/*
 * Stand-in for the SDK's GL effects (see Effect).
 */
package com.garbeto.sopcastsdk.video.effect;

import android.content.Context;

/**
 * Shows the camera picture in shades of grey.
 */
public class GrayEffect extends Effect {

    public GrayEffect(Context context) {
        super(context);
    }
}
