/*
 * Binds the activity's view fields and click methods to views that must exist under the given
 * source view, and unbind undoes it. The single-argument constructor uses the window's decor view
 * as the source. Each clickable view is kept in a field so unbind can remove its listener. The
 * first unbind nulls the target, so a second call throws.
 */
package com.valneto.lanbufflite.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.bluetooth.ui.RippleAnimationView;

public class BasketBlueToothConnectActivity_ViewBinding implements Unbinder {
    private BasketBlueToothConnectActivity target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View ivSearchView;
    private View headRightView;
    private View headLeftView;

    @UiThread
    public BasketBlueToothConnectActivity_ViewBinding(BasketBlueToothConnectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasketBlueToothConnectActivity_ViewBinding(final BasketBlueToothConnectActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not the expected type, naming the field in
        // the message.
        target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple_view_basket_bluetooth_connect, "field 'rippleView'", RippleAnimationView.class);
        view = Utils.findRequiredView(source, R.id.iv_search_basket_bluetooth, "field 'ivSearchBasketBluetooth' and method 'clickRippleViewSearch'");
        target.ivSearchBasketBluetooth = Utils.castView(view, R.id.iv_search_basket_bluetooth, "field 'ivSearchBasketBluetooth'", ImageView.class);
        ivSearchView = view;
        // The debouncing listener ignores a click that arrives too soon after another, so one fast
        // double tap does not start two scans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clickRippleViewSearch();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_basket_bluetooth_connect, "field 'recyclerView'", RecyclerView.class);
        target.tvConnectHint = Utils.findRequiredViewAsType(source, R.id.tv_basket_bluetooth_connect_hint, "field 'tvConnectHint'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_basket_bluetooth_head_right, "method 'clickHeadRightSearch'");
        headRightView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clickHeadRightSearch();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_basket_bluetooth_head_left, "method 'clickHeadLeftBack'");
        headLeftView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clickHeadLeftBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling the target first makes a repeated unbind fail with "Bindings already cleared."
        BasketBlueToothConnectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rippleView = null;
        target.ivSearchBasketBluetooth = null;
        target.recyclerView = null;
        target.tvConnectHint = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;
        headLeftView.setOnClickListener(null);
        headLeftView = null;
    }
}
