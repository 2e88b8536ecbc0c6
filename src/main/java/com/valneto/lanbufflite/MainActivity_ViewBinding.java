/*
 * Connects MainActivity to its layout: the constructor looks up each view by id, stores it in the
 * activity's fields, and hooks three clickable views to the activity's click methods. The views
 * come from a source view, which by default is the window's decor view. unbind reverses all of it:
 * it clears every field, removes the three listeners and drops the activity, and it may run only
 * once. The binding holds the activity from construction until unbind, and each listener refers to
 * the activity until its view's listener is removed.
 */
package com.valneto.lanbufflite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views and its three click handlers: the hoop sensor, log off and the drawer.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is non-null from construction until unbind, and unbind uses a null
     * value to detect a second call.
     */
    private MainActivity target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on; this view is also
     * the one stored in ivEnterBasketBluetooth.
     */
    private View viewBluetooth;

    /**
     * Kept for unbind; the same view is stored in mBtnNavMainLogoff.
     */
    private View viewLogOff;

    /**
     * Kept for unbind; the same view is stored in mIvNavigatorHeadMain.
     */
    private View viewNavigator;

    /**
     * Uses the window's decor view as the root, so every id is searched through the activity's
     * whole window; the content view therefore has to be set before this runs.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws with the quoted field or method name if the id is missing or the
     * view has the wrong type, so a layout change that drops one of these ids fails here rather
     * than later in the activity.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Lookups run in declaration order and nothing depends on that order; a new view needs a
        // line here and a matching null assignment in unbind.
        target.mTabMain = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'mTabMain'", MagicIndicator.class);
        target.mainPager = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'mainPager'", ViewPager.class);
        target.drawerMain = Utils.findRequiredViewAsType(source, R.id.drawer_layout_main, "field 'drawerMain'", DrawerLayout.class);
        target.recyclerNavMain = Utils.findRequiredViewAsType(source, R.id.recycler_nav_main, "field 'recyclerNavMain'", RecyclerView.class);
        target.ivNavMainUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_nav_main_user_avatar, "field 'ivNavMainUserAvatar'", ImageView.class);
        target.tvNavMainUserName = Utils.findRequiredViewAsType(source, R.id.tv_nav_main_user_name, "field 'tvNavMainUserName'", TextView.class);
        target.tvItemHeadMain = Utils.findRequiredViewAsType(source, R.id.tv_item_head_main, "field 'tvItemHeadMain'", TextView.class);
        // This id is looked up again below for the sensor click handler, so the field and the
        // click target are the same view.
        target.ivEnterBasketBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_connect_bluetooth_head_main, "field 'ivEnterBasketBluetooth'", ImageView.class);
        target.mIvConnectBluetoothHeadMainBg = Utils.findRequiredViewAsType(source, R.id.iv_connect_bluetooth_head_main_bg, "field 'mIvConnectBluetoothHeadMainBg'", ImageView.class);
        target.mGpCommon = Utils.findRequiredViewAsType(source, R.id.gp_common, "field 'mGpCommon'", Group.class);
        target.mGpSearchStudent = Utils.findRequiredViewAsType(source, R.id.gp_search_student, "field 'mGpSearchStudent'", Group.class);
        target.mEtStudentManagerSearch = Utils.findRequiredViewAsType(source, R.id.et_student_manager_search, "field 'mEtStudentManagerSearch'", EditText.class);
        target.mActivityMainContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_container, "field 'mActivityMainContainer'", ConstraintLayout.class);
        target.tvNavVersionName = Utils.findRequiredViewAsType(source, R.id.tv_nav_version_name, "field 'tvNavVersionName'", TextView.class);
        target.mBtnNavMainLogoff = Utils.findRequiredViewAsType(source, R.id.btn_nav_main_logoff, "field 'mBtnNavMainLogoff'", Button.class);
        target.mBtnUserHomeClient = Utils.findRequiredViewAsType(source, R.id.btn_user_home_client, "field 'mBtnUserHomeClient'", Button.class);
        target.mNavMainContainer = Utils.findRequiredViewAsType(source, R.id.nav_main_container, "field 'mNavMainContainer'", ConstraintLayout.class);
        // Stored as a plain View because the field needs no narrower type.
        target.vHeadFunction = Utils.findRequiredView(source, R.id.v_head_function, "field 'vHeadFunction'");
        target.mIvNavMainUserAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_nav_main_user_avatar_bg, "field 'mIvNavMainUserAvatarBg'", ImageView.class);
        target.mIvNavMainUserHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_nav_main_user_head_bg, "field 'mIvNavMainUserHeadBg'", ImageView.class);
        target.mBtnBuyNow = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'mBtnBuyNow'", Button.class);
        target.mIvNavigatorHeadMain = Utils.findRequiredViewAsType(source, R.id.iv_navigator_head_main, "field 'mIvNavigatorHeadMain'", ImageView.class);
        target.mBgStudentManagerSearchTitle = Utils.findRequiredViewAsType(source, R.id.bg_student_manager_search_title, "field 'mBgStudentManagerSearchTitle'", LinearLayout.class);
        target.mIvStudentManagerSearchHead = Utils.findRequiredViewAsType(source, R.id.iv_student_manager_search_head, "field 'mIvStudentManagerSearchHead'", ImageView.class);
        // The quoted method name only appears in the error message when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_connect_bluetooth_head_main, "method 'clickSearchBasketBluetooth'");
        viewBluetooth = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the first has
        // been handled, so a double tap opens the sensor search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchBasketBluetooth();
            }
        });
        // Same view as mBtnNavMainLogoff; log off runs through the debounced listener, not a
        // listener set by the activity.
        view = Utils.findRequiredView(source, R.id.btn_nav_main_logoff, "method 'clickLogOff'");
        viewLogOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogOff();
            }
        });
        // Same view as mIvNavigatorHeadMain; the drawer toggle is debounced the same way.
        view = Utils.findRequiredView(source, R.id.iv_navigator_head_main, "method 'clickHeadNavigator'");
        viewNavigator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHeadNavigator();
            }
        });
    }

    /**
     * Must run on the UI thread, and a subclass that overrides it has to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer holds the activity even if a later step throws.
        this.target = null;

        // Nulling each field lets the activity let go of its views after unbind; any access to
        // these fields afterwards sees null.
        target.mTabMain = null;
        target.mainPager = null;
        target.drawerMain = null;
        target.recyclerNavMain = null;
        target.ivNavMainUserAvatar = null;
        target.tvNavMainUserName = null;
        target.tvItemHeadMain = null;
        target.ivEnterBasketBluetooth = null;
        target.mIvConnectBluetoothHeadMainBg = null;
        target.mGpCommon = null;
        target.mGpSearchStudent = null;
        target.mEtStudentManagerSearch = null;
        target.mActivityMainContainer = null;
        target.tvNavVersionName = null;
        target.mBtnNavMainLogoff = null;
        target.mBtnUserHomeClient = null;
        target.mNavMainContainer = null;
        target.vHeadFunction = null;
        target.mIvNavMainUserAvatarBg = null;
        target.mIvNavMainUserHeadBg = null;
        target.mBtnBuyNow = null;
        target.mIvNavigatorHeadMain = null;
        target.mBgStudentManagerSearchTitle = null;
        target.mIvStudentManagerSearchHead = null;

        // Removing the listeners drops their reference to the activity, which the anonymous
        // classes captured; without this a view that outlives the activity would still keep it
        // alive.
        viewBluetooth.setOnClickListener(null);
        viewBluetooth = null;
        viewLogOff.setOnClickListener(null);
        viewLogOff = null;
        viewNavigator.setOnClickListener(null);
        viewNavigator = null;
    }
}
