/*
 * Runs the main screen after login: a ViewPager of up to six feature fragments with a matching
 * title strip, a navigation drawer of account actions, and startup work. onCreate fills
 * fragmentList and mListTabName in the same order under the same saved-preference test, so a
 * title's index is also its page's index. The header swap, the search box and the QR-scan result
 * all find the student page by looking up "学员". Startup also registers a Bluetooth status
 * receiver, fetches the coach logo, and asks the server for version, trial-status and contact
 * data. Update downloads run through updateDialog, then initCallBack, then installApk, all sharing
 * mProgressDialog.
 */
package com.valneto.lanbufflite;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.attendance.AttendanceMainFragment;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.blueplatform.BluePlatformMainFragment;
import com.valneto.lanbufflite.bluetooth.BasketBlueToothConnectActivity;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.login.LoginActivity;
import com.valneto.lanbufflite.login.TrialPeriodDialogFragment;
import com.valneto.lanbufflite.login.http.CheckCoachStatusApi;
import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;
import com.valneto.lanbufflite.login.http.FetchDemoAndPhoneApi;
import com.valneto.lanbufflite.login.http.FetchDemoAndPhoneResponse;
import com.valneto.lanbufflite.main.adapter.NavMainAdapter;
import com.valneto.lanbufflite.main.bean.NavMainBean;
import com.valneto.lanbufflite.main.holder.NavMainItemActionListener;
import com.valneto.lanbufflite.main.ui.ColorFlipPagerTitleView;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.qrcode.CustomCaptureActivity;
import com.valneto.lanbufflite.qrcode.QRCodeBean;
import com.valneto.lanbufflite.qrcode.http.QRCodeExperienceApi;
import com.valneto.lanbufflite.sportsdata.SportsDataMainFragment;
import com.valneto.lanbufflite.sportsdata.db.SportData;
import com.valneto.lanbufflite.sportsdata.db.SportDataDao;
import com.valneto.lanbufflite.student.StudentDetailActivity;
import com.valneto.lanbufflite.clientmanagement.ClientManagementMainFragment;
import com.valneto.lanbufflite.studentManager.StudentManagerFragment;
import com.valneto.lanbufflite.update.CheckVersionApi;
import com.valneto.lanbufflite.update.UpdateGradeBean;
import com.valneto.lanbufflite.update.UpdateNotification;
import com.valneto.lanbufflite.upload.UploadMissionActivity;
import com.valneto.lanbufflite.upload.UploadMissionService;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.DownloadUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;
import com.valneto.lanbufflite.videocut.VideoCutMainFragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.maning.updatelibrary.InstallUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Besides being the main screen, the activity takes several listener roles itself. It handles
 * clicks for the buy and client buttons, watches text in the student search box, and receives the
 * coach-status request's timeout. It also receives the trial dialog's buy, show and dismiss
 * actions.
 */
public class MainActivity extends BaseActivity implements UpdateNotification.DownloadInter, View.OnClickListener
        ,CheckCoachStatusApi.OnCoachStatusOutListener,TrialPeriodDialogFragment.OnTrialPeriodDialogFragmentActionListener
        , TextWatcher {
    /**
     * Request code handed to the scanner in scanQRCode. onActivityResult matches on it to tell a
     * scan result apart from other results.
     */
    private static final int SCAN_CODE = 1001;
    @BindView(R.id.tab_main)
    MagicIndicator mTabMain;
    @BindView(R.id.viewpager_main)
    ViewPager mainPager;
    @BindView(R.id.drawer_layout_main)
    DrawerLayout drawerMain;

    @BindView(R.id.recycler_nav_main)
    RecyclerView recyclerNavMain;
    @BindView(R.id.iv_nav_main_user_avatar)
    ImageView ivNavMainUserAvatar;
    @BindView(R.id.tv_nav_main_user_name)
    TextView tvNavMainUserName;
    @BindView(R.id.tv_item_head_main)
    TextView tvItemHeadMain;
    @BindView(R.id.iv_connect_bluetooth_head_main)
    ImageView ivEnterBasketBluetooth;
    @BindView(R.id.iv_connect_bluetooth_head_main_bg)
    ImageView mIvConnectBluetoothHeadMainBg;
    @BindView(R.id.gp_common)
    Group mGpCommon;
    @BindView(R.id.gp_search_student)
    Group mGpSearchStudent;
    @BindView(R.id.et_student_manager_search)
    EditText mEtStudentManagerSearch;
    @BindView(R.id.activity_main_container)
    ConstraintLayout mActivityMainContainer;
    @BindView(R.id.tv_nav_version_name)
    TextView tvNavVersionName;
    @BindView(R.id.btn_nav_main_logoff)
    Button mBtnNavMainLogoff;
    @BindView(R.id.btn_user_home_client)
    Button mBtnUserHomeClient;
    @BindView(R.id.nav_main_container)
    ConstraintLayout mNavMainContainer;
    @BindView(R.id.v_head_function)
    View vHeadFunction;
    @BindView(R.id.iv_nav_main_user_avatar_bg)
    ImageView mIvNavMainUserAvatarBg;
    @BindView(R.id.iv_nav_main_user_head_bg)
    ImageView mIvNavMainUserHeadBg;
    @BindView(R.id.btn_buy_now)
    Button mBtnBuyNow;
    @BindView(R.id.iv_navigator_head_main)
    ImageView mIvNavigatorHeadMain;
    @BindView(R.id.bg_student_manager_search_title)
    LinearLayout mBgStudentManagerSearchTitle;
    @BindView(R.id.iv_student_manager_search_head)
    ImageView mIvStudentManagerSearchHead;

    private String TAG = "MainActivity";
    private List<String> mListTabName;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private Camera mBackCamera = null;
    private NavMainAdapter navMainAdapter;
    private List<NavMainBean> navData;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always counts as more than 2000 ms later and only shows the toast.
     */
    private long firstTime;
    private BasketBlueToothConnectReceiver basketBlueToothConnectReceiver;
    /**
     * Set in onComplete and read later by the install-permission callbacks. Those callbacks run
     * after onComplete has returned, so the path has to outlive that method.
     */
    private String apkDownloadPath;
    private InstallUtils.DownloadCallBack downloadCallBack;
    private boolean mFlagIsTrial;
    /**
     * Maximum for the download dialog. onLoading reports whole percentages, so the bar is full at
     * 100.
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * Listens for the "ACTION_BASKET_BLE" broadcasts registered in onCreate and switches on the
     * "type" extra. A disconnect or a successful connect swaps the header icon between the
     * not-connected and connected images. Battery reports are only logged.
     */
    class BasketBlueToothConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getStringExtra("type")) {
                case "TYPE_BATTERY":
                    int intExtra = intent.getIntExtra("EXTRA_BATTERY", 0);
                    // The device extra is read here but only the battery level is logged; the icon
                    // is not touched for battery reports.
                    BluetoothDevice device = intent.getParcelableExtra("EXTRA_CURRENT_CONNECTED_DEVICE");
                    Log.i(TAG, "callbattery" + intExtra);
                    break;
                case "TYPE_DISCONNECT":
                    Log.i(TAG, "disconnect");
                    GlideApp.with(MainActivity.this).load(R.drawable.icon_bluetooth_not_connect).into(ivEnterBasketBluetooth);
                    break;
                case "TYPE_CONNECT_SUCCESS":
                    Log.i(TAG, "connect");
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra("EXTRA_CURRENT_CONNECTED_DEVICE");
                    Log.i(TAG, "receive device" + bluetoothDevice.getAddress());
                    GlideApp.with(MainActivity.this).load(R.drawable.icon_bluetooth_connected).into(ivEnterBasketBluetooth);
                    break;
                    // Types other than the three above are ignored.
                    default:break;
            }

        }
    }

    /**
     * Handles the reply to checkCoachStatus. A non-empty tenant status other than "0" clears the
     * saved trial flag. An empty or "0" status sets the flag and may show the trial dialog.
     */
    HttpOnNextListener mCheckCoachStatusListener = new HttpOnNextListener<String>() {

        @Override
        public void onNext(String s) {
            CheckCoachStatusResponse checkCoachStatusResponse = GsonUtil.GsonToBean(s,CheckCoachStatusResponse.class);
            String status = checkCoachStatusResponse.getTenantStatus();
            if(!TextUtils.isEmpty(status) && !status.equals("0")){
                SharedPreferencesUtils.saveBooleanData(MainActivity.this, "sp_flag_is_trial", false);
            }else{
                SharedPreferencesUtils.saveBooleanData(MainActivity.this, "sp_flag_is_trial", true);
                String lastTime = SharedPreferencesUtils.getStringData(MainActivity.this, "sp_trial_open_app_date", "");
                // The dialog appears at most once per calendar day. After showing it, today's date
                // is stored as "yyyy-MM-dd" under "sp_trial_open_app_date". A second launch on the
                // same day finds that date is today and skips the dialog.
                if (!DateStrUtil.isToday(lastTime)) {
                    TrialPeriodDialogFragment dialogFragment = TrialPeriodDialogFragment.newInstance(checkCoachStatusResponse.getApplyEndTime());
                    dialogFragment.show(getSupportFragmentManager(), "trialPeriodDialogFragment");
                    SharedPreferencesUtils.saveStringData(MainActivity.this, "sp_trial_open_app_date", DateStrUtil.dateToStr(new Date(), "yyyy-MM-dd"));
                }
            }
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * Caches the sales phone and two sample-video URLs in preferences through the application
     * instance. gotoBuy reads "sp_sale_phone", so before this reply arrives the buy action finds
     * no number and shows a toast instead of dialing.
     */
    HttpOnNextListener mFetchPhoneListener=new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            FetchDemoAndPhoneResponse fetchDemoAndPhoneResponse=GsonUtil.GsonToBean(s,FetchDemoAndPhoneResponse.class);
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_sale_phone",fetchDemoAndPhoneResponse.getSalePhone());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_sample_video_url_sport_data",fetchDemoAndPhoneResponse.getXiaoLanMoSampleVideo());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_sample_video_url_check_in",fetchDemoAndPhoneResponse.getDaKaSampleVideo());
        }
    };

    /**
     * Opens the custom capture screen restricted to QR codes, on camera 0, with a beep and the
     * barcode image enabled. The result returns to onActivityResult under SCAN_CODE.
     */
    void scanQRCode() {
        new IntentIntegrator(this)
                .setCaptureActivity(CustomCaptureActivity.class)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setPrompt(getResources().getString(R.string.qrcode_hint))
                .setRequestCode(SCAN_CODE)
                .setCameraId(0)
                .setBeepEnabled(true)
                .setBarcodeImageEnabled(true)
                .initiateScan();
    }

    /**
     * Starts the Bluetooth connect screen with a shared-element transition from the header icon.
     * The transition name comes from a string resource, and the target layout's view must carry
     * the same name for the two views to be linked in the animation.
     */
    void connectBasketBluetooth() {
        Intent dataIntent = new Intent(MainActivity.this, BasketBlueToothConnectActivity.class);
        ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(this,
                                                            Pair.create(ivEnterBasketBluetooth, getResources().getString(R.string.share_elements_basket_bluetooth_share)));
        startActivity(dataIntent, transitionActivityOptions.toBundle());
    }

    @OnClick(R.id.iv_connect_bluetooth_head_main)
    void clickSearchBasketBluetooth() {
        connectBasketBluetooth();
    }

    @OnClick(R.id.btn_nav_main_logoff)
    void clickLogOff() {

        // Nothing is cleared unless the positive button is pressed; the negative button only
        // cancels the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.confirm_logoff)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clears every saved preference and deletes the coach logo written by
                        // downLoadAndJump. It then opens the login screen and finishes this
                        // activity. onTimeOut performs the same cleanup without asking.
                        SharedPreferencesUtils.cleanSpData(mContext);
                        File file = new File(AppConfig.RECEIVED_FILE_PATH + "/lanbuffLite" + File.separator + "coach_logo.png");
                        // The delete result is not checked, so a logo file that was never
                        // downloaded does not stop the logoff.
                        boolean delete = file.delete();
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        MainActivity.this.startActivity(intent);
                        dialog.dismiss();
                        MainActivity.this.finish();
                    }
                })
                .create().show();

    }

    @OnClick(R.id.iv_navigator_head_main)
    void clickHeadNavigator() {
        drawerMain.openDrawer(Gravity.START);
    }

    /**
     * Order matters here. ButterKnife.bind must run before any bound view is touched. Both
     * fragmentList and mListTabName must be filled before the pager and navigator adapters read
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //没有蓝平台用户id时，不显示蓝平台页
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringData(MainActivity.this, Constant.sp_lanpingtai_user_id,""))) {
            // The management page comes first only when a blue-platform user id is saved. The
            // identical test before the tab titles adds "管理", which keeps the two lists aligned:
            // six pages with the id, five without.
            fragmentList.add(BluePlatformMainFragment.newInstance());
        }
        fragmentList.add(AttendanceMainFragment.newInstance());
        fragmentList.add(StudentManagerFragment.newInstance());
        fragmentList.add(ClientManagementMainFragment.newInstance());
        fragmentList.add(VideoCutMainFragment.newInstance());
        fragmentList.add(SportsDataMainFragment.newInstance());

        // 设置title
        tvItemHeadMain.setText(SharedPreferencesUtils.getStringData(MainActivity.this, "sp_coach_tenant_name", ""));
        // 设置VP的fragment
        mainPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                return fragment;
            }
        });

        // 切换页面时关闭教程视频，停止滑动后切换头部布局
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("viewpager position", "" + position);
                // Every page change stops any tutorial video, whichever page it was playing on.
                closeTutorialVideo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The header is swapped only once scrolling comes to rest (IDLE). While the user
                // is dragging or the pager is settling, the search bar is not toggled back and
                // forth.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        refreshHeadLayout();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });
        // A limit of 6 pages on each side is more than the pager ever holds. Every page therefore
        // stays created while others are shown, and its fragmentList entry stays attached.
        mainPager.setOffscreenPageLimit(6);

        //设置magicIndicator
        // 设置title
        mListTabName = new ArrayList<>();
        if(!TextUtils.isEmpty(SharedPreferencesUtils.getStringData(MainActivity.this, Constant.sp_lanpingtai_user_id,""))) {
            mListTabName.add("管理");
        }
        mListTabName.add("课表");
        mListTabName.add("学员");
        mListTabName.add("班级");
        mListTabName.add("视频");
        mListTabName.add("小篮魔");
        MagicIndicator mi = findViewById(R.id.tab_main);
        mi.setBackgroundColor(Color.parseColor("#fafafa"));
        mi.setElevation(0);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode stretches the titles across the strip in proportion to getTitleWeight. That
        // method returns 1 for every index, so all tabs get equal widths.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mListTabName == null ? 0 : mListTabName.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mListTabName.get(index));
                // The dimension is read in pixels, so the unit is set to COMPLEX_UNIT_PX to avoid
                // scaling the size a second time.
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp_28));

                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.colorIndicator));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorItemNormalText));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title view, so tapping a title jumps straight to
                        // the page at the same position.
                        mainPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 40 dp width set below instead of
                // the title's width. The accelerate and decelerate interpolators move its two ends
                // at different rates while sliding.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 1F;
                }
                if (index == 1) {
                    return 1F;
                }
                if (index == 2) {
                    return 1F;
                }
                if (index == 3) {
                    return 1F;
                }
                if (index == 4) {
                    return 1F;
                }
                return 1F;
            }
        });
        mi.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // the title colours follow swipes as well as taps.
        ViewPagerHelper.bind(mi, mainPager);

        tvNavMainUserName.setText(SharedPreferencesUtils.getStringData(mContext, "sp_coach_name", "NoName"));
        navMainAdapter = new NavMainAdapter(new NavMainItemActionListener() {
            @Override
            public void onNavMainItemClick(NavMainBean navMainBean, int position) {
                Log.i("MainActivity", "clickNavMain");
                switch (position) {
                    case 1: {
                        Intent intent = new Intent(MainActivity.this,UploadMissionActivity.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    }
                    case 2: {
                        getUpdate();
                        break;
                    }
                    case 3: {
                        gotoBuy();
                        break;
                    }
                    case 4:{
                        gotoWeixin();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });

        // Circle-cropped with both disk and memory caching turned off. An avatar that changes
        // behind the same saved URL is therefore fetched fresh each time the screen opens.
        RequestOptions mRequestOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        if(TextUtils.isEmpty(SharedPreferencesUtils.getStringData(mContext, "sp_user_avatar", ""))) {
            Glide.with(mContext).load(R.drawable.default_avatar).apply(mRequestOptions).into(ivNavMainUserAvatar);
        } else {
            Glide.with(mContext).load(SharedPreferencesUtils.getStringData(mContext, "sp_user_avatar", "")).apply(mRequestOptions).into(ivNavMainUserAvatar);
        }

        navData = new ArrayList<>();
        // The first item shows the saved phone number, or "0" when none is stored.
        NavMainBean navMainUserPhone = new NavMainBean(SharedPreferencesUtils.getStringData(this, "sp_user_phone", "0"), R.drawable.icon_nav_phone);
        navData.add(navMainUserPhone);
        navData.add(new NavMainBean("上传列表",R.drawable.icon_nav_upload_task));
        navData.add(new NavMainBean(getResources().getString(R.string.check_update), R.drawable.icon_nav_check_update));
        navData.add(new NavMainBean(getResources().getString(R.string.trial_period_to_buy), R.drawable.icon_nav_to_buy));
        navData.add(new NavMainBean(getResources().getString(R.string.trial_period_to_show), R.drawable.icon_nav_to_show));

        AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_fall_down);
        recyclerNavMain.setAdapter(navMainAdapter);
        recyclerNavMain.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerNavMain.setHasFixedSize(true);

        // Items are added when the drawer opens and cleared when it closes. The fall-down layout
        // animation therefore replays on every opening, because the list starts empty each time.
        drawerMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_fall_down);
                recyclerNavMain.setLayoutAnimation(controller);
                recyclerNavMain.scheduleLayoutAnimation();
                navMainAdapter.addData(navData);
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                navMainAdapter.clearData();
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

        // Registered here and unregistered in onDestroy. The filter admits only
        // "ACTION_BASKET_BLE" broadcasts.
        basketBlueToothConnectReceiver = new BasketBlueToothConnectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BASKET_BLE");
        registerReceiver(basketBlueToothConnectReceiver, intentFilter);

        String coachWaterPrintUrl = SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), "sp_coach_tenant_water_print","");
        // downLoadAndJump returns at once when no watermark URL is saved, so no file is written.
        downLoadAndJump(coachWaterPrintUrl);
        // These three requests are handed to HttpManager one after another. Their replies arrive
        // later through mCheckVersionListener, mCheckCoachStatusListener and mFetchPhoneListener.
        getUpdate();
        checkCoachStatus();
        fetchDemoAndPhone();
        mBtnUserHomeClient.setOnClickListener(this);
        mBtnBuyNow.setOnClickListener(this);

        String lastTimeSave=SharedPreferencesUtils.getStringData(MainActivity.this,"sp_trial_open_app_date","");

        // Fills the version_name format string with the version name reported by
        // Utility.getVerName.
        tvNavVersionName.setText(String.format(getResources().getString(R.string.version_name), Utility.getVerName(this)));
        mEtStudentManagerSearch.addTextChangedListener(this);

        // 启动服务继续未完成的上传
        continuUpdate();
    }

    /**
     * Targets UploadMissionService with the "CONTINUE_UPLOAD" action. setPackage limits delivery
     * to this app's package.
     */
    private void continuUpdate() {
        Intent serviceIntent = new Intent(this, UploadMissionService.class);
        serviceIntent.setAction("CONTINUE_UPLOAD");
        serviceIntent.setPackage("com.valneto.lanbufflite");
        startService(serviceIntent);
    }

    //关闭使用说明弹出视频
    private void closeTutorialVideo() {
        // Walks every page, but only attendance and sports-data fragments have a tutorial video to
        // close. All other page types are passed over.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof AttendanceMainFragment) {
                AttendanceMainFragment attendanceMainFragment = (AttendanceMainFragment) fragment;
                attendanceMainFragment.closeTutorialVideo();
            }
            if (fragment instanceof SportsDataMainFragment) {
                SportsDataMainFragment sportsDataMainFragment = (SportsDataMainFragment) fragment;
                sportsDataMainFragment.closeTutorialVideo();
            }
        }
    }

    /**
     * Sends the saved phone number. Registering this activity as the timeout listener routes a
     * timed-out request to onTimeOut, which logs the user out.
     */
    private void checkCoachStatus() {
        CheckCoachStatusApi checkCoachStatusApi = new CheckCoachStatusApi(mCheckCoachStatusListener, this);
        checkCoachStatusApi.setTimeOutListener(this);
        String phoneNumber = SharedPreferencesUtils.getStringData(this, "sp_user_phone", "");
        checkCoachStatusApi.setPhone(phoneNumber);
        checkCoachStatusApi.setMethod("REQUEST_KEY_LOGIN");
        HttpManager.getInstance().doHttpDeal(checkCoachStatusApi);
    }

    private void fetchDemoAndPhone() {
        FetchDemoAndPhoneApi fetchDemoAndPhoneApi=new FetchDemoAndPhoneApi(mFetchPhoneListener,this);
        fetchDemoAndPhoneApi.setMethod("REQUEST_KEY_LOGIN");
        HttpManager.getInstance().doHttpDeal(fetchDemoAndPhoneApi);
    }

    /**
     * Same cleanup as the confirmed logoff: clear preferences, delete the coach logo, open login
     * and finish. It runs with no dialog.
     */
    @Override
    public void onTimeOut() {
        SharedPreferencesUtils.cleanSpData(mContext);
        File file = new File(AppConfig.RECEIVED_FILE_PATH + "/lanbuffLite" + File.separator + "coach_logo.png");
        boolean delete = file.delete();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void refreshHeadLayout() {
        // The student page's index depends on whether "管理" was added. It is 2 with a blue-platform
        // id and 1 without. On that page only the search group is shown; every other page shows
        // the common header group.
        if (mainPager.getCurrentItem() == mListTabName.indexOf("学员")) {
            mGpCommon.setVisibility(View.GONE);
            mGpSearchStudent.setVisibility(View.VISIBLE);
        } else {
            mGpSearchStudent.setVisibility(View.GONE);
            mGpCommon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the reply to the scanned-code request. It parses the reply into a student bean and
     * opens StudentDetailActivity with that bean, its class id and the type "LATENT".
     */
    HttpOnNextListener mQRCodeExperienceListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String data) {
            GetStudentsResponse.StudentsBean studentsBean = GsonUtil.GsonToBean(data, GetStudentsResponse.StudentsBean.class);
            Intent dataIntent = new Intent(MainActivity.this, StudentDetailActivity.class);
            dataIntent.putExtra("extra_key_student", studentsBean);
            dataIntent.putExtra("extra_key_class_id", studentsBean.getClassId());
            dataIntent.putExtra("extra_key_type", "LATENT");
            startActivity(dataIntent);
        }
    };

    HttpOnNextListener mCheckVersionListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String data) {
            // 获取升级接口 onNext方法

            UpdateGradeBean updateGradeBean = GsonUtil.GsonToBean(data, UpdateGradeBean.class);
            // A reply that parses to null is ignored, so no dialog appears.
            if (updateGradeBean == null) {
                return;
            }
            // "1".equals also copes with null fields. Only needUpgrade equal to "1" shows a
            // dialog, and only mustUpgrade equal to "1" makes it the forced kind.
            if ("1".equals(updateGradeBean.getNeedUpgrade())) {
                if ("1".equals(updateGradeBean.getMustUpgrade())) {
                    updateDialog(mContext,updateGradeBean,true);
                } else {
                    updateDialog(mContext,updateGradeBean,false);
                }
            }
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl","error"+e.getMessage());
        }
    };

    private void getUpdate() {
        CheckVersionApi checkVersionApi = new CheckVersionApi(mCheckVersionListener,this);
        HttpManager.getInstance().doHttpDeal(checkVersionApi);
    }

    /**
     * Nulling the field after release makes a repeated call a no-op.
     */
    private void releaseCameraAndPreview() {
        if (mBackCamera != null) {
            mBackCamera.release();
            mBackCamera = null;
        }
    }

    /**
     * Opens camera 0 only long enough to read its parameters, stores the chosen frame rate in
     * Constant.BEST_FPS, then stops and releases the camera.
     */
    private void initCameraData() {
        mBackCamera = Camera.open(0);
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        getBestCameraShow(mBackCamera.getParameters(), width, height);
        Constant.BEST_FPS = getBestShowFps();
        if (mBackCamera != null) {
            mBackCamera.stopPreview();
            mBackCamera.release();
            mBackCamera = null;
        }
    }

    /**
     * 25 fps is returned when the camera lists it, and also when the list is null. Otherwise the
     * rates are sorted ascending and the downward loop keeps overwriting bestRate, so the last
     * match is the smallest rate of at least 25. For example, [15, 24, 30, 60] gives 30. When no
     * rate reaches 25, as with [10, 15, 20], the smallest rate, 10, is returned.
     */
    private int getBestShowFps() {
        Camera.Parameters parameters = mBackCamera.getParameters();
        List<Integer> supportedPreviewFrameRates = parameters.getSupportedPreviewFrameRates();
        int bestRate = 25;
        if (supportedPreviewFrameRates != null) {
            if (supportedPreviewFrameRates.contains(25)) {
                return 25;
            } else {
                Collections.sort(supportedPreviewFrameRates);
                boolean isExists = false;
                for (int i = supportedPreviewFrameRates.size() - 1; i >= 0; i--) {
                    if (supportedPreviewFrameRates.get(i) >= 25) {
                        bestRate = supportedPreviewFrameRates.get(i);
                        isExists = true;
                    }
                }
                if (!isExists) {
                    bestRate = supportedPreviewFrameRates.get(0);
                }
            }
        }
        return bestRate;
    }

    /**
     * 选出宽高比与屏幕最接近的相机预览尺寸
     *
     * @param parameters
     * @return
     */
    private Point getBestCameraShow(Camera.Parameters parameters, int width, int height) {
        float screenRatio = (float) width / height;
        Camera.Size cameraSize;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // Starting at 100 means the first real ratio difference always replaces it.
        float minRatio = 100;
        int minRatioIndex = 0;
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            // Compares the size's height/width with the screen's width/height, which matches a
            // preview size reported in landscape against a portrait screen. For example, a
            // 1080×1920 screen gives 0.5625, and a 1920×1080 size gives 1080/1920 = 0.5625, a
            // difference of 0. Ties keep the earlier index.
            float tempRatio = Math.abs((float) supportedPreviewSizes.get(i).height / supportedPreviewSizes.get(i).width - screenRatio);
            if (tempRatio < minRatio) {
                minRatioIndex = i;
                minRatio = tempRatio;
            }
        }
        cameraSize = supportedPreviewSizes.get(minRatioIndex);
        Point result = new Point(cameraSize.width, cameraSize.height);
        return result;
    }

    /**
     * The trial dialog's buy action reuses the drawer's dial-sales path.
     */
    @Override
    public void onTrialPeriodClickToBuy() {
        Log.i("trial", "clickToBuy");
        gotoBuy();
    }

    /**
     * The trial dialog's show action reuses the drawer's mini-program path.
     */
    @Override
    public void onTrialPeriodClickToShow() {
        Log.i("trial", "clickToShow");
        gotoWeixin();
    }

    /**
     * 试用期弹窗取消
     */
    @Override
    public void onTrialPeriodDismiss() {
        drawerMain.openDrawer(Gravity.START);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(basketBlueToothConnectReceiver);
    }

    /**
     * An open drawer is closed first. Otherwise a second press within 2000 ms of the toast
     * finishes the activity. For example, a press at 10000 ms shows the toast and stores 10000; a
     * press at 11500 ms is only 1500 ms later and finishes.
     */
    @Override
    public void onBackPressed() {
        if (drawerMain.isDrawerOpen(Gravity.START)) {
            drawerMain.closeDrawer(Gravity.START);
        } else {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtils.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                finish();
            }
        }
    }

    /**
     * 将当前测试的运动数据状态设为2并保存
     */
    private void refreshDBStatus() {
        // Looks up the record by the test id saved under "SPORT_TEXT_ID" and writes it back
        // through creatOrupdate, which stores the status change.
        SportDataDao sportDataDao = new SportDataDao(this);
        SportData sportDataByTestId = sportDataDao.getSportDataByTestId(SharedPreferencesUtils.getStringData(this, "SPORT_TEXT_ID", ""));
        sportDataByTestId.setSportStatus(2);
        sportDataDao.creatOrupdate(sportDataByTestId);
    }

    /**
     * Progress reports that arrive before buildDownloadDialog has created the dialog are dropped.
     */
    @Override
    public void download(int progress) {

        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    @Override
    public void downloadOver() {
        ToastUtils.makeText(LanbuffApp.getInstance(),"下载完成请点击安装",Toast.LENGTH_LONG).show();
        System.exit(0);
    }

    @Override
    public void downStart() {
        buildDownloadDialog();
    }

    @Override
    public void downloadFail() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    private ProgressDialog mProgressDialog;
    private int mProgress = 0;

    /**
     * The dialog is built once and reused by every later download. It cannot be cancelled by the
     * user. A null percent format hides the percentage text beside the bar.
     */
    private void buildDownloadDialog() {
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle("正在升级");
            mProgressDialog.setProgress(mProgress);
            mProgressDialog.setMax(MAX_PROGRESS);
            mProgressDialog.setProgressPercentFormat(null);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Writes the tenant watermark image to coach_logo.png under RECEIVED_FILE_PATH/lanbuffLite.
     * That is the same file that logoff and onTimeOut delete. Success, progress and failure are
     * all ignored.
     */
    private void downLoadAndJump(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        DownloadUtil.get().download(url, AppConfig.RECEIVED_FILE_PATH + "/lanbuffLite" + File.separator, "coach_logo.png", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {

            }
        });
    }

    /**
     * The buy button dials sales and the client button launches the mini program, the same actions
     * as the matching drawer items.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_now: {
                gotoBuy();
                break;
            }
            case R.id.btn_user_home_client: {
                gotoWeixin();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. An empty
     * saved number shows a toast instead.
     */
    private void gotoBuy() {
        String phone = SharedPreferencesUtils.getStringData(this, "sp_sale_phone", "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.makeText(this, "无电话号码", Toast.LENGTH_SHORT).show();
        } else {
            //生成Intent对象
            Intent intent= new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+phone));//设置数据
            startActivity(intent);//激活Activity组件
        }
    }

    /**
     * Builds a launch request for a mini program identified by its original id and sends it
     * through the IWXAPI created for this context. A miniprogramType of 0 is the SDK's release
     * type.
     */
    private void gotoWeixin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    // 扫码的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case SCAN_CODE:
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                if (result != null) {
                    if (requestCode == SCAN_CODE) {
                        // Null contents means the scan was cancelled, which gets its own toast
                        // instead of a lookup.
                        if (result.getContents() == null) {
                            Toast.makeText(this, "取消扫描", Toast.LENGTH_LONG).show();
                        } else {    // 通过返回的数据进行跳转
                            String content = result.getContents();
                            // Only content containing a "head" JSON key is treated as this app's
                            // code. Any other QR text shows the "check the code" toast and sends
                            // nothing.
                            if (content.contains("\"head\":")) {
                                QRCodeBean qrCodeBean = GsonUtil.GsonToBean(content, QRCodeBean.class);
                                String url = qrCodeBean.getUrl();
                                // Keeps the text after the first "=". For example, "page?id=42"
                                // gives "42". A URL with no "=" gives indexOf of -1, the start
                                // becomes 0, and the whole URL is kept.
                                url = url.substring(url.indexOf("=") + 1);
                                Log.i("qrcode", "url" + url);
                                // Switches to the student page before the experience request is
                                // sent with the record id and the saved coach id.
                                mainPager.setCurrentItem(mListTabName.indexOf("学员"));
                                QRCodeExperienceApi qRCodeExperienceApi = new QRCodeExperienceApi(mQRCodeExperienceListener, MainActivity.this);
                                qRCodeExperienceApi.setRecordId(url);
                                qRCodeExperienceApi.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
                                HttpManager.getInstance().doHttpDeal(qRCodeExperienceApi);
                            } else {
                                Toast.makeText(this, "请确认二维码是否正确?", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only non-empty text is forwarded, and only while the student page is current and visible.
     * The whole box content is passed to setSearchName on each edit. An edit that empties the box
     * is not forwarded.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if(editable != null && editable.length() != 0) {
            int position = mListTabName.indexOf("学员");
            if(mainPager.getCurrentItem() != position) return;
            Fragment fragment = fragmentList.get(position);
            if(!fragment.isVisible())return;
            if(fragment instanceof StudentManagerFragment){
                StudentManagerFragment studentManagerFragment = (StudentManagerFragment) fragment;
                studentManagerFragment.setSearchName(mEtStudentManagerSearch.getText().toString());
            }
        }
    }

    /**
     * Both variants are non-cancelable, so back presses and outside taps do not close them. The
     * forced variant offers only "更新", placed on the negative button. The optional variant adds
     * "取消". Either way, the APK is saved as MNUpdateAPK/update.apk on external storage.
     */
    private void updateDialog(RxAppCompatActivity rxAppCompatActivity, UpdateGradeBean updateGradeBean, boolean isForce ){

        AlertDialog.Builder builder = new AlertDialog.Builder(rxAppCompatActivity,R.style.AutoSizeAlertDialog);

        if(isForce){
            builder.setMessage(updateGradeBean.getUpgradeInfo())
                    .setCancelable(false)
                    .setTitle("前方发现新版本"+updateGradeBean.getLatest())
                    .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // initCallBack must run first. It assigns downloadCallBack, which
                            // setCallBack reads on the next line.
                            initCallBack();
                            InstallUtils.with(rxAppCompatActivity)
                                    //必须-下载地址
                                    .setApkUrl(updateGradeBean.getUpgradeUrl())
                                    //非必须-下载保存的文件的完整路径+文件名
                                    .setApkPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MNUpdateAPK/update.apk")
                                    //非必须-下载回调
                                    .setCallBack(downloadCallBack)
                                    //开始下载
                                    .startDownload();

                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else{
            builder.setMessage(updateGradeBean.getUpgradeInfo())
                    .setCancelable(false)
                    .setTitle("前方发现新版本"+updateGradeBean.getLatest())
                    .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Same step as in the forced branch: initCallBack assigns
                            // downloadCallBack before setCallBack reads it.
                            initCallBack();
                            InstallUtils.with(rxAppCompatActivity)
                                    //必须-下载地址
                                    .setApkUrl(updateGradeBean.getUpgradeUrl())
                                    //非必须-下载保存的文件的完整路径+文件名
                                    .setApkPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MNUpdateAPK/update.apk")
                                    //非必须-下载回调
                                    .setCallBack(downloadCallBack)
                                    //开始下载
                                    .startDownload();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    /**
     * A fresh callback is built for each update click. It drives the shared mProgressDialog
     * through start, progress, completion, failure and cancellation.
     */
    private void initCallBack(){
        //下载回调
        downloadCallBack = new InstallUtils.DownloadCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "InstallUtils---onStart");
                buildDownloadDialog();
            }

            @Override
            public void onComplete(String path) {
                Log.i(TAG, "InstallUtils---onComplete:" + path);
                // The path is stored in a field so the nested permission callbacks can install the
                // file after this method returns.
                apkDownloadPath = path;

                mProgressDialog.setProgress(100);
                mProgressDialog.cancel();

                // With install permission granted, the APK is installed at once. When it is
                // denied, a dialog offers the settings screen; granting there installs the APK,
                // while denying again only shows a toast.
                InstallUtils.checkInstallPermission(mContext, new InstallUtils.InstallPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        //直接安装
                        installApk(apkDownloadPath);
                    }

                    @Override
                    public void onDenied() {
                        //弹出弹框提醒用户
                        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setMessage("必须授权才能安装APK，请设置允许安装")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        InstallUtils.openInstallPermissionSetting(mContext, new InstallUtils.InstallPermissionCallBack() {
                                            @Override
                                            public void onGranted() {
                                                //安装APK
                                                installApk(apkDownloadPath);
                                            }

                                            @Override
                                            public void onDenied() {
                                                Toast.makeText(mContext, "不允许安装咋搞？强制更新就退出应用程序吧！", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }).create();
                        alertDialog.show();

                    }
                });
            }

            @Override
            public void onLoading(long total, long current) {
                Log.i(TAG, "InstallUtils----onLoading:-----total:" + total + ",current:" + current);
                // The multiplication happens in long before the cast, so large byte counts do not
                // overflow int. For example, 500,000 of 2,000,000 bytes gives 50,000,000 /
                // 2,000,000 = 50.
                int result = (int) ((current * 100) / total);
                mProgressDialog.setProgress(result);
            }

            @Override
            public void onFail(Exception e) {
                Log.i(TAG, "InstallUtils---onFail:" + e.getMessage());
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancle() {
                Log.i(TAG, "InstallUtils---cancle");
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
            }
        };
    }

    /**
     * 安装新版本apk
     *
     * @param apkPath
     */
    private void installApk(String apkPath) {
        // The downloaded file is installed only when isSignedLikeThisApp accepts it. Otherwise a
        // toast is shown and the installer never opens.
        if (!isSignedLikeThisApp(apkPath)) {
            Toast.makeText(mContext, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        InstallUtils.installAPK(mContext, apkPath, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                //onSuccess：表示系统的安装界面被打开
                Toast.makeText(mContext, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                Log.i(TAG, "InstallUtils---installAPK onFail:" + e.getMessage());
                Toast.makeText(mContext, "安装失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns false for a null path, an archive the package manager cannot parse, a different
     * package name, or missing signatures. Otherwise Arrays.equals requires the archive's and the
     * installed app's signature arrays to have the same length and equal entries in the same
     * order. If this app's own package cannot be found, the result is also false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        if (apkPath == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
