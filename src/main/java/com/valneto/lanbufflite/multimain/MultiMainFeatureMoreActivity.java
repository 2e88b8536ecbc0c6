/*
 * Lists the menu entries passed in the launching Intent under "menus" and opens each one on tap,
 * with the saved tenant name as the title. Entries flagged native are routed by their code to a
 * fixed set of activities. Every other entry opens WebMainActivity with the entry's url. The list
 * runs a fall-down layout animation on its first layout, and the header's left icon closes the
 * screen.
 */
package com.valneto.lanbufflite.multimain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.AttendanceMainActivity;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;
import com.valneto.lanbufflite.multimain.adapter.MultiMainFeatureMoreAdapter;
import com.valneto.lanbufflite.multimain.holder.OnMultiMainWorkbenchFeatureMoreHolderActionListener;
import com.valneto.lanbufflite.sportsdata.SportsDataMainActivity;
import com.valneto.lanbufflite.studentManager.BeingEducatedStudentMainActivity;
import com.valneto.lanbufflite.studentManager.LatentStudentMainActivity;
import com.valneto.lanbufflite.studentManager.WarningStudentMainActivity;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.videocut.VideoCutMainActivity;
import com.valneto.lanbufflite.web.WebMainActivity;

import java.util.ArrayList;

public class MultiMainFeatureMoreActivity extends BaseActivity {

    @BindView(R.id.tv_multi_main_feature_more_title)
    TextView tvFeatureMoreTitle;
    @BindView(R.id.recycle_multi_main_feature_more)
    RecyclerView recycleFeatureMore;

    private MultiMainFeatureMoreAdapter mFeatureMoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_main_feature_more);
        ButterKnife.bind(this);
        // The key sp_coach_tenant_name defaults to empty, so a missing value leaves the title
        // blank.
        String salesName = SharedPreferencesUtils.getStringData(MultiMainFeatureMoreActivity.this, "sp_coach_tenant_name", "");
        tvFeatureMoreTitle.setText(salesName);
        // 获取intent携带的数据
        ArrayList<CheckCoachStatusResponse.MenusBean> menusBeanArrayList = getIntent().getParcelableArrayListExtra("menus");
        // 设置recycleview的布局
        recycleFeatureMore.setLayoutManager(new LinearLayoutManager(this));
        // Item changes do not change the RecyclerView's own size, so it can skip re-measuring
        // itself when the adapter content changes.
        recycleFeatureMore.setHasFixedSize(true);
        mFeatureMoreAdapter = new MultiMainFeatureMoreAdapter(new OnMultiMainWorkbenchFeatureMoreHolderActionListener() {
            @Override
            public void onWorkbenchHolderClick(CheckCoachStatusResponse.MenusBean bean) {
                // Native entries dispatch on code. A code outside the six cases matches nothing,
                // and no screen opens.
                if (bean.isIsNative()) {
                    //判断是哪个功能
                    switch (bean.getCode()) {
                        case "kechengbiao": {
                            Intent intent = new Intent(MultiMainFeatureMoreActivity.this, AttendanceMainActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case "zaiduxueyuan": {
                            Intent intent = new Intent(MultiMainFeatureMoreActivity.this, BeingEducatedStudentMainActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case "yujingxueyuan": {
                            Intent intent = new Intent(MultiMainFeatureMoreActivity.this, WarningStudentMainActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case "qianzaixueyuan": {
                            Intent intent = new Intent(MultiMainFeatureMoreActivity.this, LatentStudentMainActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case "shipin": {
                            Intent intent = new Intent(MultiMainFeatureMoreActivity.this, VideoCutMainActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case "xiaolanmo": {
                            Intent intent = new Intent(MultiMainFeatureMoreActivity.this, SportsDataMainActivity.class);
                            startActivity(intent);
                            break;
                        }
                    }
                } else {
                    // Non-native entries are web pages, and their url travels in the "url" extra.
                    Intent intent = new Intent(MultiMainFeatureMoreActivity.this, WebMainActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    startActivity(intent);
                }
            }
        });

        //使用布局动画
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_fall_down);
        recycleFeatureMore.setLayoutAnimation(layoutAnimationController);
        // The animation runs on the next layout. That happens once the adapter is attached below,
        // so the first rows animate in.
        recycleFeatureMore.scheduleLayoutAnimation();
        // Data is set before the adapter is attached, so the first layout already has every row.
        mFeatureMoreAdapter.setData(menusBeanArrayList);
        recycleFeatureMore.setAdapter(mFeatureMoreAdapter);
    }


    /**
     * Bound to the header's left icon; finishing pops this screen off the back stack.
     */
    @OnClick({R.id.iv_multi_main_feature_more_head_left})
    void clickFinish() {
        finish();
    }

}
