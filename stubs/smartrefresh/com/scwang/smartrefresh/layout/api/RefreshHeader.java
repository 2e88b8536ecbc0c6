// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), written for this app.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown above the content while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {

    View getView();

    /** The header is pulled; percent is the pulled distance over the refresh threshold. */
    void onPulling(float percent);

    void onRefreshStarted();

    void onRefreshFinished();
}
