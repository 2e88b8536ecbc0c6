/*
 * Stand-in for the SDK's GL effects: the real ones are shader programs applied to the camera frame
 * by the renderer, which needs the device's GL. Here an effect only names itself.
 */
package com.garbeto.sopcastsdk.video.effect;

import android.content.Context;

/**
 * A filter over the camera picture.
 */
public class Effect {

    protected final Context mContext;

    public Effect(Context context) {
        mContext = context;
    }
}
