/*
 * Connects WebMainActivity to its layout: it looks up the progress bar, WebView, retry button and
 * error panel in the given view, assigns them to the activity's fields, and sends retry-button
 * clicks to clickBack. unbind reverses this by clearing the fields and the click listener, and a
 * second call fails.
 */
package com.valneto.lanbufflite.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class WebMainActivity_ViewBinding implements Unbinder {
    private WebMainActivity target;

    /**
     * The button view is kept here so that unbind can detach its click listener after the
     * activity's field is nulled.
     */
    private View tvWebMainErrorBackView;

    @UiThread
    public WebMainActivity_ViewBinding(WebMainActivity target) {
        // Without an explicit source, views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebMainActivity_ViewBinding(final WebMainActivity target, View source) {
        this.target = target;

        target.mProgressBluePlatform = Utils.findRequiredViewAsType(source, R.id.progress_web_main, "field 'mProgressBluePlatform'", ProgressBar.class);
        target.webBluePlatformMain = Utils.findRequiredViewAsType(source, R.id.webview_web_main, "field 'webBluePlatformMain'", WebView.class);
        // findRequiredView fails if the id is absent, and the description string names the field
        // and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_web_main_error_back, "field 'tvWebMainErrorBack' and method 'clickBack'");
        target.tvWebMainErrorBack = Utils.castView(view, R.id.tv_web_main_error_back, "field 'tvWebMainErrorBack'", TextView.class);
        tvWebMainErrorBackView = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap on retry calls
        // clickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        target.constraintError = Utils.findRequiredViewAsType(source, R.id.constraint_web_main_net_error, "field 'constraintError'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebMainActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of failing
        // silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBluePlatform = null;
        target.webBluePlatformMain = null;
        target.tvWebMainErrorBack = null;
        target.constraintError = null;

        tvWebMainErrorBackView.setOnClickListener(null);
        tvWebMainErrorBackView = null;
    }
}
