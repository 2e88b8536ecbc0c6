/*
 * Builds a workbench screen with two grids: one for this week's performance numbers and one for
 * feature shortcuts. onCreateView restores the cached tenant name and area list, shows a
 * shimmering placeholder over the performance grid, and starts two requests: fetchWeekReport and
 * checkCoachStatus. The week-report callback fills the performance adapter and lays out the header
 * by the returned view type. The coach-status callback caches menus, areas and tenant name, fills
 * the feature grid and decides whether to show the trial dialog. Tile clicks go through
 * workbenchHolderActionListener, which reads mMenusList; the first entry of mAreasBeanList
 * supplies the area id for every week-report request.
 */
package com.valneto.lanbufflite.multimain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.AttendanceMainActivity;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.login.LoginActivity;
import com.valneto.lanbufflite.login.TrialPeriodDialogFragment;
import com.valneto.lanbufflite.login.bean.UserInfo;
import com.valneto.lanbufflite.login.http.CheckCoachStatusApi;
import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;
import com.valneto.lanbufflite.multimain.MultiMainFeatureMoreActivity;
import com.valneto.lanbufflite.multimain.adapter.MultiMainFeatureAdapter;
import com.valneto.lanbufflite.multimain.adapter.MultiMainPerformanceAdapter;
import com.valneto.lanbufflite.multimain.holder.OnMultiMainWorkbenchHolderActionListener;
import com.valneto.lanbufflite.multimain.http.FetchWeekReportApi;
import com.valneto.lanbufflite.multimain.http.ResponseWeekReportData;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.net.utils.AppUtil;
import com.valneto.lanbufflite.sportsdata.SportsDataMainActivity;
import com.valneto.lanbufflite.studentManager.BeingEducatedStudentMainActivity;
import com.valneto.lanbufflite.studentManager.LatentStudentMainActivity;
import com.valneto.lanbufflite.studentManager.WarningStudentMainActivity;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.StatusBarUtil;
import com.valneto.lanbufflite.videocut.VideoCutMainActivity;
import com.valneto.lanbufflite.web.WebMainActivity;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Owns the workbench views bound by ButterKnife; the two HTTP listeners and the tile listener are
 * instance fields, so they can reach these views and the shared fields below.
 */
public class MultiMainWorkBenchFragment extends BaseFragment {

    @BindView(R.id.tv_multi_main_workbench_title)
    TextView tvMultiMainTitle;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.tv_multi_main_workbench_weekly_report_title)
    TextView tvMultiMainWeeklyReportTitle;
    @BindView(R.id.iv_multi_main_workbench_weekly_report_more)
    ImageView ivMultiMainWeeklyReportMore;
    @BindView(R.id.tv_multi_main_workbench_weekly_performance_title)
    TextView tvMultiMainWeeklyPerformanceTitle;
    @BindView(R.id.tv_multi_main_workbench_feature_title)
    TextView tvMultiMainFeatureTitle;
    @BindView(R.id.recycle_multi_main_workbench_weekly_performance)
    RecyclerView recyclerViewPerformance;
    @BindView(R.id.recycle_multi_main_workbench_feature)
    RecyclerView recyclerViewFeature;
    @BindView(R.id.swipe_multi_main_workbench)
    SwipeRefreshLayout swipeMultiMain;
    @BindView(R.id.tv_multi_main_workbench_weekly_performance_empty)
    TextView tvWeeklyPerformanceEmpty;
    @BindView(R.id.iv_multi_main_workbench_weekly_performance_empty)
    ImageView ivWeeklyPerformanceEmpty;
    @BindView(R.id.constraint_multi_main_workbench_weekly_report)
    ConstraintLayout constraintLayoutWeeklyReport;
    @BindView(R.id.iv_multi_main_workbench_weekly_more)
    ImageView ivMultiMainWeeklyMore;

    /**
     * Shown at the start of each online week-report request; every result path (offline, empty,
     * success, error) hides it again.
     */
    private RecyclerViewSkeletonScreen skeletonScreenPerformance;
    private RecyclerViewSkeletonScreen skeletonScreenFeature;
    MultiMainPerformanceAdapter mMultiMainPerformanceAdapter;
    MultiMainFeatureAdapter mMultiMainFeatureAdapter;
    Unbinder unbinder;
    /**
     * Only index 0 is ever read, by fetchWeekReport, so onCreateView makes sure the list holds at
     * least one element before the first request.
     */
    List<UserInfo.AreasBean> mAreasBeanList = new ArrayList<>();
    /**
     * Filled from the week report's "more" field; it is null until the first successful report
     * arrives, and goWeeklyReportMore passes whatever it holds.
     */
    String mWeekReportUrl;
    /**
     * Full menu list from the last coach-status response. The grid may show a trimmed copy, but
     * the "more" tile hands this complete list to the next screen.
     */
    private ArrayList<CheckCoachStatusResponse.MenusBean> mMenusList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_main_workbench, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Colours the placeholder status-bar view with the primary colour so the header blends
        // with the system bar.
        StatusBarUtil.setStatusViewAttr(mViewStatusBar, getActivity(), R.color.colorPrimary);
        // Shows the cached tenant name right away; the status response later overwrites it with
        // fresh data.
        tvMultiMainTitle.setText(SharedPreferencesUtils.getStringData(getActivity(), "sp_coach_tenant_name", ""));

        //初始化区域信息，若没有则为空实体类
        mAreasBeanList = SharedPreferencesUtils.getListStringData(LanbuffApp.getInstance(), "sp_areas", UserInfo.AreasBean[].class, "");
        // With no cached areas, one blank AreasBean is added so mAreasBeanList.get(0) in
        // fetchWeekReport cannot fail; the area id sent is then whatever that blank bean returns.
        if(mAreasBeanList.size() == 0){
            mAreasBeanList = new ArrayList<>();
            UserInfo.AreasBean areasBean = new UserInfo.AreasBean();
            mAreasBeanList.add(areasBean);
        }

        tvMultiMainFeatureTitle.setText("常用功能");
        //设置周报
        mMultiMainPerformanceAdapter = new MultiMainPerformanceAdapter();
        recyclerViewPerformance.setAdapter(mMultiMainPerformanceAdapter);
        // Three columns: the six skeleton placeholders below fill two rows of three.
        GridLayoutManager performanceLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerViewPerformance.setLayoutManager(performanceLayoutManager);
        //骨架屏
        skeletonScreenPerformance = Skeleton.bind(recyclerViewPerformance)
                .adapter(mMultiMainPerformanceAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(6)
                .load(R.layout.item_multi_main_performance_empty)
                .show();
        //设置常用功能
        mMultiMainFeatureAdapter = new MultiMainFeatureAdapter(workbenchHolderActionListener);
        recyclerViewFeature.setAdapter(mMultiMainFeatureAdapter);
        // Four columns: the feature list is capped at eleven menus plus a "more" tile, so a full
        // grid is exactly three rows of four.
        GridLayoutManager featureLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerViewFeature.setLayoutManager(featureLayoutManager);
        //刷新
        fetchWeekReport();
        swipeMultiMain.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeMultiMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchWeekReport();
                // Coach status is requested again only while the feature grid is empty, for
                // example after an earlier status request failed, so a working grid is not
                // reloaded on every pull.
                if(mMultiMainFeatureAdapter.getItemCount() == 0){
                    checkCoachStatus();
                }
                //调用setRefreshing(false)表示刷新结束
                swipeMultiMain.setRefreshing(false);
            }
        });
        checkCoachStatus();

        return view;
    }

    /**
     * 前往周报列表
     */
    private void goWeeklyReportMore(){
        // Opens the report list in the in-app web page, with the URL taken from the last week
        // report.
        Intent intent = new Intent(getActivity(), WebMainActivity.class);
        intent.putExtra("url", mWeekReportUrl);
        startActivity(intent);
    }
    /**
     * 刷新
     */
    private void fetchWeekReport(){
        // Online, it shows the skeleton and requests stats for the coach. The date range runs from
        // the first to the last day of the current week as computed by DateStrUtil, both formatted
        // yyyy-MM-dd. The request is built with getContext() cast to RxAppCompatActivity, so the
        // host activity must be one.
        if(AppUtil.isNetworkAvailable(getActivity())){
            skeletonScreenPerformance.show();
            FetchWeekReportApi fetchWeekReportApi = new FetchWeekReportApi(mWeekReportListener,(RxAppCompatActivity) getContext());
            fetchWeekReportApi.setCoachId(SharedPreferencesUtils.getStringData(getActivity(), "sp_coach_id", ""));
            fetchWeekReportApi.setBeginDate(DateStrUtil.format(DateStrUtil.getFirstDayDateOfWeek(new Date()), "yyyy-MM-dd"));
            fetchWeekReportApi.setEndDate(DateStrUtil.format(DateStrUtil.getLastDayOfWeek(new Date()), "yyyy-MM-dd"));
            // Only the first area is queried; the "" + prefix turns the id into a String whatever
            // its type.
            fetchWeekReportApi.setAreaId(""+mAreasBeanList.get(0).getAreaId());
            HttpManager.getInstance().doHttpDeal(fetchWeekReportApi);
        }else{
            // Offline, no request is made: the skeleton and report header are hidden and a
            // network-error image with a "check network" prompt is shown in their place.
            skeletonScreenPerformance.hide();
            constraintLayoutWeeklyReport.setVisibility(View.GONE);
            GlideApp.with(getActivity())
                    .load(getActivity().getResources().getDrawable(R.drawable.weekly_net_error))
                    .into(ivWeeklyPerformanceEmpty);
            ivWeeklyPerformanceEmpty.setVisibility(View.VISIBLE);
            tvWeeklyPerformanceEmpty.setVisibility(View.VISIBLE);
            tvWeeklyPerformanceEmpty.setText("检查网络状态");
        }
    }
    /**
     * 检查状态
     */
    private void checkCoachStatus(){
        // Asks the server for the coach's tenant, menus and areas, keyed by the phone number saved
        // at login.
        CheckCoachStatusApi checkCoachStatusApi = new CheckCoachStatusApi(mCheckCoachStatusListener,(RxAppCompatActivity) getActivity());
        checkCoachStatusApi.setTimeOutListener(new CheckCoachStatusApi.OnCoachStatusOutListener() {
            @Override
            public void onTimeOut() {
                // On a status timeout it clears all saved preferences, deletes the cached coach
                // logo, opens the login screen and finishes the host activity, so the user must
                // sign in again.
                SharedPreferencesUtils.cleanSpData(mContext);
                File file = new File(AppConfig.RECEIVED_FILE_PATH + "/lanbuffLite" + File.separator+"coach_logo.png");
                file.delete();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
        checkCoachStatusApi.setPhone(SharedPreferencesUtils.getStringData(getActivity(), "sp_user_phone", ""));
        checkCoachStatusApi.setMethod("REQUEST_KEY_LOGIN");
        HttpManager.getInstance().doHttpDeal(checkCoachStatusApi);
    }
    /**
     * 周报回调
     */
    HttpOnNextListener mWeekReportListener = new HttpOnNextListener<String>() {

        @Override
        public void onNext(String result) {
            // An empty body means there is no report, so the empty-state image appears with a
            // "campus not set" message.
            if (TextUtils.isEmpty(result)) {
                skeletonScreenPerformance.hide();
                constraintLayoutWeeklyReport.setVisibility(View.GONE);
                GlideApp.with(getActivity())
                        .load(getActivity().getResources().getDrawable(R.drawable.weekly_empty))
                        .into(ivWeeklyPerformanceEmpty);
                ivWeeklyPerformanceEmpty.setVisibility(View.VISIBLE);
                tvWeeklyPerformanceEmpty.setVisibility(View.VISIBLE);
                tvWeeklyPerformanceEmpty.setText("未设置校区");
            } else {
                constraintLayoutWeeklyReport.setVisibility(View.VISIBLE);
                // A non-empty body is parsed as JSON into the report object that drives the rest
                // of this branch.
                ResponseWeekReportData responseWeekReportData =GsonUtil.GsonToBean(result, ResponseWeekReportData.class);
                //布局动画
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_fall_down);
                recyclerViewPerformance.setLayoutAnimation(controller);
                recyclerViewPerformance.scheduleLayoutAnimation();
                mWeekReportUrl = responseWeekReportData.getMore();
                recyclerViewPerformance.setVisibility(View.VISIBLE);
                ivWeeklyPerformanceEmpty.setVisibility(View.GONE);
                tvWeeklyPerformanceEmpty.setVisibility(View.GONE);
                // The data is set before the skeleton is hidden, so the grid shows the new stats
                // and not stale ones.
                mMultiMainPerformanceAdapter.setData(responseWeekReportData.getStats());
                //隐藏骨架布局
                skeletonScreenPerformance.hide();
                // For the "boss" view, the report title shows the week range as
                // yyyy.MM.dd-yyyy.MM.dd, and both it and the report-more icon open the report
                // list. The performance title also adds the area name.
                if ("boss".equals(responseWeekReportData.getView())) {
                    String dayOfMondayBuffer = DateStrUtil.format(DateStrUtil.getFirstDayDateOfWeek(new Date()), "yyyy.MM.dd");
                    String dayOfSundayBuffer = DateStrUtil.format(DateStrUtil.getLastDayOfWeek(new Date()), "yyyy.MM.dd");
                    tvMultiMainWeeklyReportTitle.setText("经营周报(" + dayOfMondayBuffer + "-" + dayOfSundayBuffer + ")");
                    tvMultiMainWeeklyReportTitle.setVisibility(View.VISIBLE);
                    ivMultiMainWeeklyMore.setVisibility(View.GONE);
                    // Listeners from the other layout are cleared, because the view type may
                    // change between refreshes and a hidden icon must not keep an old click
                    // handler.
                    ivMultiMainWeeklyMore.setOnClickListener(null);
                    tvMultiMainWeeklyPerformanceTitle.setText("本周业绩(" + responseWeekReportData.getAreaName() + ")");
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goWeeklyReportMore();
                        }
                    };
                    tvMultiMainWeeklyReportTitle.setOnClickListener(onClickListener);
                    ivMultiMainWeeklyReportMore.setOnClickListener(onClickListener);
                    ivMultiMainWeeklyReportMore.setVisibility(View.VISIBLE);
                } else {
                    tvMultiMainWeeklyPerformanceTitle.setText("本周业绩");
                    ivMultiMainWeeklyReportMore.setVisibility(View.GONE);
                    tvMultiMainWeeklyReportTitle.setVisibility(View.GONE);
                    tvMultiMainWeeklyReportTitle.setOnClickListener(null);
                    ivMultiMainWeeklyMore.setVisibility(View.VISIBLE);
                    ivMultiMainWeeklyMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goWeeklyReportMore();
                        }
                    });
                }
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            GlideApp.with(getActivity())
                    .load(getActivity().getResources().getDrawable(R.drawable.weekly_empty))
                    .into(ivWeeklyPerformanceEmpty);
            skeletonScreenPerformance.hide();
            constraintLayoutWeeklyReport.setVisibility(View.GONE);
            ivWeeklyPerformanceEmpty.setVisibility(View.VISIBLE);
            tvWeeklyPerformanceEmpty.setVisibility(View.VISIBLE);
            tvWeeklyPerformanceEmpty.setText("未设置校区");
        }
    };

    /**
     * Handles the status response: it refreshes the caches, fills the feature grid and works out
     * whether the tenant is still on trial.
     */
    HttpOnNextListener mCheckCoachStatusListener = new HttpOnNextListener<String>() {

        @Override
        public void onNext(String result) {
            //布局动画
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_fall_down);
            recyclerViewFeature.setLayoutAnimation(controller);
            recyclerViewFeature.scheduleLayoutAnimation();

            CheckCoachStatusResponse checkCoachStatusResponse = GsonUtil.GsonToBean(result, CheckCoachStatusResponse.class);
            String tenantStatus = checkCoachStatusResponse.getTenantStatus();
            //对菜单、区域进行缓存
            SharedPreferencesUtils.saveListStringData(LanbuffApp.getInstance(), "sp_menus", checkCoachStatusResponse.getMenus());
            SharedPreferencesUtils.saveListStringData(LanbuffApp.getInstance(), "sp_areas", checkCoachStatusResponse.getAreas());
            List<UserInfo.AreasBean> areas = checkCoachStatusResponse.getAreas();
            if(areas != null && areas.size() > 0){
                mAreasBeanList = areas;
            }
            // The tenant name is saved first and then read back, so the title shows the same value
            // the next onCreateView will load.
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_coach_tenant_name", checkCoachStatusResponse.getTenantName());
            tvMultiMainTitle.setText(SharedPreferencesUtils.getStringData(getActivity(),"sp_coach_tenant_name", ""));
            // The cast relies on the parsed menu list being an ArrayList; that list is kept whole
            // for the "more" screen.
            mMenusList = (ArrayList<CheckCoachStatusResponse.MenusBean>) checkCoachStatusResponse.getMenus();
            //当菜栏不少于11个时，只显示前十一个，第12个为更多
            if(mMenusList.size() >= 11){
                List<CheckCoachStatusResponse.MenusBean> list = new ArrayList<>();
                list.addAll(mMenusList.subList(0, 11));
                CheckCoachStatusResponse.MenusBean menusBean = new CheckCoachStatusResponse.MenusBean();
                menusBean.setCode("more");
                menusBean.setIsNative(true);
                menusBean.setName("更多");
                list.add(menusBean);
                mMultiMainFeatureAdapter.setData(list);
            }else{
                mMultiMainFeatureAdapter.setData(mMenusList);
            }
            // A status of "0" means trial and any other non-empty value means active. An empty or
            // missing status is also treated as trial.
            if(!TextUtils.isEmpty(tenantStatus)) {
                if (tenantStatus.equals("0")) {//试用中
                    SharedPreferencesUtils.saveBooleanData(getActivity(), "sp_flag_is_trial", true);

                    String openAppDate = SharedPreferencesUtils.getStringData(getActivity(), "sp_trial_open_app_date", "");
                    // The trial dialog is shown at most once a day: it appears only when the saved
                    // open date is not today, and that date is then set to today as yyyy-MM-dd.
                    if(!DateStrUtil.isToday(openAppDate)) {
                        TrialPeriodDialogFragment trialPeriodDialogFragment = TrialPeriodDialogFragment.newInstance(checkCoachStatusResponse.getApplyEndTime());
                        trialPeriodDialogFragment.show(getActivity().getSupportFragmentManager(), "trialPeriodDialogFragment");
                        SharedPreferencesUtils.saveStringData(getActivity(), "sp_trial_open_app_date", DateStrUtil.dateToStr(new Date(), "yyyy-MM-dd"));
                    }
                } else {//使用中
                    SharedPreferencesUtils.saveBooleanData(getActivity(), "sp_flag_is_trial", false);
                }
            }else{//试用中
                SharedPreferencesUtils.saveBooleanData(getActivity(), "sp_flag_is_trial", true);
                String openAppDate = SharedPreferencesUtils.getStringData(getActivity(), "sp_trial_open_app_date", "");
                if(!DateStrUtil.isToday(openAppDate)) {
                    TrialPeriodDialogFragment trialPeriodDialogFragment = TrialPeriodDialogFragment.newInstance(checkCoachStatusResponse.getApplyEndTime());
                    trialPeriodDialogFragment.show(getActivity().getSupportFragmentManager(), "trialPeriodDialogFragment");
                    SharedPreferencesUtils.saveStringData(getActivity(), "sp_trial_open_app_date", DateStrUtil.dateToStr(new Date(), "yyyy-MM-dd"));
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors go only to the base handler. The feature grid stays empty, which is what lets
            // a pull-to-refresh try the status request again.
            super.onError(e);
        }
    };

    OnMultiMainWorkbenchHolderActionListener workbenchHolderActionListener = new OnMultiMainWorkbenchHolderActionListener() {
        @Override
        public void onWorkbenchHolderClick(CheckCoachStatusResponse.MenusBean menusBean) {
            // Native tiles are routed by code to their activities, and an unrecognised native code
            // does nothing. Non-native tiles open their own URL in the web page.
            if(menusBean.isIsNative()){
                switch (menusBean.getCode()){
                    case "shipin":
                        startActivity(new Intent(getActivity(), VideoCutMainActivity.class));
                        break;
                    case "kechengbiao":
                        startActivity(new Intent(getActivity(), AttendanceMainActivity.class));
                        break;
                    case "zaiduxueyuan":
                        startActivity(new Intent(getActivity(), BeingEducatedStudentMainActivity.class));
                        break;
                    case "yujingxueyuan":
                        startActivity(new Intent(getActivity(), WarningStudentMainActivity.class));
                        break;
                    case "qianzaixueyuan":
                        startActivity(new Intent(getActivity(), LatentStudentMainActivity.class));
                        break;
                    case "xiaolanmo":
                        startActivity(new Intent(getActivity(), SportsDataMainActivity.class));
                        break;
                    // The synthetic "more" tile lives only in the adapter's copy of the list. The
                    // loop removes entries named "更多" from mMenusList itself before it is passed
                    // as a Serializable extra.
                    case "more":
                        Intent intent = new Intent(getActivity(), MultiMainFeatureMoreActivity.class);
                        Iterator<CheckCoachStatusResponse.MenusBean> iterator = mMenusList.iterator();
                        while (iterator.hasNext()){
                            CheckCoachStatusResponse.MenusBean bean = iterator.next();
                            if("更多".equals(bean.getName())){
                                iterator.remove();
                            }
                        }
                        intent.putExtra("menus", mMenusList);
                        startActivity(intent);
                        break;
                }
            }else{
                Intent intent = new Intent(getActivity(), WebMainActivity.class);
                intent.putExtra("url", menusBean.getUrl());
                startActivity(intent);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read anywhere in this
     * class.
     */
    public static MultiMainWorkBenchFragment newInstance(){
        Bundle args = new Bundle();
        MultiMainWorkBenchFragment multiMainWorkBenchFragment = new MultiMainWorkBenchFragment();
        multiMainWorkBenchFragment.setArguments(args);
        return multiMainWorkBenchFragment;
    }
}
