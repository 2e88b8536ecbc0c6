/*
 * Wires MultiMainActivity's pager and tab layout fields to views by id, and clears them on unbind.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType throws,
 * naming the field, if the id is missing or has the wrong type. unbind may run once; a second call
 * throws because target is already null.
 */
package com.valneto.lanbufflite.multimain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class MultiMainActivity_ViewBinding implements Unbinder {
    private MultiMainActivity target;

    @UiThread
    public MultiMainActivity_ViewBinding(MultiMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiMainActivity_ViewBinding(MultiMainActivity target, View source) {
        this.target = target;

        target.viewPagerMultiMain = Utils.findRequiredViewAsType(source, R.id.vp_multi_main, "field 'viewPagerMultiMain'", ViewPager.class);
        target.tabLayoutMultiMain = Utils.findRequiredViewAsType(source, R.id.tab_multi_main, "field 'tabLayoutMultiMain'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPagerMultiMain = null;
        target.tabLayoutMultiMain = null;
    }
}
