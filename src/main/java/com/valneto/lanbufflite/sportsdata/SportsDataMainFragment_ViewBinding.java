/*
 * Fills the fragment's five bound view fields from an inflated layout by id and type, and clears
 * them again on unbind. Each lookup is required, and its error message names the field it was
 * meant to fill.
 */
package com.valneto.lanbufflite.sportsdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videocut.ui.MyJZVideoStandard;

public class SportsDataMainFragment_ViewBinding implements Unbinder {
    private SportsDataMainFragment target;

    @UiThread
    public SportsDataMainFragment_ViewBinding(SportsDataMainFragment target, View source) {
        this.target = target;

        target.mRvSportDatas = Utils.findRequiredViewAsType(source, R.id.rv_sport_datas, "field 'mRvSportDatas'", RecyclerView.class);
        target.mBtnSportDataBeginClass = Utils.findRequiredViewAsType(source, R.id.btn_sport_data_begin_class, "field 'mBtnSportDataBeginClass'", Button.class);
        target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
        target.tvVideoTutorial = Utils.findRequiredViewAsType(source, R.id.tv_sport_data_video_tutorial, "field 'tvVideoTutorial'", TextView.class);
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.video_sport_data, "field 'mPlayer'", MyJZVideoStandard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportsDataMainFragment target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the fragment's references to the destroyed views; after
        // this, code that touches them must check for null.
        target.mRvSportDatas = null;
        target.mBtnSportDataBeginClass = null;
        target.mIvNoData = null;
        target.tvVideoTutorial = null;
        target.mPlayer = null;
    }
}
