/*
 * An empty RecyclerView item decoration that adds no offsets or drawing.
 */
package com.valneto.lanbufflite.videocut.ui;

import android.support.v7.widget.RecyclerView;

public class SpacesItemDuration extends RecyclerView.ItemDecoration {
}
