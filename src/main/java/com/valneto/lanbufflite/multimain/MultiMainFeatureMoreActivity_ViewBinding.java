/*
 * Binds MultiMainFeatureMoreActivity's title and list fields by id. It sends clicks on the
 * header's left icon to clickFinish through a DebouncingOnClickListener, which drops repeat clicks
 * that arrive before the first one is handled. unbind clears the fields and the click listener,
 * and throws if called a second time.
 */
package com.valneto.lanbufflite.multimain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class MultiMainFeatureMoreActivity_ViewBinding implements Unbinder {
    private MultiMainFeatureMoreActivity target;

    /**
     * Kept so that unbind can detach the click listener it installed.
     */
    private View view7f090203;

    @UiThread
    public MultiMainFeatureMoreActivity_ViewBinding(MultiMainFeatureMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiMainFeatureMoreActivity_ViewBinding(final MultiMainFeatureMoreActivity target, View source) {
        this.target = target;

        View view;
        target.tvFeatureMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_multi_main_feature_more_title, "field 'tvFeatureMoreTitle'", TextView.class);
        target.recycleFeatureMore = Utils.findRequiredViewAsType(source, R.id.recycle_multi_main_feature_more, "field 'recycleFeatureMore'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_multi_main_feature_more_head_left, "method 'clickFinish'");
        view7f090203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiMainFeatureMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFeatureMoreTitle = null;
        target.recycleFeatureMore = null;

        // Removing the listener drops its reference to target, so the view no longer calls into
        // the cleared activity.
        view7f090203.setOnClickListener(null);
        view7f090203 = null;
    }
}
