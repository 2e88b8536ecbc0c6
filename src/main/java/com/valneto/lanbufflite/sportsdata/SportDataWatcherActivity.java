/*
 * Pairs the students of one class with BLE wristband devices, runs a timed class session, and
 * collects each student's sport data from the devices at the end. Device work is asked for by
 * posting typed MessageEvents on the default EventBus; replies come back as MessageEvents to
 * onMessageEvent on the main thread, alongside handleMessage. The sport id saved in
 * SharedPreferences under "SPORT_TEXT_ID" ties together the SportData, SportRelation and
 * SportRecord rows. The order is: pair students with devices, start the class (saveSportDataDB,
 * then startClass), end it (the REQUEST_CLASS_END loop asks each device in turn), upload every
 * result through SendSportDataApi, and finally open the review screen from the "完成" button.
 */
package com.valneto.lanbufflite.sportsdata;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.lanband.activity.LanBandSportResultActivity;
import com.valneto.lanbufflite.lanband.activity.LanBandSportResultReviewActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.sportsdata.adapter.StudentAdapter;
import com.valneto.lanbufflite.sportsdata.bean.MessageEvent;
import com.valneto.lanbufflite.sportsdata.bean.ShouhuanInfo;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;
import com.valneto.lanbufflite.sportsdata.bean.StudentBean;
import com.valneto.lanbufflite.sportsdata.db.SportData;
import com.valneto.lanbufflite.sportsdata.db.SportDataDao;
import com.valneto.lanbufflite.sportsdata.db.SportRecord;
import com.valneto.lanbufflite.sportsdata.db.SportRecordDao;
import com.valneto.lanbufflite.sportsdata.db.SportRelation;
import com.valneto.lanbufflite.sportsdata.db.SportRelationDao;
import com.valneto.lanbufflite.sportsdata.http.GetStudentsByIdsApi;
import com.valneto.lanbufflite.sportsdata.http.SendSportDataApi;
import com.valneto.lanbufflite.sportsdata.http.UpdataStudentHandsensorApi;
import com.valneto.lanbufflite.sportsdata.manager.ClientManager;
import com.valneto.lanbufflite.sportsdata.service.SportService;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler.Callback lets mHandler pass its messages to handleMessage on the main thread. The
 * adapter listener interface routes row taps (item, change, finish, delete) back to this activity.
 */
public class SportDataWatcherActivity extends BaseActivity implements Handler.Callback, StudentAdapter.onItemClickListenner {
    /**
     * Extra holding a SportData; when a running class is resumed, its getSportBegin and getSportId
     * are read, so it must be present whenever INTENT_CLASS_ING_KEY is true.
     */
    public static final String INTENT_RESULT_INTO_KEY = "INTENT_RESULT_INTO_KEY";
    /**
     * Boolean extra; true means the screen resumes a class already in progress instead of starting
     * from pairing.
     */
    public static final String INTENT_CLASS_ING_KEY = "INTENT_CLASS_ING_KEY";


    /**
     * Shared by the pairing, start, end and upload code; rows are matched to device events by mac,
     * device name or handsensorBound, depending on the event.
     */
    ArrayList<StudentBean> students = new ArrayList<StudentBean>(); //所有的学生List
    private RecyclerView studentListView;

    /**
     * Backing list of the drawer ListView; scanBle empties it and the scan events refill it, after
     * which bluetoothAdapter must be notified.
     */
    ArrayList<BD> bluetoothDevices = new ArrayList<BD>(); //所有的蓝牙设备
    private ListView bluetoothListView;

    /*重要控件:列表和盲牙设备下拉列表*/
    private StudentAdapter studentAdapter;
    private View mAtopView;


    private View bluetoothDrawer;
    private ProgressDialog scanProgressDialog;

    public static final String INTENT_KEY_CLASS_TING = "INTENT_KEY_CLASS_TING";
    /**
     * Read in refreshClassState only when no class is running, and later passed to
     * SportSelectStuActivity and saved into the new SportData.
     */
    public static final String INTENT_KEY_CLASS_NAME = "INTENT_KEY_CLASS_NAME";

    public static final String INTENT_KEY_CLASS_ID = "INTENT_KEY_CLASS_ID";

    public static final String INTENT_KEY_CLASS_TIME = "INTENT_KEY_CLASS_TIME";
    /**
     * Sent as true to SportSelectStuActivity so the picked students come back through
     * onActivityResult with REQUEST_CODE_ADD_STUDENT.
     */
    public static final String INTENT_KEY_NEED_RESULT = "INTENT_KEY_NEED_RESULT";


    /**
     * Message code that drives the end-of-class loop in handleMessage, pulling one student from
     * mLinkedStudent per message.
     */
    private static final int REQUEST_CLASS_END = 18;
    /**
     * Message code for a single-student data request; its payload is the student's mac.
     */
    private static final int REQUEST_FIXED_TAG = 17;
    /**
     * Passed to sendEmptyMessageDelayed, which counts in milliseconds, so each student in the
     * end-of-class loop gets 8000 ms (8 s) to answer before the loop moves on.
     */
    private static final int DEVICE_RES_TIME_OUT_US = 8000;//未及时返回的时间

    //先连接上
    private boolean mHasGot = false; //有无获取到数据
    /**
     * True from a successful start until the end is confirmed; it chooses the transmit button's
     * branch and whether a row tap fetches data.
     */
    private boolean mStartSend = false;//蓝牙数据开始发送

    //上课状态
    private boolean mHasBeginCla = false; //开始上课
    /**
     * Once true, both the back button and onBackPressed write the end time, status 1 and student
     * count into the stored SportData.
     */
    private boolean mHasEndCla = false; //结束上课
    private boolean mClassing = false;//是否在上课中
    /**
     * True while the batch end-of-class loop runs; onFinishClick sets it false so a single-student
     * reply does not advance the queue.
     */
    private boolean isEndClass = false; //是不是结束上课

    private ArrayList<ShouhuanInfo> mScanInfos; //扫描的蓝牙设备
    /**
     * sendSportData appends every info it uploads here.
     */
    private ArrayList<ShouhuanInfo> mInfos; //蓝牙数据缓存数据
    /**
     * Macs already received in the end-of-class phase; a second END_CLASS event for the same mac
     * is ignored, so a device is uploaded at most once.
     */
    private ArrayList<ShouhuanInfo> mGotInfos = new ArrayList<ShouhuanInfo>(); //结束上课蓝牙数据缓存数据

    private static final UUID ELECTRICITY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB"); // 电池服务id
    private static final UUID ELECTRICITY_CHARACTER = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB"); // 电量特征id

    private ShouhuanInfo mInfo;
    /**
     * Must be non-null when INTENT_CLASS_ING_KEY is true, because onCreate and refreshClassState
     * dereference it right away.
     */
    private SportData mtestData; //从体测报告过来的详情

    /**
     * Reloaded from the database under the stored sport id before each use, so it only reflects
     * the latest query.
     */
    private List<SportRelation> mRelationList; //测试人员数据库列表

    private SportDataDao mSportDataDao;
    private SportRecordDao mSportRecordDao;

    private SportRelationDao mSportRelationDao;
    private SportData mSportData;

    private ClassBean mClassBean;
    /**
     * Assigned only inside check(); it stays null if check returns before the BluetoothManager
     * lookup.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private static final int REQUEST_ENABLE_BT = 1;

    private TextView mDurationTv; //运动过程时间显示
    private long mSportBeginTime;
    private int mResultDeviceCount = 0; //需要匹配的设备数

    /**
     * Overwritten by the end confirmation, getSavedData and getOneStudentData; the latest value
     * becomes the upload end time and the stored SportData end.
     */
    private long mSportEndTime; //运动过程结束时间

    /**
     * When true, scanBle posts its scan request without a device list. Nothing here sets it back
     * to false, so after a manual rescan or an empty-drawer scan every later scanBle call takes
     * that path.
     */
    private boolean isAddStudent = false; //是否需要添加学生
    /**
     * The student who receives the device when EVENT_KEY_ACTIVITY_DEVICE_SUC arrives; set by a tap
     * on an unpaired row or by onChangeClick.
     */
    private StudentBean mNeedDeviceStudent = null; //需要绑定设备的学生

    private TextView mTvHasFinded,  //发现蓝牙设备
            mTvAddStudent, //添加学生
            mTvScanAgain; //重新匹配

    /**
     * One drawer entry. equals compares only name, so bluetoothDevices.remove(mRegisterDevice)
     * removes the first entry with the same name even if it is a different object.
     */
    public static class BD {
        public BD(String name, int battery) {
            this.name = name;
            this.battery = battery;
        }

        /**
         * The two-argument form leaves mac null; that form is used for the GB_CONNECTEF_* lists,
         * while EVENT_KEY_SCAN_ONE uses this one.
         */
        public BD(String name, int battery, String mac) {
            this.name = name;
            this.battery = battery;
            this.mac = mac;
        }

        public String mac; //设备mac
        public String name;
        public int battery;

        @Override
        public boolean equals(Object o) {
            if (o instanceof BD) {
                BD device = (BD) o;
                if (name.equals(device.name)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * View holder cached in each drawer row's tag so that recycled rows skip findViewById.
     */
    public class LanYaDeviceHolder {
        ImageView icon;
        TextView name;
        TextView battery;
    }

    private TextView transmit;
    private TextView mTittle;
    /**
     * Elapsed-time ticker; cancelled when the end is confirmed and in onDestroy.
     */
    private Timer mTime;
    private Handler mHandler;
    private String mClassId;


    /**
     * Updated on every row tap; its weight and height strings scale the values in the
     * SPORT_DATA_BROADCAST_FLAG_FIX_TIME result.
     */
    private StudentBean mCheckStuent; //查看详情的学生
    /**
     * One progress dialog reused for every data request, created lazily by showBlueInfoDialog.
     */
    private ProgressDialog mGetInfoDialog;

    public static String INTENT_KEY_CLASS_BEAN = "INTENT_KEY_CLASS_BEAN";

    private int mCurrentRequestCount = 0;
    private int mGotDataIndex = 0;
    private String mClassName;
    private String mClassTime;
    /**
     * Snapshot of students taken at the end confirmation; handleMessage pops from its head until
     * it is empty.
     */
    private LinkedList<StudentBean> mLinkedStudent;
    private boolean mUpdateEnd = false;
    public static final int REQUEST_CODE_ADD_STUDENT = 19;
    /**
     * Remembered when a drawer row is tapped; the SUC handler reads its name, battery and mac.
     */
    private BD mRegisterDevice; //正在激活的设备
    private ProgressDialog genghuanPrgressDialog;

    //蓝牙设备下拉列表的适配器
    BaseAdapter bluetoothAdapter = new BaseAdapter() {
        // Reads bluetoothDevices directly, so anything that changes that list must call
        // notifyDataSetChanged to refresh the drawer.
        @Override
        public int getCount() {
            return bluetoothDevices.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and builds a holder only when no recycled view is given; a reused view
            // already carries its holder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SportDataWatcherActivity.this).inflate(R.layout.lanyapipei_bluetooth_device_list_item, parent, false);
                LanYaDeviceHolder holder = new LanYaDeviceHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.battery = (TextView) convertView.findViewById(R.id.battery);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            }
            LanYaDeviceHolder holder = (LanYaDeviceHolder) convertView.getTag();
            final BD device = bluetoothDevices.get(position);
            holder.name.setText(device.name);
            holder.battery.setText(device.battery + "%");
            //按电量的十位选择图标
            Integer batteryIcon = null;
            // Integer division picks the icon by the tens digit: battery 47 gives 4 and
            // icon_battery_40; 100 gives 10 and icon_battery_100. Values of 110 or more, or -10 or
            // less, match no case and leave batteryIcon null.
            switch (device.battery / 10) {
                case 0:
                    batteryIcon = R.drawable.icon_battery_0;
                    break;
                case 1:
                    batteryIcon = R.drawable.icon_battery_10;
                    break;
                case 2:
                    batteryIcon = R.drawable.icon_battery_20;
                    break;
                case 3:
                    batteryIcon = R.drawable.icon_battery_30;
                    break;
                case 4:
                    batteryIcon = R.drawable.icon_battery_40;
                    break;
                case 5:
                    batteryIcon = R.drawable.icon_battery_50;
                    break;
                case 6:
                    batteryIcon = R.drawable.icon_battery_60;
                    break;
                case 7:
                    batteryIcon = R.drawable.icon_battery_70;
                    break;
                case 8:
                    batteryIcon = R.drawable.icon_battery_80;
                    break;
                case 9:
                    batteryIcon = R.drawable.icon_battery_90;
                    break;
                case 10:
                    batteryIcon = R.drawable.icon_battery_100;
                    break;
                default:
                    break;
            }
            // With no icon chosen, Glide is skipped and a recycled row keeps whatever icon it
            // showed before.
            if (batteryIcon != null) {
                Glide.with(SportDataWatcherActivity.this).load(batteryIcon).into(holder.icon);
            }
            // Tapping a device starts activation. A cancellable dialog is shown and
            // EVENT_KEY_ACTIVITY_DEVICE is posted with the row's mac. The result returns as
            // EVENT_KEY_ACTIVITY_DEVICE_SUC or EVENT_KEY_ACTIVITY_DEVICE_ERROR, and both close
            // this dialog.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanProgressDialog = new ProgressDialog(SportDataWatcherActivity.this);
                    scanProgressDialog.setCancelable(true);
                    scanProgressDialog.setMessage(getString(R.string.start_avtivity_device));
                    scanProgressDialog.show();
                    // Must be set before the post, because the SUC handler binds exactly this
                    // device to mNeedDeviceStudent.
                    mRegisterDevice = device;
                    MessageEvent event = new MessageEvent();
                    event.setType("EVENT_KEY_ACTIVITY_DEVICE");
                    event.setInfo(device.mac);
                    EventBus.getDefault().post(event);
                }
            });
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            // Rows handle their own clicks, so the ListView never asks for item objects or ids.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views and DAOs are created first, then the intent state, the service and
        // EventBus registration, the BLE check that loads students, and finally the delayed scan.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_ya_pi_pei);

        // The DAOs must exist before refreshClassState or the resume branch queries them.
        mSportDataDao = new SportDataDao(this);
        mSportRecordDao = new SportRecordDao(this);

        // Built with this as the callback, so REQUEST_CLASS_END and REQUEST_FIXED_TAG are handled
        // in handleMessage on the main looper.
        mHandler = new Handler(this);
        bluetoothDrawer = findViewById(R.id.bluetoothDrawer);
        bluetoothListView = (ListView) findViewById(R.id.bluetoothListView);
        studentListView = (RecyclerView) findViewById(R.id.studentListView);
        studentListView.setLayoutManager(new LinearLayoutManager(this));
        studentAdapter = new StudentAdapter(this);
        // Adds the same gap above every row, the first row included.
        studentListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            //设置一个dp值
            private int dpVal = (int) getResources().getDimension(R.dimen.dp_20);
            // getDimension already returns pixels, and applyDimension with COMPLEX_UNIT_PX returns
            // its input unchanged, so the gap equals the dp_20 resource in pixels.
            private int mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dpVal, getResources().getDisplayMetrics());
            //定义边距

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = mItemSpace;
                outRect.bottom = 0;
                outRect.right = 0;
                outRect.left = 0;
            }

        });
        mDurationTv = (TextView) findViewById(R.id.tv_action_duration);

        mTvAddStudent = (TextView) findViewById(R.id.tv_sport_data_add_student);
        mTvScanAgain = (TextView) findViewById(R.id.tv_scan_again);
        mTvHasFinded = (TextView) findViewById(R.id.tv_find_device);

        mTittle = (TextView) findViewById(R.id.title);

        mAtopView = findViewById(R.id.v_atop);

        // Created before EventBus registration so that upload code never finds them null.
        mInfos = new ArrayList<ShouhuanInfo>();
        mScanInfos = new ArrayList<ShouhuanInfo>();

        mSportRelationDao = new SportRelationDao(this);

        //注意,要保证上课状态的获取在获取班级数据之前
        mClassing = getIntent().getBooleanExtra(INTENT_CLASS_ING_KEY, false);
        mClassBean = (ClassBean) getIntent().getSerializableExtra(INTENT_KEY_CLASS_BEAN);

        mtestData = (SportData) getIntent().getSerializableExtra(INTENT_RESULT_INTO_KEY);

        transmit = (TextView) findViewById(R.id.transmit);
        // Resuming a class: the begin time comes from the stored SportData, so the ticker shows
        // time since the original start, not since this screen opened.
        if (mClassing) {
            mStartSend = true;
            mHasBeginCla = true;
            transmit.setText("结束传输");
            mSportBeginTime = mtestData.getSportBegin();
            startTimerForAction();
        }

        bluetoothListView.setAdapter(bluetoothAdapter);
        // The service is started and this activity registered before any scan is posted, so
        // replies reach onMessageEvent; onDestroy unregisters.
        startService(new Intent(this, SportService.class));
        EventBus.getDefault().register(this);

        // check returns false only when BLE is unsupported; then refreshClassState is skipped and
        // the student list stays empty. With Bluetooth merely disabled it returns true after
        // asking the user to enable it.
        if (!check()) {
            ToastUtils.makeText(this, "您的设备不支持BLE蓝牙", Toast.LENGTH_SHORT).show();
        } else {
            //需要在 ble 初始化之后
            refreshClassState();
            // The automatic scan runs only for a new class with Bluetooth already on, after a 1000
            // ms delay; with Bluetooth off, onActivityResult loads and scans after the user
            // enables it.
            if (!mClassing) {
                if (mBluetoothAdapter.isEnabled()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scanBle();
                        }
                    }, 1000);
                }
            }
        }
        initEvent();
    }

    /**
     * Loads the student list from one of two sources. When resuming, it reads the SportData,
     * stores its id as the current sport id, and fetches students over HTTP from the relation
     * rows. Otherwise it takes the class info and the "data" student list from the intent.
     */
    private void refreshClassState() {
        if (mClassing) {
            mSportData = mSportDataDao.getSportDataByTestId(mtestData.getSportId());
            // Every later DAO query reads this preference, so the resumed session must be stored
            // before getStudents runs.
            SharedPreferencesUtils.saveStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", mtestData.getSportId());
            mClassId = mSportData.getClassId();
            // Cleared first because this method can run twice, from onCreate and again after
            // Bluetooth is enabled.
            students.clear();
            // Asynchronous; the list fills in later in mGetStudentListener.onNext.
            getStudents();
        } else {
            mClassId = getIntent().getStringExtra(INTENT_KEY_CLASS_ID);
            students.clear();
            // The unchecked cast expects the caller to put an ArrayList of StudentBean under
            // "data".
            students.addAll((ArrayList<StudentBean>) getIntent().getSerializableExtra("data"));
            mClassName = getIntent().getStringExtra(INTENT_KEY_CLASS_NAME);
            mClassTime = getIntent().getStringExtra(INTENT_KEY_CLASS_TIME);
            studentAdapter.setStudents(students);
            studentListView.setAdapter(studentAdapter);
        }
    }

    private void initEvent() {
        ((ImageView) findViewById(R.id.handleOpen)).setOnClickListener(new View.OnClickListener() {
            // The two handles open and close the device drawer.
            @Override
            public void onClick(View v) {
                openRight();
            }
        });
        ((ImageView) findViewById(R.id.handleClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanbi();
            }
        });

        ((TextView) findViewById(R.id.pair)).setOnClickListener(new View.OnClickListener() {
            // Pairs by position: student i takes device i. With 5 students and 3 devices, students
            // 0 to 2 are paired and 3 to 4 keep their old state. Devices from GB_CONNECTEF_* lists
            // carry a null mac.
            @Override
            public void onClick(View v) {
                guanbi();
                for (int i = 0; i < students.size(); i++) {
                    if (i < bluetoothDevices.size()) {
                        students.get(i).setDeviceName(bluetoothDevices.get(i).name);
                        students.get(i).setDevicePowr(bluetoothDevices.get(i).battery);
                        students.get(i).setMac(bluetoothDevices.get(i).mac);
                        students.get(i).setConnectBle(true);
                        students.get(i).setHasBle(true);
                    }
                }
            }
        });
        transmit.setOnClickListener(new View.OnClickListener() {

            // Three states keyed on the button: tag "完成" opens the review, mStartSend false starts
            // the class, and otherwise a dialog confirms the end.
            public void onClick(View view) {
                mResultDeviceCount = 0;
                // The tag is checked instead of the text, because notifyUpdateCountChange rewrites
                // the text to "完成（n人）" while the tag stays "完成".
                if (transmit.getTag() != null && transmit.getTag().equals("完成")) {
                    mSportData = mSportDataDao.getSportDataByTestId(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
                    if (mSportData == null) {
                        ToastUtils.longToast("出现未知错误！").show();
                        return;
                    }
                    // The review screen gets every SportRecord saved for this session, one per
                    // successful upload.
                    ArrayList<SportRecord> list = mSportRecordDao.getAllRecordBySportId(mSportData.getSportId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_KEY_SPORT_RECORD", list);
                    bundle.putSerializable("INTENT_KEY_TEXT_INFFO", mSportData);
                    StartActivityUtils.startActivity(SportDataWatcherActivity.this, LanBandSportResultReviewActivity.class, bundle);
                    // Triggers the back button's listener, which finalizes the SportData
                    // (mHasEndCla is true here) and finishes the activity.
                    findViewById(R.id.back).performClick();
                    return;

                }
                if (!mStartSend) {
                    // Becomes true as soon as one student has a device, so starting needs at least
                    // one paired student, not all of them.
                    boolean hasAll = false;
                    for (int i = 0; i < students.size(); i++) {
                        if (students.get(i).isHasBle()) {
                            hasAll = true;
                            break;
                        }
                    }
                    if (!hasAll) {
                        ToastUtils.longToast("未连接设备，无法开始课程").show();
                        return;
                    }

                    // Set before saveSportDataDB, which writes this begin time into the new
                    // SportData.
                    mSportBeginTime = System.currentTimeMillis();

                    // Writes a fresh sport id to preferences; startClass reads that id into each
                    // relation row, so this call must come first.
                    saveSportDataDB();

                    //把已绑定设备的学生写入数据库
                    if (!startClass()) {
                        return;
                    }

                    mStartSend = true;
                    mHasBeginCla = true;
                    transmit.setText("结束传输");
                    transmit.setTag("结束传输");

                    // After the start, students without a mac are removed from the adapter's list
                    // so only paired rows remain.
                    ListIterator<StudentBean> iterator = studentAdapter.getStudents().listIterator();
                    while (iterator.hasNext()) {
                        StudentBean item = iterator.next();
                        if (StringUtils.isEmpty(item.getMac())) {
                            iterator.remove();
                        }
                    }

                    studentAdapter.notifyDataSetChanged();
                    //记录上课时间
                    SharedPreferencesUtils.setLong(SportDataWatcherActivity.this, "CLASS_BEGIN_TIME", mSportBeginTime);
                    // Starts the ticker only once the state flags and the saved begin time are in
                    // place.
                    startTimerForAction();
                } else {
                    new AlertDialog.Builder(SportDataWatcherActivity.this, R.style.AutoSizeAlertDialog).setTitle("确定要结束课程吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The flags change first, then the queue is copied and the loop
                            // started. The message is handled only after this click callback
                            // returns, because both run on the main thread.
                            mStartSend = false;
                            mSportEndTime = System.currentTimeMillis();
                            mHasGot = false;
                            mHasEndCla = true;
                            transmit.setText("完成");
                            transmit.setTag("完成");
                            //逐个学生读取数据
                            mLinkedStudent = new LinkedList<>(students);

                            isEndClass = true;
                            // Starts the loop right away; each step waits up to
                            // DEVICE_RES_TIME_OUT_US for the device.
                            mHandler.sendEmptyMessage(REQUEST_CLASS_END);
                            if (mTime != null) {
                                mTime.cancel();
                            }
                            mDurationTv.setVisibility(View.GONE);
                            // Stays up until handleMessage empties the queue or
                            // EVENT_KEY_CLASS_END_FINISHED arrives.
                            showBlueInfoDialog(SportDataWatcherActivity.this, "正在接收数据");

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    }).create().show();
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After an ended class this marks the stored SportData with status 1, the end
                // time, and a student count equal to the number of SportRecord rows saved for the
                // session.
                if (mHasEndCla) {
                    if (mSportData != null) {
                        SportData data = mSportDataDao.getSportDataByTestId(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
                        data.setSportStatus(1);
                        data.setSportEnd(mSportEndTime);
                        ArrayList<SportRecord> list = mSportRecordDao.getAllRecordBySportId(mSportData.getSportId());
                        data.setSportStudentCount(list.size());
                        mSportDataDao.creatOrupdate(data);
                    }
                }
                finish();
            }
        });
        mTvAddStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection screen gets the current students and class info; added students
                // come back in onActivityResult.
                Intent intent = new Intent(SportDataWatcherActivity.this, SportSelectStuActivity.class);
                intent.putExtra("SPORT_DATA_CLASS_ID", mClassId);
                intent.putExtra("SPORT_DATA_CLASS_NAME", mClassName);
                intent.putExtra("SPORT_DATA_CLASS_TIME", mClassTime);
                intent.putExtra("SPORT_DATA_SELETED_STUDENTS", students);
                intent.putExtra("SPORT_DATA_CLASS_BEAN", mClassBean);
                intent.putExtra(SportDataWatcherActivity.INTENT_KEY_NEED_RESULT, true);
                intent.putExtra("SPORT_DATA_CLASS_ING", mClassing);
                startActivityForResult(intent, REQUEST_CODE_ADD_STUDENT);
            }
        });

        mTvScanAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A manual rescan always posts the scan request without the bound-device list.
                isAddStudent = true;
                scanBle();
            }
        });

        // Tapping the dim overlay behind the drawer closes it.
        mAtopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guanbi();
            }
        });

        studentAdapter.setListenner(this);
    }

    private void openRight() {
        // Hidden until the animation starts, so the drawer does not show at its final place for a
        // frame; onAnimationStart makes it and the overlay visible.
        bluetoothDrawer.setVisibility(View.INVISIBLE);
        // Slides from one full own width to the right into place over 500 ms, slowing down at the
        // end.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {

                // When the slide ends, existing results are shown; an empty list instead starts a
                // scan without the bound-device list.
                if (bluetoothDevices.size() != 0) {
                    bluetoothAdapter.notifyDataSetChanged();
                } else {
                    isAddStudent = true;
                    scanBle();

                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
                bluetoothDrawer.setVisibility(View.VISIBLE);
                mAtopView.setVisibility(View.VISIBLE);
            }
        });
        bluetoothDrawer.startAnimation(anim);
    }
    //退出时把结束时间和人数保存到数据库

    @Override
    public void onBackPressed() {
        // Runs the same finalization as the back button, but only after super has begun finishing
        // the activity.
        super.onBackPressed();
        if (mHasEndCla) {
            SportData sportData = mSportDataDao.getSportDataByTestId(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
            sportData.setSportStatus(1);
            sportData.setSportEnd(mSportEndTime);
            ArrayList<SportRecord> list = mSportRecordDao.getAllRecordBySportId(sportData.getSportId());
            sportData.setSportStudentCount(list.size());
            mSportDataDao.creatOrupdate(sportData);
        }

    }

    /**
     * Creates the session row: a random UUID as the sport id, status 2, and the begin time and
     * class info. It becomes mSportData and the current sport id in preferences.
     */
    private void saveSportDataDB() {
        String ranSportId = UUID.randomUUID().toString();

        SportData sportData = new SportData();
        sportData.setSportId(ranSportId);
        sportData.setSportBegin(mSportBeginTime);
        sportData.setSportStatus(2);

        sportData.setClassId(mClassId);
        sportData.setClassName(mClassName);
        sportData.setClassTime(mClassTime);
        mSportDataDao.creatOrupdate(sportData);
        mSportData = sportData;
        SharedPreferencesUtils.saveStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ranSportId);
    }

    /**
     * Writes one SportRelation per student with a device, keyed by the numeric student id, linked
     * to the current sport id and marked not updated and not ended. It returns false, with a
     * toast, when no student has a device.
     */
    private boolean startClass() {
        int hasBleCnt = 0;
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isHasBle()) {
                SportRelation item = new SportRelation();
                // A student id that is not a decimal integer throws NumberFormatException here.
                item.setId(Integer.parseInt(students.get(i).getStudentId()));
                item.setMac(students.get(i).getMac());
                item.setStudentId(students.get(i).getStudentId());
                item.setUpdated(false);
                item.setDeviceName(students.get(i).getDeviceName());
                item.setClassEnd(false);
                item.setDevicePower(students.get(i).getDevicePowr() + "");
                item.setSportDataId(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
                mSportRelationDao.creatOrupdate(item);
                hasBleCnt++;
            }
        }
        if (hasBleCnt == 0) {
            ToastUtils.longToast("未匹配学生，无法获取数据").show();
            return false;
        }
        return true;
    }

    private void closeClass() {
        mRelationList = mSportRelationDao.getAllRelationByTestID(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
        if (mRelationList == null) {
            return;
        }

        ArrayList<String> devices = new ArrayList<>();
        for (int i = 0; i < mRelationList.size(); i++) {
            if (mRelationList.get(i).getMac() == null || mRelationList.get(i).getMac().length() == 0) {
                continue;
            }
            if (mRelationList.get(i).isUpdated()) {
                continue;
            }
            devices.add(mRelationList.get(i).getMac());
        }
        isEndClass = true;

        MessageEvent event = new MessageEvent();
        event.setType("EVENT_KEY_CLASS_END");
        event.setObject(devices);
        EventBus.getDefault().post(event);
    }

    /**
     * Handles REQUEST_FIXED_TAG. It stamps the end time and posts BLUE_COMMOM with the device mac
     * in info and a fixed command string as object; the SPORT_DATA_BROADCAST_FLAG_FIX_TIME handler
     * is what closes the dialog.
     */
    private void getSavedData(String deviceAdress) {
        mSportEndTime = System.currentTimeMillis();
        MessageEvent event = new MessageEvent();
        event.setType("BLUE_COMMOM");
        event.setInfo(deviceAdress);
        event.setObject("eaae");
        EventBus.getDefault().post(event);
    }


    /**
     * The reverse slide: out to the right over 500 ms, speeding up. Only when it ends are the
     * drawer and overlay hidden, the transmit button shown, and the student rows refreshed to show
     * new pairings.
     */
    private void guanbi() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                bluetoothDrawer.setVisibility(View.GONE);
                mAtopView.setVisibility(View.GONE);
                transmit.setVisibility(View.VISIBLE);
                studentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
        bluetoothDrawer.startAnimation(anim);
    }

    @Override
    protected void onDestroy() {
        // Stopping the Timer ends its once-a-second posts to the UI thread after the activity is
        // gone.
        super.onDestroy();
        if (mTime != null) {
            mTime.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean handleMessage(Message message) {
        // REQUEST_CLASS_END is one step of the end loop. Pending copies are removed first, because
        // both a device reply and the 8 s timeout can queue one. Example with A, B (already
        // uploaded) and C: pop A and request; A answers at 3 s and the loop goes on; B is skipped
        // at once; C is silent, so 8 s later the empty queue closes the dialog.
        switch (message.what) {
            case REQUEST_FIXED_TAG:
                getSavedData((String) message.obj);
                break;
            case REQUEST_CLASS_END:
                mHandler.removeMessages(REQUEST_CLASS_END);

                if (mLinkedStudent.size() > 0) {
                    StudentBean item = mLinkedStudent.pop();
                    // A student already uploaded, for example one restored from the relation
                    // table, moves the loop on with no device request.
                    if (item.isDataUpdated()) {
                        mHandler.sendEmptyMessage(REQUEST_CLASS_END);
                        break;
                    }
                    // The timeout is scheduled before the request, so a silent device still lets
                    // the loop go on.
                    mHandler.sendEmptyMessageDelayed(REQUEST_CLASS_END, DEVICE_RES_TIME_OUT_US);
                    getOneStudentData(item);
                } else {
                    cancelBlueInfoDialog();
                }
                break;
        }
        // Returning false lets Handler also run its own handleMessage, which does nothing by
        // default.
        return false;
    }

    private void requestFail() {
        // Runs on BLUE_ERROR and assumes the shared dialog was already created by
        // showBlueInfoDialog.
        mGetInfoDialog.dismiss();
        ToastUtils.longToast("请求数据失败！").show();
    }


    /**
     * Rebuilds a resumed session's roster. It collects the student ids from this session's
     * relation rows, joins them with commas, and asks the server for those students; nothing is
     * requested when there are no rows.
     */
    public void getStudents() {
        ArrayList<SportRelation> classWithStudent = mSportRelationDao.getAllRelationByTestID(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this,
                "SPORT_TEXT_ID", ""));
        if (classWithStudent == null) {
            return;
        }
        if (classWithStudent.size() <= 0) {
            return;
        }
        String[] studentIds = new String[classWithStudent.size()];
        for (int i = 0; i < classWithStudent.size(); i++) {
            studentIds[i] = classWithStudent.get(i).getStudentId();
        }
        String studentString = Utility.arrayToStrWithComma(studentIds);
        GetStudentsByIdsApi stuCase = new GetStudentsByIdsApi(mGetStudentListener, this);
        stuCase.setStudentIDs(studentString);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(stuCase);
    }

    /**
     * Keeps only server students that have a relation row and copies the device name, power, mac
     * and upload flag from that row. The order follows the relation rows. Any parse failure is
     * caught and printed, and the list stays as it was.
     */
    HttpOnNextListener mGetStudentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            try {
                ArrayList<StudentBean> arrayList = (ArrayList<StudentBean>) GsonUtil.GsonToList(s, StudentBean.class);

                ArrayList<SportRelation> classWithStudent = mSportRelationDao.getAllRelationByTestID(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this,
                        "SPORT_TEXT_ID", ""));

                //只添加有关的学生
                for (int i = 0; i < classWithStudent.size(); i++) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (classWithStudent.get(i).getStudentId().equals(arrayList.get(j).getStudentId())) {
                            StudentBean item = arrayList.get(j);
                            item.setHasBle(true);
                            // The power was stored as an int plus "" in startClass, so it parses
                            // back to the same number.
                            item.setDevicePowr(Integer.parseInt(classWithStudent.get(i).getDevicePower()));//电量
                            item.setDeviceName(classWithStudent.get(i).getDeviceName());//蓝牙名称
                            item.setMac(classWithStudent.get(i).getMac());
                            // Restoring the upload flag lets the end loop skip students whose data
                            // already reached the server.
                            item.setDataUpdated(classWithStudent.get(i).isUpdated());
                            students.add(arrayList.get(j));
                            break;
                        }
                    }

                }


                studentAdapter.setStudents(students);
                studentListView.setAdapter(studentAdapter);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onItemClick(int position, StudentBean bean) {
        //1.0）如果未绑定设备，则进入绑定设备流程  2.0)如果已经绑定设备，则进入查看设备流程
        mCheckStuent = bean;
        // A row without a device opens the drawer so the tapped student can be paired; the SUC
        // handler later binds the chosen device to mNeedDeviceStudent.
        if (bean.getDeviceName() == null || bean.getDeviceName().length() == 0) {
            mNeedDeviceStudent = students.get(position);
            openRight();
            return;
        }
        // With a device, data is fetched only while a class is running; after the end this reports
        // that the class has not started or is over.
        if (mStartSend) {

            if (!mHasBeginCla) {
                ToastUtils.longToast("课程未开始，无法获取数据").show();
                return;
            }
            if (!bean.isHasBle()) {
                ToastUtils.longToast("未绑定设备，无法获取数据").show();
                return;
            }
            showBlueInfoDialog(this, "正在接收数据");

            mHasGot = false;

            // Sent through the handler, so getSavedData runs on a later turn of the main loop,
            // after the dialog is shown.
            Message message = Message.obtain();
            message.what = REQUEST_FIXED_TAG;
            message.obj = bean.getMac();
            mHandler.sendMessage(message);
        } else {
            ToastUtils.longToast("课程未开始或已结束").show();
        }

    }

    /**
     * Clears the drawer and asks for a scan with DEVICE_VALIAD_GOT. By default it sends each
     * student's handsensorBound name, and returns without posting when no student has one. When
     * isAddStudent is true it posts with no object.
     */
    private void scanBle() {
        bluetoothDevices.clear();
        ArrayList<String> devices = new ArrayList<>();

        MessageEvent event = new MessageEvent();
        event.setType("DEVICE_VALIAD_GOT");
        if (!isAddStudent) {
            for (int i = 0; i < students.size(); i++) {
                if (StringUtils.isEmpty(students.get(i).getHandsensorBound())) {
                    continue;
                }
                devices.add(students.get(i).getHandsensorBound());
            }
            if (devices.size() == 0) {
                studentAdapter.notifyDataSetChanged();
                return;
            }

            event.setObject(devices);
        }
        EventBus.getDefault().post(event);
    }


    /**
     * Uploads one device's result. It links the info to the student with the same mac, copies that
     * student's user id and device name, appends the info to mInfos, turns the calorie readings
     * into a list of increments, and sends everything through SendSportDataApi; the reply goes to
     * mSendSportDataListener.
     */
    private void sendSportData(ShouhuanInfo info) {
        if (info == null) {
            return;
        }
        mInfo = info;

        for (int i = 0; i < students.size(); i++) {
            // Calls equals on the student's mac, so every student in the list must have a mac set
            // by the time results arrive.
            if (students.get(i).getMac().equals(info.getMac())) {
                info.setBindUserId(students.get(i).getUserId());
                info.setDeviceName(students.get(i).getDeviceName());
                students.get(i).getStudentId();
                break;
            }
        }
        mInfos.add(info);
        StringBuilder builder = new StringBuilder();
        // Each value is written as its difference from the previous cumulative reading plus a
        // comma: readings [10, 25, 45] give "10,15,20," before the trailing comma is removed
        // below.
        for (int i = 0; i < info.getCalories().size(); i++) {
            if (info.getCalories().size() == i - 1) {
                builder.append((info.getCalories().get(i) - (i == 0 ? 0 : info.getCalories().get(i - 1)))).append("");
            } else {
                builder.append((info.getCalories().get(i) - (i == 0 ? 0 : info.getCalories().get(i - 1)))).append(",");

            }
        }

        String calories = builder.toString();
        // An empty readings list gives "" and is left unchanged.
        if (calories != null && calories.endsWith(",")) {
            try {
                calories = calories.substring(0, calories.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SendSportDataApi stuCase = new SendSportDataApi(mSendSportDataListener, this);
        stuCase.setHandSensor(info.getDeviceName());
        stuCase.setTheUserId(info.getBindUserId());

        // The coach id is read from preferences under "sp_coach_id" and defaults to empty.
        stuCase.setCoachId(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "sp_coach_id", ""));

        // Both the footprint time and the begin time use the session start; the end uses the last
        // stamped end time.
        stuCase.setFootprintTime(DateStrUtil.dateToStrSS(new Date(mSportBeginTime)));
        stuCase.setBeginTime(DateStrUtil.dateToStrSS(new Date(mSportBeginTime)));
        stuCase.setEndTime(DateStrUtil.dateToStrSS(new Date(mSportEndTime)));
        stuCase.setKcal(String.valueOf(info.getCalorie()));
        stuCase.setWalk(String.valueOf(info.getWalkSteo()));
        stuCase.setRun(String.valueOf(info.getRunStep()));
        stuCase.setShoot(String.valueOf(info.getShootFrequency()));
        stuCase.setPass(String.valueOf(info.getPassFrequency()));
        stuCase.setDribble(String.valueOf(info.getDerebbleFrequency()));
        stuCase.setStopTime(String.valueOf(info.getQurescetDuration())); //平稳
        stuCase.setLightTime(String.valueOf(info.getMildDuration())); //轻度
        stuCase.setMiddleTime(String.valueOf(info.getMidiumDuration())); //中度
        stuCase.setHardTime(String.valueOf(info.getSeriousDuration())); //重度

        stuCase.setWalkingTime(String.valueOf(info.getWalkDuration())); //走动
        stuCase.setRunningTime(String.valueOf(info.getRunDuration())); //跑动
        stuCase.setShootingTime(String.valueOf(info.getShootDuration())); //投篮
        stuCase.setPassingTime(String.valueOf(info.getPassDuration())); //传球
        stuCase.setDribbleTime(String.valueOf(info.getDeribbleDuration())); // 运球

        stuCase.setKcalArray(calories);

        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(stuCase);
    }

    /**
     * Handles the upload reply. The server's "id" becomes the SportRecord id, and "handSensor" is
     * matched against the students' device names. The matched student is marked uploaded in
     * memory, and the first relation row with that device name is marked updated in the database.
     */
    HttpOnNextListener mSendSportDataListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            try {
                JSONObject object = new JSONObject(s);
                String recordId = object.getString("id");
                int studentStartIndex = 0;
                String mac = object.getString("handSensor");
                for (int i = 0; i < students.size(); i++) {
                    if (students.get(i).getDeviceName().equals(mac)) {
                        studentStartIndex = i;
                        SportRecord item = new SportRecord();
                        // A record id that is not an integer throws NumberFormatException, which
                        // the JSONException catch does not handle.
                        item.setId(Integer.parseInt(recordId));
                        item.setSportId(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
                        item.setStudentName(students.get(studentStartIndex).getStudentName());
                        item.setStudentPic(students.get(studentStartIndex).getHeadPicUrl());
                        item.setStudentUserId(students.get(studentStartIndex).getStudentId());
                        mSportRecordDao.creatOrupdate(item);
                        StudentBean studentBean = students.get(studentStartIndex);
                        studentBean.setDataUpdated(true);
                        studentBean.setDataInfoId(recordId);
                        studentAdapter.notifyDataSetChanged();

                        //更新关系数据表
                        ArrayList<SportRelation> classWithStudent = mSportRelationDao.getAllRelationByTestID(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this,
                                "SPORT_TEXT_ID", ""));
                        for (int k = 0; k < classWithStudent.size(); k++) {
                            if (classWithStudent.get(k).getDeviceName().equals(mac)) {
                                SportRelation data = classWithStudent.get(k);
                                data.setUpdated(true);
                                mSportRelationDao.creatOrupdate(data);
                                break;
                            }
                        }
                        break;
                    }
                }
                // The "完成（n人）" count is updated only in the end phase, during the batch loop or
                // after the class is marked ended.
                if (!isEndClass && !mHasEndCla) {
                    return;
                }
                notifyUpdateCountChange();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Counts this session's relation rows marked updated and shows the count on the button: 3
     * updated rows give "完成（3人）". The tag stays "完成".
     */
    private void notifyUpdateCountChange() {
        //处理更新页面逻辑
        int cnt = 0;
        ArrayList<SportRelation> classWithStudent = mSportRelationDao.getAllRelationByTestID(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this,
                "SPORT_TEXT_ID", ""));
        for (int k = 0; k < classWithStudent.size(); k++) {
            if (classWithStudent.get(k).isUpdated()) {
                cnt++;
            }
        }
        transmit.setText(String.format("完成（%d人）", cnt));
    }

    private void startTimerForAction() {
        // Each call makes a new Timer, and mTime keeps only the latest one.
        mTime = new Timer();
        mDurationTv.setVisibility(View.VISIBLE);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the TextView update is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        mDurationTv.setText("运动数据正在传输中" + String.format("（%s)", DateStrUtil.formatTime(System.currentTimeMillis() - mSportBeginTime)));
                    }
                });
            }
        };
        // First tick after 1000 ms, then every 1000 ms.
        mTime.schedule(task, 1000, 1000);
    }

    private void showBlueInfoDialog(Context context, String content) {
        // Built once with the first context passed in and reused, so its message just changes per
        // request.
        if (mGetInfoDialog == null) {
            mGetInfoDialog = new ProgressDialog(context);
        }
        mGetInfoDialog.setMessage(content);
        // Not cancellable, so only code (cancelBlueInfoDialog or requestFail) can close it.
        mGetInfoDialog.setCancelable(false);
        mGetInfoDialog.show();
    }

    private void cancelBlueInfoDialog() {
        if (mGetInfoDialog != null) {
            mGetInfoDialog.cancel();
            mGetInfoDialog.dismiss();
        }
    }


    /**
     * Returns false below API 18 (JELLY_BEAN_MR2), when the BLE feature is missing, or when there
     * is no adapter. A disabled adapter starts the system enable prompt and still returns true;
     * the answer arrives in onActivityResult with REQUEST_ENABLE_BT.
     */
    private boolean check() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return false;
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        } else {
            return true;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // If the user declines to enable Bluetooth there is only a toast; the student list stays
        // as loaded.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_CANCELED) {
                ToastUtils.longToast("请确认开启蓝牙").show();
                return;
            } else {
                // After enabling, the students are reloaded and a new class scans after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshClassState();
                        if (!mClassing) {
                            scanBle();
                        }
                    }
                }, 2000);
            }
        }
        // Selected students are appended with no pairing; they are paired later through the
        // drawer.
        if (requestCode == REQUEST_CODE_ADD_STUDENT && resultCode == RESULT_OK) {
            ArrayList<StudentBean> selectedItems = (ArrayList<StudentBean>) data.getSerializableExtra("data");
            students.addAll(selectedItems);
            studentAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param mContext
     * @param serviceName 是包名+服务的类名
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceExisted(Context mContext, String serviceName) {
        // Compares each running service's full class name with serviceName exactly, so the caller
        // must pass a name such as "com.valneto.lanbufflite.sportsdata.service.SportService".
        // Since Android 8, getRunningServices returns only the caller's own services.
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(Integer.MAX_VALUE);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    /**
     * MAIN thread mode keeps every branch on the main thread, where it can touch views and never
     * runs interleaved with handleMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Replaces the drawer list with the reported devices (name and power, no mac) and closes
        // the scan dialog.
        if ("GB_CONNECTEF_DEVICES".equals(event.getType())) {
            if (event.getObject() == null) {
                ToastUtils.longToast("没有搜到设备").show();
            } else {
                ArrayList<ShouhuanInfo> map = (ArrayList<ShouhuanInfo>) event.getObject();
                bluetoothDevices.clear();
                for (ShouhuanInfo info : map) {
                    BD item = new BD(info.getDeviceName(), info.getPowData());
                    bluetoothDevices.add(item);
                }
                bluetoothAdapter.notifyDataSetChanged();
            }
            if (scanProgressDialog != null) {
                scanProgressDialog.dismiss();
            }
        } else if ("GB_CONNECTEF_NEWADD_DEVICES".equals(event.getType())) {
            // Same replacement as above; this reply closes genghuanPrgressDialog instead.
            if (event.getObject() == null) {
                ToastUtils.longToast("没有搜到设备").show();
            } else {
                ArrayList<ShouhuanInfo> map = (ArrayList<ShouhuanInfo>) event.getObject();
                bluetoothDevices.clear();
                for (ShouhuanInfo info : map) {
                    BD item = new BD(info.getDeviceName(), info.getPowData());
                    bluetoothDevices.add(item);
                }
                bluetoothAdapter.notifyDataSetChanged();
            }
            if (genghuanPrgressDialog != null) {
                genghuanPrgressDialog.dismiss();
            }
        } else if ("SPORT_DATA_BROADCAST_FLAG_FIX_TIME".equals(event.getType())) {
            // Single-student result. Calorie is scaled by weight / 100: 300 with weight "60" gives
            // 180. Run distance is steps × height / 100 × 0.45: 1000 steps and height "170" give
            // 765. Both strings must parse as integers.
            mCurrentRequestCount = 0;
            ShouhuanInfo info = (ShouhuanInfo) event.getObject();
            info.setCalorie(info.getCalorie() * Integer.parseInt(mCheckStuent.getWeight()) / 100);
            info.setRunDistance((int) (info.getRunStep() * Integer.parseInt(mCheckStuent.getHeight()) / 100 * 0.45));
            cancelBlueInfoDialog();
            // Opens the result screen only while a class is running, with the first relation row
            // whose mac matches the info; record stays null if none matches.
            if (mStartSend) {
                mHasGot = true;
                // The pending single-student request is dropped once its result arrives.
                mHandler.removeMessages(REQUEST_FIXED_TAG);
                //跳结果
                mRelationList = mSportRelationDao.getAllRelationByTestID(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
                SportRelation record = null;
                for (int i = 0; i < mRelationList.size(); i++) {
                    if (mRelationList.get(i).getMac().equals(info.getMac())) {
                        record = mRelationList.get(i);
                        break;
                    }
                }
                Intent intent = new Intent(this, LanBandSportResultActivity.class);
                Bundle bundle = new Bundle();
                SportResult sportResult = SportResult.getSportFromShouInfo(info);
                sportResult.setStudentName(mCheckStuent.getStudentName());
                bundle.putSerializable("INTENT_KEY_SPORT_RESULT", sportResult);

                bundle.putLong("start_time", mSportBeginTime);
                bundle.putLong("end_time", mSportEndTime);

                bundle.putSerializable("INTENT_RECORD_ITEM", record);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        } else if ("BLUE_CONNECT_STATE_CHANGE".equals(event.getType())) {
            // Updates the connect flag of the first student with a device name whose mac equals
            // the event's mac.
            String mac = event.getInfo();
            String content = (String) event.getObject();
            for (int i = 0; i < students.size(); i++) {
                if (!StringUtils.isEmpty(students.get(i).getDeviceName())
                        && students.get(i).getMac().equals(mac)) {
                    if (content.equals("BLUE_CONNECT_STATE_CONNECT")) {
                        students.get(i).setConnectBle(true);
                    } else if (content.equals("BLUE_CONNECT_STATE_DISCONNECT")) {
                        students.get(i).setConnectBle(false);
                    }
                    studentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ("GB_CONNECTEF_RECONNECT_DEVICES".equals(event.getType())) {
            // Here the event's info is compared with the student's device name, not the mac.
            String mac = event.getInfo();
            for (int i = 0; i < students.size(); i++) {
                if (!StringUtils.isEmpty(students.get(i).getDeviceName())
                        && students.get(i).getDeviceName().equals(mac)) {
                    students.get(i).setConnectBle(true);
                    studentAdapter.notifyDataSetChanged();
                    break;
                }
            }

        } else if ("SPORT_DATA_BROADCAST_FLAG_END_CLASS_KEY".equals(event.getType())) {
            // End-of-class data for one device. A mac already in mGotInfos is ignored. Otherwise
            // the info is recorded and uploaded, and during the batch loop the next student is
            // asked for at once instead of waiting for the timeout.
            ShouhuanInfo info = (ShouhuanInfo) event.getObject();
            boolean hasData = false;

            for (int i = 0; i < mGotInfos.size(); i++) {
                if (mGotInfos.get(i).getMac().equals(info.getMac())) {
                    hasData = true;
                }
            }
            if (hasData) {
                //已经拿过数据不再拿
                return;
            }

            mGotInfos.add(info);
            sendSportData(info);
            if (isEndClass) {
                mHandler.sendEmptyMessage(REQUEST_CLASS_END);
            }
        } else if ("DEVICE_VALIAD_POST".equals(event.getType())) {
            //对比数据更新dataView
            ShouhuanInfo info = (ShouhuanInfo) event.getObject();
            // Automatic binding: the first student whose handsensorBound equals the reported
            // device name takes that device's mac, name and power.
            synchronized (SportDataWatcherActivity.class) {

                for (int i = 0; i < students.size(); i++) {
                    if (students.get(i).getHandsensorBound() == null) {
                        continue;
                    }
                    if (students.get(i).getHandsensorBound().equals(info.getDeviceName())) {
                        StudentBean studentBean = students.get(i);
                        studentBean.setHasBle(true);
                        studentBean.setMac(info.getMac());
                        studentBean.setDeviceName(info.getDeviceName());
                        studentBean.setDevicePowr(info.getPowData());
                        studentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                boolean connectGood = true;
                // Searching stops only when every student has a device; one unpaired student keeps
                // it running.
                for (int i = 0; i < students.size(); i++) {
                    if (!students.get(i).isHasBle()) {
                        connectGood = false;
                    }
                }
                //当所有的设备都连接上时，则关闭搜索功能
                if (connectGood) {
                    ClientManager.getClient().stopSearch();
                }
                //更新人数
                refreshStartClassData();
            }
        } else if ("DEVICE_SCAN_START".equals(event.getType())) {
            // Each scan start makes a new non-cancellable dialog, which DEVICE_SCAN_END closes.
            scanProgressDialog = new ProgressDialog(this);
            scanProgressDialog.setCancelable(false);
            scanProgressDialog.setMessage("正在匹配设备，请稍后");
            scanProgressDialog.show();

        } else if ("DEVICE_SCAN_END".equals(event.getType())) {
            scanProgressDialog.dismiss();

        } else if ("EVENT_KEY_CLASS_END_FINISHED".equals(event.getType())) {
            //点击结束的回复
            cancelBlueInfoDialog();
            // The class is now marked ended, so leaving the screen finalizes the SportData.
            mHasEndCla = true;
            mUpdateEnd = true;
            studentAdapter.notifyDataSetChanged();

        } else if ("EVENT_KEY_CLASS_ONE_FINISHED".equals(event.getType())) {
            //仅显示进度的回复
            if (!isEndClass) {
                // During the batch loop the dialog is left for handleMessage to close when the
                // queue empties.
                cancelBlueInfoDialog();
            }
            studentAdapter.notifyDataSetChanged();
        } else if ("BLUE_ERROR".equals(event.getType())) {
            requestFail();
        } else if ("EVENT_KEY_SCAN_ONE".equals(event.getType())) {//扫描到设备出发
            // Adds a found device to the drawer unless some student already carries that device
            // name, and shows the running count: three entries give "发现设备(3台)".
            ShouhuanInfo info = (ShouhuanInfo) event.getObject();
            for (int i = 0; i < students.size(); i++) {
                if ((students.get(i).getDeviceName() != null) && students.get(i).getDeviceName().equals(info.getDeviceName())) {
                    return;
                }
            }
            BD item = new BD(info.getDeviceName(), info.getPowData(), info.getMac());
            bluetoothDevices.add(item);
            mTvHasFinded.setText(String.format("发现设备(%d台)", bluetoothDevices.size()));
            bluetoothAdapter.notifyDataSetChanged();
        } else if ("EVENT_KEY_ACTIVITY_DEVICE_ERROR".equals(event.getType())) {
            // Activation failed; the student keeps their old pairing.
            if (scanProgressDialog != null) {
                scanProgressDialog.dismiss();
            }
            ToastUtils.longToast(getString(R.string.register_device_error)).show();
        } else if ("EVENT_KEY_ACTIVITY_DEVICE_SUC".equals(event.getType())) {

            // Activation succeeded. The device from the tapped row is bound to mNeedDeviceStudent,
            // removed from the drawer (BD.equals matches by name) and saved as a relation row for
            // this session; then the drawer closes.
            cancelBlueInfoDialog();

            scanProgressDialog.cancel();

            if (mNeedDeviceStudent != null) {
                mNeedDeviceStudent.setDeviceName(mRegisterDevice.name);
                mNeedDeviceStudent.setDevicePowr(mRegisterDevice.battery);
                mNeedDeviceStudent.setMac(mRegisterDevice.mac);
                mNeedDeviceStudent.setHasBle(true);
                bluetoothDevices.remove(mRegisterDevice);
                bluetoothAdapter.notifyDataSetChanged();
                studentAdapter.notifyDataSetChanged();

                //添加到数据库中记录下归属
                SportRelation item = new SportRelation();
                item.setId(Integer.parseInt(mNeedDeviceStudent.getStudentId()));
                item.setMac(mNeedDeviceStudent.getMac());
                item.setStudentId(mNeedDeviceStudent.getStudentId());

                item.setUpdated(false);
                item.setDeviceName(mNeedDeviceStudent.getDeviceName());
                item.setClassEnd(false);
                item.setDevicePower(mNeedDeviceStudent.getDevicePowr() + "");
                item.setSportDataId(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
                mSportRelationDao.creatOrupdate(item);

                // Before the class starts, the title and start-button counts are refreshed to
                // include this pairing.
                if (!mHasBeginCla) {
                    refreshStartClassData();
                }
                guanbi();
                boolean needDialogUpadata = false;
                // A different default device, compared without case, prompts whether to change the
                // default; no default updates it directly; the same device changes nothing.
                if (mNeedDeviceStudent.getHandsensorBound() != null && mNeedDeviceStudent.getHandsensorBound().length() > 0
                        && !mNeedDeviceStudent.getHandsensorBound().equalsIgnoreCase(mRegisterDevice.name)) {
                    needDialogUpadata = true;
                }
                if (needDialogUpadata) {
                    new AlertDialog.Builder(this, R.style.AutoSizeAlertDialog).setTitle("是否修改该学生默认绑定关系?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateHandsensor(mNeedDeviceStudent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    }).create().show();
                }

                //没有默认绑定设备时直接更新
                if (mNeedDeviceStudent.getHandsensorBound() == null || mNeedDeviceStudent.getHandsensorBound().length() == 0) {
                    updateHandsensor(mNeedDeviceStudent);
                }
            }
            if (scanProgressDialog != null) {
                scanProgressDialog.dismiss();
            }
        }
    }

    /**
     * The title shows all students and the start button only those with a device: 8 students with
     * 5 paired give "蓝牙匹配（8人）" and "开始上课（5人）".
     */
    private void refreshStartClassData() {
        int cnt = 0;
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isHasBle()) {
                cnt++;
            }
        }
        mTittle.setText(String.format("蓝牙匹配（%d人）", students.size()));
        transmit.setText(String.format("开始上课（%d人）", cnt));
    }

    /**
     * Sends the student's current device name as the new default device for that user id; the
     * parameter hides the field of the same name.
     */
    private void updateHandsensor(StudentBean mNeedDeviceStudent) {
        UpdataStudentHandsensorApi stuCase = new UpdataStudentHandsensorApi(mUpdataHandsensorListener, this);
        stuCase.setHandSensor(mNeedDeviceStudent.getDeviceName());
        stuCase.setStudentUserId(mNeedDeviceStudent.getUserId());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(stuCase);
    }


    HttpOnNextListener mUpdataHandsensorListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            // Only the success path is handled here, with a toast.
            ToastUtils.longToast(getString(R.string.updata_handsensor_suc)).show();
        }
    };

    @Override
    public void onChangeClick(int position, StudentBean bean) {
        // Opens the drawer to rebind this student; the SUC handler replaces the old device.
        mNeedDeviceStudent = bean;
        openRight();
    }

    @Override
    public void onFinishClick(int position, StudentBean bean) {
        // Single-student end: with isEndClass false, the END_CLASS reply uploads without moving
        // the queue, and EVENT_KEY_CLASS_ONE_FINISHED closes the dialog.
        isEndClass = false;
        getOneStudentData(bean);
    }

    /**
     * Shows a dialog naming the student, stamps the end time, and looks for this session's
     * relation rows that have a mac and an id equal to the student's numeric id. For each one it
     * posts EVETN_KEY_GET_ONE_END with the list of macs collected so far. With no matching row
     * nothing is posted and the dialog stays open.
     */
    private void getOneStudentData(StudentBean bean) {
        showBlueInfoDialog(this, String.format("正在接收%s同学数据，请稍等", bean.getStudentName()));
        mSportEndTime = System.currentTimeMillis();
        mRelationList = mSportRelationDao.getAllRelationByTestID(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this, "SPORT_TEXT_ID", ""));
        if (mRelationList == null) {
            return;
        }
        ArrayList<String> devices = new ArrayList<>();
        for (int i = 0; i < mRelationList.size(); i++) {
            if (mRelationList.get(i).getMac() == null || mRelationList.get(i).getMac().length() == 0) {
                continue;
            }
            if (mRelationList.get(i).getId() != Integer.parseInt(bean.getStudentId())) {
                continue;
            }
            devices.add(mRelationList.get(i).getMac());
            MessageEvent event = new MessageEvent();
            event.setType("EVETN_KEY_GET_ONE_END");
            event.setObject(devices);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDeleteClick(int position, StudentBean bean) {
        // Removes the row from the list and the screen, then deletes every relation row of this
        // session whose id equals the student's numeric id.
        students.remove(bean);
        studentAdapter.notifyItemRemoved(position);
        //在数据库里面找到这一条然后删除
        ArrayList<SportRelation> classWithStudent = mSportRelationDao.getAllRelationByTestID(SharedPreferencesUtils.getStringData(SportDataWatcherActivity.this,
                "SPORT_TEXT_ID", ""));

        for (int i = 0; i < classWithStudent.size(); i++) {
            if (classWithStudent.get(i).getId() == Integer.parseInt(bean.getStudentId())) {
                mSportRelationDao.deleteOne(classWithStudent.get(i));
            }
        }
    }
}
