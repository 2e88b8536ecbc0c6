package com.garbeto.sopcastsdk.entity;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A picture drawn over every frame, width x height pixels in the frame's corner named by
 * orientation, vMargin/hMargin pixels away from its edges.
 */
public class Watermark {

    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 3;
    public static final int BOTTOM_RIGHT = 4;

    public Bitmap markImg;
    public int width;
    public int height;
    public int orientation;
    public int vMargin;
    public int hMargin;

    public Watermark(Bitmap markImg, int width, int height, int orientation, int vMargin, int hMargin) {
        this.markImg = markImg;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.vMargin = vMargin;
        this.hMargin = hMargin;
    }

    /**
     * Where the mark lies in a frame of this size, e.g. BOTTOM_RIGHT 100x50 with margins 30 in a
     * 1920x1080 frame gives (1790, 1000, 1890, 1050).
     */
    public Rect getRect(int frameWidth, int frameHeight) {
        boolean right = orientation == TOP_RIGHT || orientation == BOTTOM_RIGHT;
        boolean bottom = orientation == BOTTOM_LEFT || orientation == BOTTOM_RIGHT;
        int left = right ? frameWidth - hMargin - width : hMargin;
        int top = bottom ? frameHeight - vMargin - height : vMargin;
        return new Rect(left, top, left + width, top + height);
    }
}
