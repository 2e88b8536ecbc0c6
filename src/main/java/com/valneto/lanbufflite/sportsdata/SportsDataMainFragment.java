/*
 * Shows the stored sport test records as a list, or an empty state with a tutorial video toggle,
 * and lets the user review, resume, delete or start tests. onCreateView binds the views and
 * creates the two DAOs and the adapter. initData then rereads all records on every onResume, and
 * again when the fragment becomes visible after creation. It also reattaches the adapter, layout
 * manager and click listeners each time. The start button opens a class chooser and refuses any
 * class that already has a running test.
 */
package com.valneto.lanbufflite.sportsdata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayerStandard;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.lanband.activity.LanBandSportResultReviewActivity;
import com.valneto.lanbufflite.sportsdata.adapter.SportDataAdapter;
import com.valneto.lanbufflite.sportsdata.db.SportData;
import com.valneto.lanbufflite.sportsdata.db.SportDataDao;
import com.valneto.lanbufflite.sportsdata.db.SportRecord;
import com.valneto.lanbufflite.sportsdata.db.SportRecordDao;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videocut.ClassChooseFragment;
import com.valneto.lanbufflite.videocut.bean.ClassBean;
import com.valneto.lanbufflite.videocut.ui.MyJZVideoStandard;

import java.util.ArrayList;

/**
 * 运动考核主页
 */
public class SportsDataMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used to list, delete and look up records, and to find tests still running.
     */
    private SportDataDao mSportDataDao;
    private SportRecordDao mSportRecordDao;
    private ArrayList<SportData> mSportDatas;
    private SportDataAdapter mSportDataAdapter;

    @BindView(R.id.rv_sport_datas)
    RecyclerView mRvSportDatas;
    @BindView(R.id.btn_sport_data_begin_class)
    Button mBtnSportDataBeginClass;
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;
    @BindView(R.id.tv_sport_data_video_tutorial)
    TextView tvVideoTutorial;
    @BindView(R.id.video_sport_data)
    MyJZVideoStandard mPlayer;

    /**
     * Set only in onCreateView, so a visibility hint that arrives before the views and DAOs exist
     * does not reach initData.
     */
    private boolean isStarted = false;
    Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sports_data_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSportDataDao = new SportDataDao(getContext());
        mSportRecordDao = new SportRecordDao(getContext());
        mSportDataAdapter = new SportDataAdapter(getActivity());
        isStarted = true;
        initEvent();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without the isStarted check, an early hint would call initData while the DAO and bound
        // views are still null.
        if (isVisibleToUser && isStarted) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on every resume makes the list reflect records changed while the fragment was
        // paused, such as by the activities it starts.
        initData();
    }

    private void initData() {
        mSportDatas = (ArrayList<SportData>) mSportDataDao.getAll();
        // A null or empty result shows the no-data image and tutorial link and hides the list.
        if (null == mSportDatas || mSportDatas.size() == 0) {
            mIvNoData.setVisibility(View.VISIBLE);
            tvVideoTutorial.setVisibility(View.VISIBLE);
            mRvSportDatas.setVisibility(View.GONE);
        } else {
            mIvNoData.setVisibility(View.GONE);
            tvVideoTutorial.setVisibility(View.GONE);
            mRvSportDatas.setVisibility(View.VISIBLE);
            // Adapter data, adapter, a fresh LinearLayoutManager and the listener are all set
            // again on each reload.
            mSportDataAdapter.setDatas(mSportDatas);
            mRvSportDatas.setAdapter(mSportDataAdapter);
            mRvSportDatas.setLayoutManager(new LinearLayoutManager(getActivity()));
            mSportDataAdapter.setListener(new SportDataAdapter.CoachCourseItemActionListener() {
                @Override
                public void onItemCoachCourseClickDelete(SportData result) {
                    // Confirming deletes the record and calls initData again, so the last deletion
                    // switches the page to its empty state.
                    new AlertDialog.Builder(getActivity(), R.style.AutoSizeAlertDialog)
                            .setTitle("确定要删除数据吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mSportDataDao.deleteOne(result);
                                    initData();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }

                @Override
                public void onItemCoachCourseClick(SportData data) {
                    // The record is fetched again by its sport id before review; if none is found,
                    // a toast is shown and nothing opens. Status 2 opens the watcher instead, and
                    // any other status does nothing.
                    if (data.getSportStatus() == 1) {//已完成
                        SportData sportDataByTestId = mSportDataDao.getSportDataByTestId(data.getSportId());
                        if (sportDataByTestId == null) {
                            ToastUtils.longToast("出现未知错误！").show();
                            return;
                        }
                        // All records for that sport id and the fetched SportData travel together
                        // in one bundle to the review screen.
                        ArrayList<SportRecord> allRecordBySportId = mSportRecordDao.getAllRecordBySportId(sportDataByTestId.getSportId());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INTENT_KEY_SPORT_RECORD", allRecordBySportId);
                        bundle.putSerializable("INTENT_KEY_TEXT_INFFO", sportDataByTestId);
                        StartActivityUtils.startActivity(getActivity(), LanBandSportResultReviewActivity.class, bundle);
                    } else if (data.getSportStatus() == 2) {//未完成
                        startActivity(new Intent(getActivity(), SportDataWatcherActivity.class)
                                .putExtra("INTENT_CLASS_ING_KEY", true)
                                .putExtra("INTENT_RESULT_INTO_KEY", data));
                    }
                }
            });
        }
        // This replaces the previous listener on each reload; the label text records whether the
        // player is showing.
        tvVideoTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isCurrentPlay()) {
                    // 当前正在播放本播放器，则停止播放
                    JZVideoPlayerStandard.releaseAllVideos();
                    mPlayer.setVisibility(View.GONE);
                    tvVideoTutorial.setText(R.string.video_tutorial);
                } else {
                    // 播放视频
                    mPlayer.setVisibility(View.VISIBLE);
                    tvVideoTutorial.setText(R.string.video_tutorial_close);
                    // The URL comes from shared preferences and defaults to empty when none is
                    // stored.
                    initPlayer();
                    videoPlay(SharedPreferencesUtils.getStringData(getContext(),
                            "sp_sample_video_url_sport_data", ""));
                }
            }
        });
    }

    private void initEvent() {
        mBtnSportDataBeginClass.setOnClickListener(this);
    }

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static SportsDataMainFragment newInstance() {
        SportsDataMainFragment fragment = new SportsDataMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why closeTutorialVideo checks
        // mPlayer first.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sport_data_begin_class:
                beginClass();
                break;
        }
    }

    private void beginClass() {
        final ClassChooseFragment chooseFragment = (ClassChooseFragment) Fragment.instantiate(getActivity(), ClassChooseFragment.class.getName());
        // The chooser is shown as a dialog before its done listener is set; the listener runs when
        // a class is picked.
        chooseFragment.show(getActivity().getSupportFragmentManager(), "ClassChooseFragment");
        chooseFragment.setOnDoneistener(new ClassChooseFragment.OnDoneistener() {
            @Override
            public void onDone(ClassBean bean) {
                chooseFragment.dismiss();
                // For example, if running tests belong to classes A and B and B is picked, a toast
                // naming B appears and no activity starts.
                ArrayList<String> testingClass = getTestingClass();
                for (int i = 0; i < testingClass.size(); i++) {//遍历已经创建的 课程
                    if (bean.getClassId().equals(testingClass.get(i))) {
                        ToastUtils.makeText(LanbuffApp.getInstance(), String.format("(%s)测试未结束，无法重复测试", bean.getClassName()),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The whole bean is passed, and also its id, name and time as separate extras.
                startActivity(new Intent(getActivity(), SportSelectStuActivity.class)
                        .putExtra("SPORT_DATA_CLASS_BEAN", bean)
                        .putExtra("SPORT_DATA_CLASS_ID", bean.getClassId())
                        .putExtra("SPORT_DATA_CLASS_NAME", bean.getClassName())
                        .putExtra("SPORT_DATA_CLASS_TIME", bean.getClassTime()));
            }
        });
    }

    /**
     * 获取正在测试的班级id集合
     */
    private ArrayList<String> getTestingClass() {
        // Holds the class id of each SportData that getAllSportDataRunning returns; duplicates are
        // kept.
        ArrayList<String> oldClassList = new ArrayList<String>();
        try {
            ArrayList<SportData> allData = mSportDataDao.getAllSportDataRunning();
            for (int i = 0; i < allData.size(); i++) {
                oldClassList.add(allData.get(i).getClassId());
            }
            // If the DAO call or the loop throws, the trace is printed and the ids gathered so far
            // are returned. An early failure gives an empty list, so beginClass treats no class as
            // running.
            return oldClassList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldClassList;
    }


    /**
     * Runs before each play: hides the back button and battery level, stretches the thumbnail, and
     * sets the width and height ratio fields to 16 and 9.
     */
    private void initPlayer() {

        mPlayer.backButton.setVisibility(View.GONE);
        mPlayer.batteryLevel.setVisibility(View.GONE);


        mPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        mPlayer.widthRatio = 16;
        mPlayer.heightRatio = 9;
    }


    private void videoPlay(String url) {
        // setUp must come before startVideo so the player has the URL to start.
        mPlayer.setUp(url, 0, "");
        mPlayer.startVideo();
    }

    /**
     * 正在播放教程视频时将其停止
     */
    public void closeTutorialVideo() {
        // mPlayer is null before onCreateView binds it and after onDestroyView unbinds it.
        if (mPlayer == null) {
            return;
        }

        if (mPlayer.isCurrentPlay()) {
            // Reuses the label's toggle, so stopping also hides the player and resets the label
            // text.
            tvVideoTutorial.performClick();
        }
    }
}
