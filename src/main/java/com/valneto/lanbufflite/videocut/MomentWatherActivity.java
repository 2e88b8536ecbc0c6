/*
 * Shows the media of one sport session, identified by the id passed under
 * INTENT_KEY_SPORT_MOMENT_ID, as two swipeable pages: a video list and a picture list. onCreate
 * reads the id and loads the matching SportMoment before initPager, because both page fragments
 * receive them through newInstance. initTabs then links a tab strip to the same ViewPager, and
 * initEvent wires the close and record icons. The record icon opens VideoRecordActivity for this
 * session and its class.
 */
package com.valneto.lanbufflite.videocut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.main.ui.ColorFlipPagerTitleView;
import com.valneto.lanbufflite.videoRecord.VideoRecordActivity;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.valneto.lanbufflite.videoRecord.db.SportMomentDao;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MomentWatherActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_KEY_SPORT_MOMENT_ID = "INTENT_KEY_SPORT_MOMENT_ID";
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tab_moment)
    MagicIndicator mTabMoment;
    @BindView(R.id.toolbar_container_main)
    ConstraintLayout mToolbarContainerMain;
    @BindView(R.id.vp_sport_moment)
    ViewPager mVpSportMoment;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;

    /**
     * Page order matters: index 0 is the video list and index 1 the picture list, matching the tab
     * labels in initTabs.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private SportMomentDao mSportMomentDao;
    private String mSportId;
    private SportMoment mSportMoment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_wather);
        ButterKnife.bind(this);
        // getExtras() must not be null, so the starting intent has to carry extras with this key.
        mSportId = getIntent().getExtras().getString(INTENT_KEY_SPORT_MOMENT_ID);
        mSportMomentDao = new SportMomentDao(MomentWatherActivity.this);
        mSportMoment = mSportMomentDao.getOneBySportId(mSportId);
        initPager();
        initTabs();
        initEvent();
    }

    private void initEvent() {
        mIvClose.setOnClickListener(this);
        mIvRecord.setOnClickListener(this);
    }

    private void initTabs() {
        final List<String> listTabName = new ArrayList<>();
        // The labels follow the order of fragmentList: the first tab is the video page and the
        // second is the picture page.
        listTabName.add("视 频");
        listTabName.add("图 片");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their natural width inside a scrolling strip instead
        // of being stretched to share the width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return listTabName == null ? 0 : listTabName.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(listTabName.get(index));
                titleView.setTextSize(20);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.colorDarkBackground));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; page swipes reach the indicator through
                        // ViewPagerHelper.bind below.
                        mVpSportMoment.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 40dp width set below rather than at the
                // title's width; it is 3dp high with 3dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Different interpolators for the start and end edges make the line's two ends
                // move at different rates during a swipe, so it stretches and then shrinks.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.white));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every index from 0 to 2 gets weight 1 and any other index gets 0; only indices 0
                // and 1 occur with two tabs.
                if (index == 0) {
                    return 1;
                } else if (index == 1) {
                    return 1;
                } else if (index == 2) {
                    return 1;
                }
                return 0;
            }
        });
        mTabMoment.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline and
        // title colours follow swipes.
        ViewPagerHelper.bind(mTabMoment, mVpSportMoment);
    }

    private void initPager() {
        VideoListFragment videoListFragment = VideoListFragment.newInstance(mSportId, mSportMoment);

        PictureListFragment pictureListFragment = PictureListFragment.newInstance(mSportId, mSportMoment);

        fragmentList.add(videoListFragment);
        fragmentList.add(pictureListFragment);

        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet; otherwise it reuses the one already attached.
        mVpSportMoment.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

        });

        mVpSportMoment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both icons share this listener, so the click is dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_record:
                startRecord();
                break;
        }
    }

    private void startRecord() {
        // The record screen gets a restart flag of true, the session id, and the class id and name
        // taken from the loaded SportMoment.
        Intent intent = new Intent(MomentWatherActivity.this, VideoRecordActivity.class);
        intent.putExtra("INTENT_KEY_RESTART_RECORD", true);
        intent.putExtra("INTENT_KEY_SPORT_ID", mSportId);
        intent.putExtra("INTENT_KEY_CLASS_ID", mSportMoment.getSportClassId());
        intent.putExtra("INTENT_KEY_CLASS_NAME", mSportMoment.getSportClassName());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
