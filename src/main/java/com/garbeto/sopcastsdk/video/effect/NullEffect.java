/*
 * Stand-in for the SDK's GL effects (see Effect).
 */
package com.garbeto.sopcastsdk.video.effect;

import android.content.Context;

/**
 * Leaves the camera picture as it is.
 */
public class NullEffect extends Effect {

    public NullEffect(Context context) {
        super(context);
    }
}
