/*
 * Drives a landscape camera screen with three modes (photo, plain recording and shot-triggered
 * clipping) and turns what it captures into stored moments of one sport session. Camera frames go
 * through the sopcast view into an MP4 in the original-video folder. A plain recording is
 * re-encoded with EpEditor when it stops. In clip mode, each goal signal broadcast from the basket
 * Bluetooth service cuts a clip ending at the shot time and restarts recording into a fresh file.
 * Each finished video then passes through VideoHandlerRunnable, which saves a Moment row, a
 * thumbnail and, for clips, a GIF, and may hand the moment to the upload service; the isHandled
 * flag marks such a chain as running, blocks new clips and delays leaving the screen until the
 * chain's last step or a failed encode clears it.
 */
package com.valneto.lanbufflite.videoRecord;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.bluetooth.BasketBLEService;
import com.valneto.lanbufflite.bluetooth.BasketBlueToothConnectActivity;
import com.valneto.lanbufflite.bluetooth.BasketBlueToothConnectDialogFragment;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsApi;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.upload.UploadMissionService;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;
import com.valneto.lanbufflite.videoRecord.adapter.VideoRecordAutoUploadSelectClientAdapter;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.MomentTableDao;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.valneto.lanbufflite.videoRecord.db.SportMomentDao;
import com.valneto.lanbufflite.videoRecord.holder.VideoRecordAutoUploadSelectClientActionListener;
import com.valneto.lanbufflite.videoRecord.ui.RecordButton;
import com.valneto.lanbufflite.videocut.MomentWatherActivity;
import com.valneto.lanbufflite.videocut.inter.VideoHandlerListener;
import com.valneto.lanbufflite.videocut.manager.VideoHandlerManager;
import com.garbeto.sopcastsdk.camera.CameraListener;
import com.garbeto.sopcastsdk.configuration.CameraConfiguration;
import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.entity.Watermark;
import com.garbeto.sopcastsdk.stream.packer.MP4Packer2;
import com.garbeto.sopcastsdk.stream.sender.local.LocalSender;
import com.garbeto.sopcastsdk.ui.CameraLivingView;
import com.garbeto.sopcastsdk.utils.SopCastLog;
import com.garbeto.sopcastsdk.video.MyRenderer;
import com.garbeto.sopcastsdk.video.RenderScreen;
import com.garbeto.sopcastsdk.video.RenderSrfTex;
import com.garbeto.sopcastsdk.video.effect.GrayEffect;
import com.garbeto.sopcastsdk.video.effect.NullEffect;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import me.jessyan.autosize.AutoSize;

import static com.valneto.lanbufflite.global.AppConfig.APPLICATION_ORIGINAL_VIDEO_FILE_PATH;
import static com.valneto.lanbufflite.global.AppConfig.APPLICATION_PIC_FILE_PATH;
import static com.valneto.lanbufflite.global.AppConfig.APPLICATION_VIDEO_FILE_PATH;
import static com.valneto.lanbufflite.global.AppConfig.COACH_WATER_MARKER;
import static com.valneto.lanbufflite.global.AppConfig.CUT_PREVIOUS_LENGTH;
import static com.valneto.lanbufflite.global.Constant.BEST_FPS;
import static com.valneto.lanbufflite.global.Constant.RATIO_HEIGHT;
import static com.valneto.lanbufflite.global.Constant.RATIO_WIDTH;

/**
 * Main-thread handler messages, button clicks, record-button state callbacks and the connect
 * dialog's choices all land in this one activity. It keeps every piece of session state in fields
 * that are also read and written from timers, worker threads and EpEditor callbacks.
 */
public class VideoRecordActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener, RecordButton.OnRecordStateChangedListener,
        BasketBlueToothConnectDialogFragment.BasketBlueToothGoToConnectActionListener {

    /**
     * Intent参数key
     */
    public static final java.lang.String INTENT_KEY_CLASS_NAME = "INTENT_KEY_CLASS_NAME";
    public static final java.lang.String INTENT_KEY_CLASS_TIME = "INTENT_KEY_CLASS_TIME";
    /**
     * The class id and name are copied as they are into every SportMoment this screen creates.
     */
    public static final java.lang.String INTENT_KEY_CLASS_ID = "INTENT_KEY_CLASS_ID";
    /**
     * When the restart flag is true, the sport id extra names an existing session that new moments
     * are added to, and that session's last thumbnail is shown at once.
     */
    public static final java.lang.String INTENT_KEY_RESTART_RECORD = "INTENT_KEY_RESTART_RECORD";
    public static final java.lang.String INTENT_KEY_SPORT_ID = "INTENT_KEY_SPORT_ID";

    /**
     * 开启录制动画
     */
    private static final int DEFAULT_START_RECORDING = 4000;

    /**
     * 最小录制时间
     */
    private static final long MIN_RECORD_DURATION = 8000;

    /**
     * Log
     */
    private String TAG = VideoRecordActivity.this.getClass().getSimpleName();

    /**
     * state
     */
    private static final int HANDLE_KEY_RECORD_START = 1;
    /**
     * These are the what codes for mHandler. Only the battery-fetch, picture-show, finished, jump,
     * cut and watermark codes have cases in handleMessage.
     */
    private static final int HANDLE_KEY_PIC_SHOW = 2;
    private static final int HANDLE_KEY_SHOOT_IN = 3;
    private static final int HANDLE_KEY_START_RECORDING = 4;
    private static final int HANDLE_KEY_FINISHED = 5;
    private static final int HANDLE_KEY_FETCH_BASKET_BLUETOOTH_BATTERY = 6;
    /**
     * This message is sent 2 s after an accepted goal signal, and its case starts
     * mCutVideoRunnable on a new thread.
     */
    private static final int HANDLE_KEY_CUT_VIDEO = 8;
    private static final int HANDLE_KEY_JUMP_CONTENT = 7;

    /**
     * 添加水印
     */
    private static final int HANDLE_KEY_ADD_WATER_MARK = 101;

    /**
     * 多功能按钮：当前按钮状态
     */
    private static final int STATUS_RECORDING = 10;
    /**
     * These are the values of mCurrentRecordState, which the record-button callbacks set. It is
     * read when stopping, in the goal receiver and in VideoHandlerRunnable.
     */
    private static final int STATUS_CUT_RECORDING = 11;
    private static final int STATUS_PICTURE = 12;

    /**
     * These view tags mark which mode each of the three mode buttons stands for; switchTag swaps
     * them between the main button and a side button.
     */
    private static final String STATUS_RECORDING_TAG = "STATUS_RECORDING_TAG";
    private static final String STATUS_CUT_RECORDING_TAG = "STATUS_CUT_RECORDING_TAG";
    private static final String STATUS_PICTURE_TAG = "STATUS_PICTURE_TAG";

    /**
     * Ui & Layout
     */
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_capture)
    ImageView mIvCapture;
    @BindView(R.id.iv_blue_device)
    ImageView mIvBlueDevice;
    @BindView(R.id.tv_blue_power)
    TextView mTvBluePower;
    @BindView(R.id.cl_record)
    CameraLivingView mClRecord;
    @BindView(R.id.iv_record_using)
    RecordButton mIvRecordUsing;
    @BindView(R.id.iv_record_up)
    ImageView mIvRecordUp;
    @BindView(R.id.iv_record_down)
    ImageView mIvRecordDown;
    @BindView(R.id.iv_breathing_light)
    ImageView mIvBreathingLight;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.iv_function_background)
    ImageView mIvFunctionBackground;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.tv_all_shoots)
    TextView mTvAllShoots;
    @BindView(R.id.cb_all_shoots)
    CheckBox mCbAllShoots;
    @BindView(R.id.tv_hand_video)
    TextView mTvHandVideo;
    @BindView(R.id.gp_hand_cut)
    Group mGpHandCut;
    @BindView(R.id.tv_power_power)
    TextView mTvPowerPower;
    @BindView(R.id.tv_video_record_down)
    TextView tvVideoRecordDown;
    @BindView(R.id.tv_video_record_up)
    TextView tvVideoRecordUp;
    @BindView(R.id.tv_video_record_using)
    TextView tvVideoRecordUsing;
    @BindView(R.id.recycler_video_record_auto_upload)
    RecyclerView recyclerAutoUpload;
    @BindView(R.id.tv_video_record_auto_upload_flag)
    TextView tvUploadFlag;
    @BindView(R.id.tv_video_record_auto_upload_select_all)
    TextView tvUploadSelectAll;
    @BindView(R.id.iv_video_record_simulate_goal)
    ImageView ivSimulateGoal;
    @BindView(R.id.iv_video_record_upload_drop_arrow)
    ImageView ivUploadDropArrow;
    @BindView(R.id.tv_video_record_auto_upload_drop)
    TextView tvUploadDrop;


    /**
     * 主线程Handle
     */
    private Handler mHandler;

    /**
     * 录制计时器
     */
    private Timer mTime;


    /**
     * 录制开始时间
     */
    private long mBeginTime = 0;

    /**
     * 断点开始时间
     */
    private long mCutTime = 0;

    /**
     * 当前片段录制开始时间
     */
    private long mCapBeginTime = 0;

    /**
     * 当前录制状态
     */
    private int mCurrentRecordState = -1;

    /**
     * 重新录制对象标示
     */
    private boolean isRestart = false;

    /**
     * 进球次数
     */
    private int mShootInCount = 0;

    /**
     * 进球时处于视频第几秒
     */
    private long mShootInTimeUS;
    /**
     * Holds the wall-clock millis of the last accepted goal signal and drives the receiver's 2000
     * ms debounce. Unlike mShootInTimeUS, it is not an offset into the recorded file.
     */
    private long mLastShootInTimeUS;

    /**
     * 是否进行过初始化
     */
    private boolean mHasInited = false;

    /**
     * 当前是否开始录像
     */
    private boolean isRecording = false;

    /**
     * 运动ID, 随着开始录制创建
     */
    private SportMoment mSportMoment;
    /**
     * 精彩时刻表Dao
     */
    private SportMomentDao mSportDao;
    /**
     * 精彩时刻Dao
     */
    private MomentTableDao mMomentDao;
    /**
     * 精彩时刻图片和视频存放路径
     */
    private String mPath;


    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    private BasketBlueToothConnectReceiver basketBlueToothConnectReceiver;
    private BatteryReceiver mBatteryReceiver;
    /**
     * A new sender is made on each initLiveView call. Its video name is a fixed string; the file
     * name actually written comes from the MP4 packer, which is given videoName.
     */
    private LocalSender localSender;

    /**
     * Created on first use by showBlueInfoDialog and reused for every later busy message.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * 当前所属班级ID
     */
    private String mClassId;
    /**
     * 当前所属班级名
     */
    private String mClassName;


    private GrayEffect mGrayEffect;
    private NullEffect mNullEffect;

    /**
     * Rebuilt on each reRecord and on the first window focus, always with the fixed size and frame
     * rate from Constant.
     */
    private VideoConfiguration mVideoConfiguration;

    private int FetchBatteryPeriod = 60000;
    Timer mTimer = new Timer();


    /**
     * Busy flag for the encode chain. It is set when a clip is triggered or a plain recording is
     * stopped, and it is checked by the goal receiver, the close and capture buttons and
     * onDouYinClipFinish. It is cleared by the chain's last step or by a failed encode, and it is
     * written from the main thread, worker threads and EpEditor callbacks.
     */
    private boolean isHandled = false;
    /**
     * Names the file the packer is writing in the original-video folder. initLiveView replaces it
     * with a new timestamped name on every call, so anything that needs the previous file must
     * read this before reRecord runs.
     */
    private String videoName;


    /**
     * Replaced whole by the student list response and handed to the auto-upload picker adapter.
     */
    private List<GetStudentsResponse.StudentsBean> studentData = new ArrayList<>();

    /**
     * Receives the raw JSON of the class student list requested by getStudents, parses it with
     * Gson, and replaces both this field and the adapter's data.
     */
    HttpOnNextListener mGetClassesListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            GetStudentsResponse response = GsonUtil.GsonToBean(s, GetStudentsResponse.class);
            studentData = response.getStudents();
            mAutoUploadAdapter.setData(studentData);
        }
    };

    /**
     * True while the student panel sits in its first position. clickAutoSyncDropArrow moves the
     * panel down and clears the flag, and clickAutoSyncDrop moves it back and sets it, so each
     * click acts only from the matching state.
     */
    private boolean isRecycleAutoSyncPersonIconHide = true;
    private VideoRecordAutoUploadSelectClientAdapter mAutoUploadAdapter;
    /**
     * When true, each thumbnail step passes its finished moment to autoUpload. It is switched off
     * when leaving clip mode, when the user turns it off, and on Bluetooth disconnect.
     */
    private boolean isAutoUpload;


    /**
     * 按设计宽度375适配屏幕密度
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        AutoSize.autoConvertDensity(this, 375, false);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Applies the same density adjustment for the overload that also receives the parent view.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        AutoSize.autoConvertDensity(this, 375, false);
        return super.onCreateView(parent, name, context, attrs);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        initEffects();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ButterKnife.bind(this);

        //监听篮球蓝牙的进球信号,以及篮球电池信息
        basketBlueToothConnectReceiver = new BasketBlueToothConnectReceiver();
        // Listens for the custom ACTION_BASKET_BLE broadcast, which carries connect, disconnect,
        // battery and goal events in its type extra; clickSimulateGoal sends the same action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BASKET_BLE");
        registerReceiver(basketBlueToothConnectReceiver, intentFilter);


        // Both DAOs must exist before getIntentData, because the restart path reads the stored
        // session and its moments through them.
        mSportDao = new SportMomentDao(this);
        mMomentDao = new MomentTableDao(this);
        getIntentData();
        // The handler is created on the main thread and bound to its looper, so messages posted
        // from timers, encoder callbacks and worker threads run their handleMessage cases on the
        // UI thread.
        mHandler = new Handler(this);
        // The main record button starts in clip mode with bitmap 3, plain recording sits on the
        // upper side button and photo on the lower one; switchTag later swaps these tags.
        mIvRecordUsing.setTag(STATUS_CUT_RECORDING_TAG);
        mIvRecordUsing.setBitmapPhoto(3);
        mIvRecordUsing.setOnRecordStateChangedListener(this);
        mIvRecordUp.setTag(STATUS_RECORDING_TAG);
        mIvRecordDown.setTag(STATUS_PICTURE_TAG);


        //初始化视频存放路径
        mPath = APPLICATION_VIDEO_FILE_PATH;
        // Both output folders are created up front, and mkdirs also creates any missing parent
        // folders.
        File video = new File(mPath);
        if (!video.exists()) {
            video.mkdirs();
        }

        //原视频保存路径
        File originalVideo = new File(APPLICATION_ORIGINAL_VIDEO_FILE_PATH);
        if (!originalVideo.exists()) {
            originalVideo.mkdirs();
        }


        //初始化点击事件
        initEvent();

        // When a basket device is already connected, the icon shows it, and the service gets the
        // same type 5 request that the battery-fetch message sends.
        if (!TextUtils.isEmpty(BasketBLEService.mCurrentConnectedDeviceAddress)) {
            GlideApp.with(this).load(R.drawable.icon_bluetooth_connected).into(mIvBlueDevice);
            Intent intent = new Intent(this, BasketBLEService.class);
            intent.putExtra("type", 5);
            startService(intent);
        }

        // The selection callbacks keep selectedStudentBeanList in step with the picker. That list
        // is declared further down and is what autoUpload and the auto-upload toggle read.
        mAutoUploadAdapter = new VideoRecordAutoUploadSelectClientAdapter(new VideoRecordAutoUploadSelectClientActionListener() {
            @Override
            public void onItemSelect(GetStudentsResponse.StudentsBean studentsBean) {
                selectedStudentBeanList.add(studentsBean);
            }

            @Override
            public void onItemUnSelect(GetStudentsResponse.StudentsBean studentsBean) {
                selectedStudentBeanList.remove(studentsBean);
            }
        });
        recyclerAutoUpload.setHasFixedSize(true);
        recyclerAutoUpload.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerAutoUpload.setAdapter(mAutoUploadAdapter);
        recyclerAutoUpload.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Pads only the two ends of the horizontal strip. The first item gets 6 dp on the
                // left, and --count turns the count into the last index, so with 5 students index
                // 4 gets 6 dp on the right; a single student gets both pads.
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                int count = parent.getAdapter().getItemCount();
                LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

                if (childLayoutPosition == 0){
                    outRect.left = ConvertUtils.dp2px(6);
                }

                if (childLayoutPosition == --count) {
                    outRect.right = ConvertUtils.dp2px(6);
                }
            }
        });

        // Fetches the class's students asynchronously, and the picker stays empty until
        // mGetClassesListener fills it.
        getStudents();

        registerBatteryReceiver();
    }

    /**
     * Post-processing for a plain recording, run on its own thread from stopTimeForAction. It
     * reads the file named by videoName at that moment and waits for it to stop growing. It then
     * re-encodes the file with EpEditor into a new timestamped folder under the video path and
     * saves the result as a recorded moment.
     */
    private Runnable mTrancelateVideoRunnable = new Runnable() {
        @Override
        public void run() {
            EpVideo epVideo = new EpVideo(APPLICATION_ORIGINAL_VIDEO_FILE_PATH + videoName);
            epVideo.setTrancelate(true);

            File file = new File(epVideo.getVideoPath());

            // 等待文件写入完成
            for (; ; ) {
                try {
                    // Samples the length, sleeps 500 ms and stops once two samples match, so a
                    // file that is still growing keeps the loop going. A file that does not exist
                    // reads 0 twice and ends the loop at once, and an interrupt is only logged
                    // before looping again.
                    long length = file.length();
                    Thread.sleep(500);
                    if (length == file.length())
                        break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            try {
                // After the size settles, a further 1.5 s passes before the duration is read from
                // the file.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The media length in milliseconds, or 0 if the file cannot be opened, is set on the
            // EpVideo before encoding.
            epVideo.setMediaLength(getMediaLength(epVideo.getVideoPath()));
            // The EpEditor call itself is started on the main thread through mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    // Each encode writes into its own folder named by the current millis. The file
                    // name takes a second clock reading, so the folder and file names can differ
                    // by a few milliseconds.
                    File outPutFolder = new File(APPLICATION_VIDEO_FILE_PATH + System.currentTimeMillis());
                    if (!outPutFolder.exists()) {
                        outPutFolder.mkdirs();
                    }
                    String outPutPath = outPutFolder.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
                    EpEditor.exec(epVideo, new EpEditor.OutputOption(outPutPath), new OnEditorListener() {
                        @Override
                        public void onSuccess() {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.makeText(VideoRecordActivity.this, "保存成功", Toast.LENGTH_LONG).show();

                                    // Saving the moment runs on a new thread, because
                                    // VideoHandlerRunnable sleeps while the output file settles.
                                    VideoHandlerRunnable runnable = new VideoHandlerRunnable();
                                    runnable.setFilePath(outPutPath);
                                    runnable.setStatus(STATUS_RECORDING);
                                    new Thread(runnable).start();
                                }
                            });

                        }

                        @Override
                        public void onFailure() {

                            File file1 = new File(outPutPath);
                            // A failure callback with a non-empty output file is handled like
                            // success, so the moment is still saved. Only a missing or empty
                            // output clears isHandled and reports failure.
                            if (file1.exists() && file1.length() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.makeText(VideoRecordActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                                    }
                                });

                                VideoHandlerRunnable runnable = new VideoHandlerRunnable();
                                runnable.setFilePath(outPutPath);
                                runnable.setStatus(STATUS_RECORDING);
                                new Thread(runnable).start();
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isHandled = false;
                                        ToastUtils.makeText(VideoRecordActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                    });
                }
            });
        }
    };

    /**
     * Clip post-processing, started on a worker thread by HANDLE_KEY_CUT_VIDEO about 2 s after a
     * goal signal. The clip is cut from the file videoName names at that moment, and recording
     * restarts into a new file if clip mode is still on. The clip is then encoded into its own
     * folder before its moment is saved.
     */
    private Runnable mCutVideoRunnable = new Runnable() {
        @Override
        public void run() {
            // The EpVideo must be built before reRecord, because reRecord calls initLiveView,
            // which gives videoName a new value.
            EpVideo epVideo = new EpVideo(APPLICATION_ORIGINAL_VIDEO_FILE_PATH + videoName);
            // mShootInTimeUS holds whole seconds since mCapBeginTime, and the clip keeps up to
            // CUT_PREVIOUS_LENGTH before the shot, with the second clip argument used as a length.
            // With a lead of 10, a shot at 4 s takes the first branch and clips 0 to 4, while a
            // shot at 30 s clips from 20 for 10, ending at 30.
            if (mShootInTimeUS - CUT_PREVIOUS_LENGTH < 0) {
                epVideo.clip(0, mShootInTimeUS);
            } else {
                epVideo.clip(mShootInTimeUS - CUT_PREVIOUS_LENGTH, CUT_PREVIOUS_LENGTH);
            }
            // While cut mode is still on, recording restarts into a fresh file here. mCapBeginTime
            // is reset right after, so the next shot time is measured from the start of the new file.
            if (isRecording) {
                reRecord();
                mCapBeginTime = System.currentTimeMillis();
            }


            // Waits on the raw file named above, which is no longer being written once reRecord or
            // stopTimeForAction has stopped the camera.
            final File file = new File(epVideo.getVideoPath());
            // 等待文件写入完成
            for (; ; ) {
                try {
                    long length = file.length();
                    Thread.sleep(500);
                    if (length == file.length())
                        break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


            File outPutFolder = new File(APPLICATION_VIDEO_FILE_PATH + System.currentTimeMillis());
            if (!outPutFolder.exists()) {
                outPutFolder.mkdirs();
            }
            final String outPutPath = outPutFolder.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
            EpEditor.exec(epVideo, new EpEditor.OutputOption(outPutPath), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    // On success the raw source file is deleted; onDouYinClipFinish leaves that
                    // file in place while this cut is still queued.
                    file.delete();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.makeText(VideoRecordActivity.this, "剪切成功", Toast.LENGTH_LONG).show();
                        }
                    });

                    // A session row is created the first time a clip is saved, with a random id
                    // and the class from the intent.
                    if (mSportMoment == null) {
                        mSportMoment = new SportMoment();
                        mSportMoment.setSportId(UUID.randomUUID().toString());
                        mSportMoment.setSportClassId(mClassId);
                        mSportMoment.setSportClassName(mClassName);
                        mSportMoment.setTime(System.currentTimeMillis());
                        mSportDao.creatOrupdate(mSportMoment);
                    }

                    VideoHandlerRunnable runnable = new VideoHandlerRunnable();
                    runnable.setFilePath(outPutPath);
                    runnable.setStatus(STATUS_CUT_RECORDING);
                    // Here the moment handler runs on whichever thread delivers onSuccess, not on
                    // a new thread, so that thread waits for the output to settle before
                    // returning.
                    runnable.run();
                }

                @Override
                public void onFailure() {
                    // The raw file is deleted on failure too, and a non-empty output still counts
                    // as a saved clip.
                    file.delete();

                    File file1 = new File(outPutPath);
                    if (file1.exists() && file1.length() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.makeText(VideoRecordActivity.this, "剪切成功", Toast.LENGTH_LONG).show();
                            }
                        });

                        if (mSportMoment == null) {
                            // On this path the session row is created on one new thread while the
                            // moment handler is started on another.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    if (mSportMoment == null) {
                                        mSportMoment = new SportMoment();
                                        mSportMoment.setSportId(UUID.randomUUID().toString());
                                        mSportMoment.setSportClassId(mClassId);
                                        mSportMoment.setSportClassName(mClassName);
                                        mSportMoment.setTime(System.currentTimeMillis());
                                        mSportDao.creatOrupdate(mSportMoment);
                                    }
                                }
                            }.start();
                        }

                        VideoHandlerRunnable runnable = new VideoHandlerRunnable();
                        runnable.setFilePath(outPutPath);
                        runnable.setStatus(STATUS_CUT_RECORDING);
                        new Thread(runnable).start();

                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a missing or empty output clears isHandled here, which lets
                                // the next goal signal start a new cut.
                                isHandled = false;
                                ToastUtils.makeText(VideoRecordActivity.this, "剪切失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }

                @Override
                public void onProgress(float progress) {

                }
            });
        }
    };

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current phone battery
     * level as soon as it is registered, without waiting for a change.
     */
    private void registerBatteryReceiver() {
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mBatteryReceiver = new BatteryReceiver(mTvPowerPower);
        registerReceiver(mBatteryReceiver, batteryFilter);
    }

    private void initEffects() {
        mGrayEffect = new GrayEffect(this);
        mNullEffect = new NullEffect(this);
    }


    /**
     * 开始录像逻辑
     */
    private void startRecord() {
        // Restarts the camera into a fresh file, then records two start times. mBeginTime drives
        // the on-screen clock for the whole session, while mCapBeginTime moves again each time a
        // clip restarts recording, so shot offsets are measured within the current file.
        reRecord();
        mBeginTime = System.currentTimeMillis();
        mCapBeginTime = System.currentTimeMillis();
        isRecording = true;
        startTimerForAction();
    }

    /**
     * Stops the current file and reconfigures the view with the fixed size and frame rate. It then
     * calls initLiveView, which picks a new file name and packer, before starting again. The
     * watermark is applied again by a message 1 s later.
     */
    private void reRecord() {
        mClRecord.stop();
        mClRecord.reStart();
        VideoConfiguration.Builder videoBuilder = new VideoConfiguration.Builder();
        videoBuilder.setSize(Constant.RATIO_WIDTH, Constant.RATIO_HEIGHT);
        videoBuilder.setFps(Constant.BEST_FPS);
        mVideoConfiguration = videoBuilder.build();
        mClRecord.setVideoConfiguration(mVideoConfiguration);
        initLiveView();

        //添加水印
        mHandler.sendEmptyMessageDelayed(HANDLE_KEY_ADD_WATER_MARK, 1000);
        mClRecord.start();
    }

    /**
     * 获取intentData
     */
    private void getIntentData() {
        // getStringExtra returns null for a missing key, and these values are copied into new
        // sessions as they are.
        mClassId = getIntent().getStringExtra(INTENT_KEY_CLASS_ID);
        mClassName = getIntent().getStringExtra(INTENT_KEY_CLASS_NAME);
        isRestart = getIntent().getBooleanExtra(INTENT_KEY_RESTART_RECORD, false);

        // On restart the stored session is reused, so new moments are appended to it. The capture
        // thumbnail shows the picture path of the last moment in the list the DAO returns, which
        // requires that list to be non-empty here.
        if (isRestart) {
            String sportId = getIntent().getStringExtra(INTENT_KEY_SPORT_ID);
            mSportMoment = mSportDao.getOneBySportId(sportId);
            // load last image
            ArrayList<Moment> momentList = (ArrayList<Moment>) mMomentDao.getAllMoments(sportId);
            mIvCapture.setVisibility(View.VISIBLE);
            mIvCapture.setImageBitmap(ImageUtils.getBitmap(momentList.get(momentList.size() - 1).getVideoPicPath()));
        }

        // Configures the landscape back camera, with the preview size passed as RATIO_HEIGHT then
        // RATIO_WIDTH and the frame rate as BEST_FPS.
        CameraConfiguration.Builder cameraBuilder = new CameraConfiguration.Builder();
        cameraBuilder.setOrientation(CameraConfiguration.Orientation.LANDSCAPE)
                .setFacing(CameraConfiguration.Facing.BACK);

        cameraBuilder.setPreview(RATIO_HEIGHT, RATIO_WIDTH);
        cameraBuilder.setFps(BEST_FPS);

        CameraConfiguration configuration = cameraBuilder.build();
        mClRecord.setCameraConfiguration(configuration);

    }


    /**
     * 初始化一般事件
     */
    private void initEvent() {
        // Only these four views go through onClick. The main record button reports through its own
        // state listener, and the Bluetooth icon and upload controls use ButterKnife @OnClick
        // methods.
        mIvRecordDown.setOnClickListener(this);
        mIvRecordUp.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvCapture.setOnClickListener(this);
    }

    /**
     * callback
     */
    @Override
    protected void onPause() {
        // The camera is paused only while recording, but onResume always resumes it.
        super.onPause();
        if (isRecording) {
            mClRecord.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mClRecord.resume();
        // Returning to this screen with no basket device connected offers the connect dialog
        // again, but only when this activity is on top.
        if (ActivityUtils.getTopActivity() instanceof VideoRecordActivity &&
                TextUtils.isEmpty(BasketBLEService.mCurrentConnectedDeviceAddress)) {
            BasketBlueToothConnectDialogFragment.newInstance().show(getSupportFragmentManager(), "BasketBlueToothConnectDialogFragment");
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_KEY_FETCH_BASKET_BLUETOOTH_BATTERY:
                Intent intent = new Intent(this, BasketBLEService.class);
                intent.putExtra("type", 5);
                startService(intent);
                break;
            // Shows a picture path as the capture thumbnail, reloads the session row, and makes
            // the picture the session's cover if none is set yet. arg1 is 1 only for a photo from
            // onPhotoSucess, which also gets a picture Moment. Thumbnails posted by getjpg leave
            // arg1 at 0 and are only displayed.
            case HANDLE_KEY_PIC_SHOW: {
                mIvCapture.setVisibility(View.VISIBLE);
                mIvCapture.setImageBitmap(ImageUtils.getBitmap((String) msg.obj));
                // mSportMoment must already be set here, since the row is reloaded by its id.
                mSportMoment = mSportDao.getOneBySportId(mSportMoment.getSportId());
                if (mSportMoment.getSportPic() == null) {
                    mSportMoment.setSportPic((String) msg.obj);
                    mSportDao.creatOrupdate(mSportMoment);
                }
                if (msg.arg1 == 1) {
                    Moment moment = new Moment();
                    moment.setPath((String) msg.obj);
                    moment.setMonmentId(UUID.randomUUID().toString());
                    moment.setSportId(mSportMoment.getSportId());
                    // getNextMomentIndex is passed true here for pictures, while
                    // VideoHandlerRunnable passes false for videos.
                    moment.setIndex(mMomentDao.getNextMomentIndex(mSportMoment.getSportId(), true, false));
                    moment.setType(Moment.MOMENT_TYPE_PICTURE);
                    mMomentDao.creatOrupdate(moment);
                }
                break;
            }
            // Posted with a 5 s delay by the close button while an encode is running. It leaves
            // the screen whether or not the chain has finished.
            case HANDLE_KEY_FINISHED: {
                cancelBlueInfoDialog();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
                break;
            }
            // The same delayed path for the capture thumbnail opens the moment viewer for the
            // current session and then finishes.
            case HANDLE_KEY_JUMP_CONTENT: {
                //点击查看精彩时刻
                cancelBlueInfoDialog();
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_SPORT_MOMENT_ID", mSportMoment.getSportId());
                StartActivityUtils.startActivity(this, MomentWatherActivity.class, bundle);
                finish();
                break;
            }
            // Posted 1 s after each start or restart of the camera. The marker is scaled by a
            // factor from Utility for the fixed video size, and the static reset flags on
            // RenderScreen and RenderSrfTex are raised after it is set.
            case HANDLE_KEY_ADD_WATER_MARK: {
                Bitmap shuiYinBitmap = getShuiYinBitmap();
                // A null bitmap ends the case early and returns true, so the Handler's own
                // handleMessage is skipped.
                if (shuiYinBitmap == null)
                    return true;
                float widthScale = Utility.getMarkerSamplesize(Constant.RATIO_WIDTH, Constant.RATIO_HEIGHT, shuiYinBitmap.getWidth(), shuiYinBitmap.getHeight());

                Watermark watermark = new Watermark(shuiYinBitmap, (int) (shuiYinBitmap.getWidth() * widthScale), (int) (shuiYinBitmap.getHeight() * widthScale), 4, 30, 30);
                Watermark s = new Watermark(shuiYinBitmap, (int) (shuiYinBitmap.getWidth() * widthScale), (int) (shuiYinBitmap.getHeight() * widthScale), 3, 30, 30);
                mClRecord.setWatermark(watermark);
                RenderScreen.isResetTex = true;
                RenderSrfTex.isResetTex = true;
                break;
            }
            // Runs the cut on a fresh thread, because it sleeps while waiting for files.
            case HANDLE_KEY_CUT_VIDEO: {
                new Thread(mCutVideoRunnable).start();
                break;
            }
            default:
                break;
        }

        return false;
    }


    /**
     * 视频计时相关
     */
    private void startTimerForAction() {
        // A cancelled Timer cannot be scheduled again, so stopTimeForAction sets this field to
        // null and a new Timer is made here.
        if (mTime == null) {
            mTime = new Timer();
        }
        // Fires first after 1 s and then every second. Each tick runs on the UI thread, toggles
        // the recording light and shows the time since mBeginTime through Utility.formatTime.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIvBreathingLight.getVisibility() == View.GONE) {
                            mIvBreathingLight.setVisibility(View.VISIBLE);
                        } else {
                            mIvBreathingLight.setVisibility(View.GONE);
                        }
                        mTvRecordTime.setText(Utility.formatTime(System.currentTimeMillis() - mBeginTime));
                    }
                });
            }
        };
        mTime.schedule(task, 1000, 1000);
        isRecording = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTime != null) {
            mTime.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        // After both timers are cancelled, the camera view is stopped and released, and the two
        // receivers registered in onCreate are removed.
        mClRecord.stop();
        mClRecord.release();
        unregisterReceiver(basketBlueToothConnectReceiver);
        unregisterReceiver(mBatteryReceiver);
    }


    /**
     * 一般View事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record_down: {
                switchTag(mIvRecordDown, mIvRecordUsing, tvVideoRecordDown, tvVideoRecordUsing);
                break;
            }
            case R.id.iv_record_up: {
                switchTag(mIvRecordUp, mIvRecordUsing, tvVideoRecordUp, tvVideoRecordUsing);
                break;
            }
            case R.id.iv_capture: {
                // Opening the viewer always releases the camera first. If an encode is still
                // running, a blocking dialog is shown and the jump happens 5 s later through
                // HANDLE_KEY_JUMP_CONTENT. Otherwise the viewer opens at once with this session's
                // id.
                mClRecord.stop();
                mClRecord.release();
                if (isHandled) {
                    showBlueInfoDialog(this, getString(R.string.video_record_handling));
                    mHandler.sendEmptyMessageDelayed(HANDLE_KEY_JUMP_CONTENT, 5000);
                } else {
                    //点击查看精彩时刻
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_SPORT_MOMENT_ID", mSportMoment.getSportId());
                    StartActivityUtils.startActivity(this, MomentWatherActivity.class, bundle);
                    finish();
                }
                break;
            }
            case R.id.iv_close: {
                // Close waits the same 5 s behind a dialog while isHandled is set. Because
                // onBackPressed is empty, this button and the capture thumbnail are the ways off
                // this screen.
                if (isHandled) {
                    showBlueInfoDialog(this, getString(R.string.video_record_handling));
                    mHandler.sendEmptyMessageDelayed(HANDLE_KEY_FINISHED, 5000);
                } else {
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Swaps the mode of a tapped side button with the main record button. The panels are set from
     * the side button's tag before the swap, which is the mode about to become main. Photo hides
     * the clock and light, clip shows the upload panel, and any other mode hides the panel and
     * turns auto-upload off. Example: with clip on the main button, tapping the upper button
     * tagged recording shows the clock and hides the panel; the main button then gets bitmap 2 and
     * the upper one the clip icon.
     */
    private void switchTag(ImageView anotherButton, RecordButton mainButton, TextView anotherTextView, TextView mainTextView) {
        // Nothing changes if either button or either tag is missing.
        if (anotherButton == null || mainButton == null || anotherButton.getTag() == null || mainButton.getTag() == null)
            return;

        if (anotherButton.getTag().equals(STATUS_PICTURE_TAG)) {
            mTvRecordTime.setVisibility(View.GONE);
            mIvBreathingLight.setVisibility(View.GONE);
        } else {
            mTvRecordTime.setVisibility(View.VISIBLE);
            mIvBreathingLight.setVisibility(View.VISIBLE);
        }

        if (anotherButton.getTag().equals(STATUS_CUT_RECORDING_TAG)){
            recyclerAutoUpload.setVisibility(View.VISIBLE);
            tvUploadFlag.setVisibility(View.VISIBLE);
            tvUploadDrop.setVisibility(View.VISIBLE);
            tvUploadSelectAll.setVisibility(View.VISIBLE);
        }else {
            recyclerAutoUpload.setVisibility(View.GONE);
            tvUploadFlag.setVisibility(View.GONE);
            tvUploadDrop.setVisibility(View.GONE);
            tvUploadSelectAll.setVisibility(View.GONE);
            isAutoUpload = false;
            tvUploadFlag.setText("自动上传");
        }

        // The tags swap before the icons are set, so the checks below read the new tags.
        Object o = anotherButton.getTag();
        anotherButton.setTag(mainButton.getTag());
        mainButton.setTag(o);
        if (mainButton.getTag().equals(STATUS_PICTURE_TAG)) {
            mainButton.setBitmapPhoto(1);
            mainTextView.setText(getResources().getText(R.string.camera));
        } else if (mainButton.getTag().equals(STATUS_RECORDING_TAG)) {
            mainButton.setBitmapPhoto(2);
            mainTextView.setText(getResources().getText(R.string.video));
        } else {
            mainButton.setBitmapPhoto(3);
            mainTextView.setText(getResources().getText(R.string.video_cut));
        }

        if (anotherButton.getTag().equals(STATUS_PICTURE_TAG)) {
            anotherButton.setImageResource(R.drawable.icon_douyin_camera);
            anotherTextView.setText(getResources().getText(R.string.camera));
        } else if (anotherButton.getTag().equals(STATUS_RECORDING_TAG)) {
            anotherButton.setImageResource(R.drawable.icon_douyin_video_large);
            anotherTextView.setText(getResources().getText(R.string.video));
        } else if (anotherButton.getTag().equals(STATUS_CUT_RECORDING_TAG)){
            anotherButton.setImageResource(R.drawable.icon_douyin_clip_large);
            anotherTextView.setText(getResources().getText(R.string.video_cut));
        }
    }

    /**
     * Ends any recording. Both timers are cancelled and dropped, the camera is stopped if it was
     * recording, and the clock resets. Only in plain recording mode is the file then re-encoded;
     * in clip mode each clip was already cut when its goal arrived.
     */
    private void stopTimeForAction() {
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // isRecording is read before it is cleared just below, so the camera is stopped only when
        // recording was running.
        if (isRecording) {
            mClRecord.stop();
        }

        mTvRecordTime.setText("00:00:00");
        isRecording = false;

        //普通录像模式下转码保存视频
        if (mCurrentRecordState == STATUS_RECORDING) {
            if (mSportMoment == null) {
                mSportMoment = new SportMoment();
                mSportMoment.setSportId(UUID.randomUUID().toString());
                mSportMoment.setSportClassId(mClassId);
                mSportMoment.setSportClassName(mClassName);
                mSportMoment.setTime(System.currentTimeMillis());
                mSportDao.creatOrupdate(mSportMoment);
            }
            // isHandled is raised before the encode thread starts, so close and capture wait for
            // the encode.
            isHandled = true;
            new Thread(mTrancelateVideoRunnable).start();

        }
    }

    /**
     * Sets the static photo path and request flag on MyRenderer. The file is named by the current
     * millis with .jpg in the picture folder, which is created if missing.
     */
    private void takePhoto() {
        File video = new File(APPLICATION_PIC_FILE_PATH);
        if (!video.exists()) {
            video.mkdirs();
        }
        MyRenderer.takePhotoPath = APPLICATION_PIC_FILE_PATH + System.currentTimeMillis() + ".jpg";
        MyRenderer.isTakePhoto = true;
    }

    /**
     * Cuts through VideoHandlerManager. On success it creates the session row if needed, saves the
     * clip as a cut moment on a new thread and shows a toast; on failure it only shows a toast.
     */
    private void cutVideo(String videoPath) {
        EpVideo epVideo = new EpVideo(videoPath);
        if (mShootInTimeUS > CUT_PREVIOUS_LENGTH * 1000F) {
            epVideo.clip((mShootInTimeUS - CUT_PREVIOUS_LENGTH * 1000F) / 1000F, 0);
        } else {
            epVideo.clip(0, 0);
        }
        // 对视频进行裁剪
        VideoHandlerManager.cutVideo(epVideo, (mShootInTimeUS / 1000F), new VideoHandlerListener() {
            @Override
            public void cutVideoSuccess(final String path) {
                if (mSportMoment == null) {
                    mSportMoment = new SportMoment();
                    mSportMoment.setSportId(UUID.randomUUID().toString());
                    mSportMoment.setSportClassId(mClassId);
                    mSportMoment.setSportClassName(mClassName);
                    mSportMoment.setTime(System.currentTimeMillis());
                    mSportDao.creatOrupdate(mSportMoment);
                }

                VideoHandlerRunnable runnable = new VideoHandlerRunnable();
                runnable.setFilePath(path);
                runnable.setStatus(STATUS_CUT_RECORDING);
                new Thread(runnable).start();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.makeText(VideoRecordActivity.this, "剪切成功", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void cutVideoFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.makeText(VideoRecordActivity.this, "剪切失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void mergeVideoSuccess(String path) {

            }

            @Override
            public void mergeeVideoFail(String reason) {

            }

            @Override
            public void addMusicSuccess(String path) {

            }

            @Override
            public void addMusicfail(String reason) {

            }

            @Override
            public void addMusicError(Exception e) {

            }
        });

    }


    /**
     * 生成缩略图
     */
    private void getjpg(Moment moment, String finalSaveDir, String outPutPath, boolean isGif) {
        // Writes a PNG thumbnail next to the video, named by the current millis. Both outcomes
        // store that path on the moment and update the cover and display. Success goes on to the
        // GIF for clips, while failure ends the chain and clears isHandled.
        String picPath = finalSaveDir + File.separator + System.currentTimeMillis() + ".png";
        EpEditor.getjpg(outPutPath, picPath, new OnEditorListener() {
            @Override
            public void onSuccess() {
                Logger.i("success" + mPath);
                // The moment is reloaded by id so that the saved row gets the path. On success the
                // row is saved first and then passed to autoUpload when auto-upload is on.
                Moment mm = mMomentDao.getOneByMomentId(moment.getMonmentId());
                mm.setVideoPicPath(picPath);
                mMomentDao.creatOrupdate(mm);


                if (isAutoUpload){
                    autoUpload(mm);
                }

                // The first thumbnail of a session becomes its cover, and the row is reloaded
                // before the picture is set on it.
                if (mSportMoment.getSportPic() == null) {
                    mSportMoment = mSportDao.getOneBySportId(mSportMoment.getSportId());
                    mSportMoment.setSportPic(picPath);
                    mSportDao.creatOrupdate(mSportMoment);
                }

                // Posting to mHandler moves the thumbnail display onto the main thread. arg1 stays
                // 0, so no picture moment is made.
                Message msg = Message.obtain();
                msg.obj = picPath;
                msg.what = HANDLE_KEY_PIC_SHOW;
                mHandler.sendMessage(msg);

                // For clips the chain goes on to the GIF, and isHandled stays set until that ends;
                // plain recordings stop here.
                if (isGif) {
                    getGif(moment, finalSaveDir, outPutPath);
                } else {
                    isHandled = false;
                }
            }

            @Override
            public void onFailure() {
                Logger.i("failure" + mPath);


                // On failure the path is still recorded even if no image was written, and the
                // moment is handed to autoUpload before the row is saved.
                Moment mm = mMomentDao.getOneByMomentId(moment.getMonmentId());
                mm.setVideoPicPath(picPath);

                if (isAutoUpload){
                    autoUpload(mm);
                }
                mMomentDao.creatOrupdate(mm);

                if (mSportMoment.getSportPic() == null) {
                    mSportMoment = mSportDao.getOneBySportId(mSportMoment.getSportId());
                    mSportMoment.setSportPic(picPath);
                    mSportDao.creatOrupdate(mSportMoment);
                }

                Message msg = Message.obtain();
                msg.obj = picPath;
                msg.what = HANDLE_KEY_PIC_SHOW;
                mHandler.sendMessage(msg);

                isHandled = false;
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * 生成Gif图片
     */
    private void getGif(Moment moment, String finalSaveDir, String outPutPath) {
        // Writes a GIF next to the video with EpEditor and records its path on the moment whether
        // the encode succeeds or fails. Either way this is the last step of a clip chain and
        // clears isHandled.
        String gifPath = finalSaveDir + File.separator + System.currentTimeMillis() + ".gif";
        EpEditor.getGIF(outPutPath, gifPath, "2", "2", new OnEditorListener() {
            @Override
            public void onSuccess() {
                Logger.i("success" + mPath);
                Moment mm = mMomentDao.getOneByMomentId(moment.getMonmentId());
                mm.setVideoGifPath(gifPath);
                mMomentDao.creatOrupdate(mm);
                isHandled = false;
            }

            @Override
            public void onFailure() {
                Moment mm = mMomentDao.getOneByMomentId(moment.getMonmentId());
                mm.setVideoGifPath(gifPath);
                mMomentDao.creatOrupdate(mm);
                isHandled = false;
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }


    /**
     * 获取水印图片
     */
    public Bitmap getShuiYinBitmap() {
        // Prefers the marker file named by COACH_WATER_MARKER and falls back to the bundled image
        // when that file yields no bitmap.
        Bitmap mBitmapMark = Utility.getBitmapByFile(this, COACH_WATER_MARKER);
        if (mBitmapMark == null) {
            mBitmapMark = ((BitmapDrawable) getResources().getDrawable(R.mipmap.hunru_shuiyin)).getBitmap();
        }
        return mBitmapMark;
    }


    /**
     * Prepares the camera view for a new file: it runs init, sets the camera listener, then picks
     * a new timestamped videoName and an MP4Packer2 that writes that name into the original-video
     * folder. Each call therefore starts a separate raw file and leaves the previous one on disk.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initLiveView() {
        SopCastLog.isOpen(true);
        //初始化
        mClRecord.init();
        mClRecord.setCameraOpenListener(new CameraListener() {
            @Override
            public void onOpenSuccess() {
                ToastUtils.makeText(VideoRecordActivity.this, "摄像头开启成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onOpenFail(int error) {
                Toast.makeText(VideoRecordActivity.this, "摄像头开启失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCameraChange() {
                Toast.makeText(VideoRecordActivity.this, "摄像头切换", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPhotoSucess(String str) {
                // A photo may be the first moment of a session, so the row is created here if
                // needed before the picture message is posted with arg1 set to 1.
                if (mSportMoment == null) {
                    mSportMoment = new SportMoment();
                    mSportMoment.setSportId(UUID.randomUUID().toString());
                    mSportMoment.setSportClassId(mClassId);
                    mSportMoment.setSportClassName(mClassName);
                    mSportMoment.setTime(System.currentTimeMillis());
                    mSportDao.creatOrupdate(mSportMoment);
                }
                Message msg = Message.obtain();
                msg.obj = str;
                msg.arg1 = 1;
                msg.what = HANDLE_KEY_PIC_SHOW;
                mHandler.sendMessage(msg);
            }
        });
        videoName = "lanbuff_" + System.currentTimeMillis() + ".mp4";
        MP4Packer2 mp4Packer = new MP4Packer2(APPLICATION_ORIGINAL_VIDEO_FILE_PATH, videoName);
        localSender = new LocalSender();
        localSender.setVideoName("testtest");
        mClRecord.setSender(localSender);
        mClRecord.setPacker(mp4Packer);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The view is set up only once, on the first gain of window focus, with the same size and
        // frame rate as reRecord; the watermark follows 1 s later.
        if (hasFocus && !mHasInited) {
            VideoConfiguration.Builder videoBuilder = new VideoConfiguration.Builder();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int screenHeight = wm.getDefaultDisplay().getHeight();
            videoBuilder.setSize(Constant.RATIO_WIDTH, Constant.RATIO_HEIGHT);
            videoBuilder.setFps(Constant.BEST_FPS);
            mVideoConfiguration = videoBuilder.build();
            mClRecord.setVideoConfiguration(mVideoConfiguration);
            initLiveView();
            mHasInited = true;
            mHandler.sendEmptyMessageDelayed(HANDLE_KEY_ADD_WATER_MARK, 1000);
        }
    }


    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * When the photo mode is used while recording, the recording is stopped first. In plain
     * recording mode this also starts its encode, because mCurrentRecordState changes only after
     * the stop.
     */
    @Override
    public void onDouYinCameraClick() {
        if (isRecording)
            stopTimeForAction();
        mCurrentRecordState = STATUS_PICTURE;
        takePhoto();
    }

    @Override
    public void onDouYinVideoStart() {
        // mCurrentRecordState is set before recording starts, and stopTimeForAction reads it to
        // decide whether to encode.
        mCurrentRecordState = STATUS_RECORDING;
        showFunctionBar(false);
        mIvClose.setVisibility(View.GONE);
        tvVideoRecordUsing.setVisibility(View.GONE);
        tvVideoRecordUp.setVisibility(View.GONE);
        tvVideoRecordDown.setVisibility(View.GONE);
        startRecord();
    }

    @Override
    public void onDouYinVideoFinish() {
        // Stopping encodes the plain recording, then the mode bar, close button and labels come
        // back.
        stopTimeForAction();
        showFunctionBar(true);
        mIvClose.setVisibility(View.VISIBLE);
        tvVideoRecordUsing.setVisibility(View.VISIBLE);
        tvVideoRecordUp.setVisibility(View.VISIBLE);
        tvVideoRecordDown.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDouYinClipStart() {
        // Clip mode needs a connected basket device. Without one the connect dialog is shown, and
        // its negative choice enters clip mode anyway through onGoToConnectNegative.
        if (TextUtils.isEmpty(BasketBLEService.mCurrentConnectedDeviceAddress)) {
            BasketBlueToothConnectDialogFragment.newInstance().show(getSupportFragmentManager(), "BasketBlueToothConnectDialogFragment");
        } else {
            showFunctionBar(false);
            mIvClose.setVisibility(View.GONE);
            mGpHandCut.setVisibility(View.VISIBLE);
            mCurrentRecordState = STATUS_CUT_RECORDING;
            startRecord();
            mIvRecordUsing.startClip();
            ivSimulateGoal.setVisibility(View.GONE);
            tvVideoRecordUsing.setVisibility(View.GONE);
            tvVideoRecordUp.setVisibility(View.GONE);
            tvVideoRecordDown.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDouYinClipFinish() {
        // stopTimeForAction does not encode in clip mode, so only the raw file is dealt with here.
        stopTimeForAction();
        mIvClose.setVisibility(View.VISIBLE);
        mGpHandCut.setVisibility(View.GONE);
        showFunctionBar(true);
        ivSimulateGoal.setVisibility(View.GONE);
        tvVideoRecordUsing.setVisibility(View.VISIBLE);
        tvVideoRecordUp.setVisibility(View.VISIBLE);
        tvVideoRecordDown.setVisibility(View.VISIBLE);
        if (isHandled && mHandler.hasMessages(HANDLE_KEY_CUT_VIDEO))
            return;
        // The raw file is deleted only when no cut is still queued. A queued cut still reads that
        // file and deletes it itself after encoding.
        File originalFile = new File(APPLICATION_ORIGINAL_VIDEO_FILE_PATH + videoName);
        originalFile.delete();
    }

    @Override
    public void onDouYinClipYet() {
        // Shown when the record button refuses to finish; the toast says the recording is too
        // short to end.
        ToastUtils.longToast("视频录制时间过短,无法结束").show();
    }

    @Override
    public void onDouYinVideoYet() {
        ToastUtils.longToast("视频录制时间过短,无法结束").show();
    }

    @Override
    public void onGoToConnectNegative() {
        // The negative choice on the connect dialog enters clip mode and starts recording without
        // a device.
        showFunctionBar(false);
        mIvClose.setVisibility(View.GONE);
        mCurrentRecordState = STATUS_CUT_RECORDING;
        mGpHandCut.setVisibility(View.VISIBLE);
        startRecord();
        mIvRecordUsing.startClip();
    }

    @Override
    public void onGoToConnectPositive() {
        // The positive choice opens the connection screen.
        startActivity(new Intent(this, BasketBlueToothConnectActivity.class));
    }

    @Override
    public void onDialogDismiss() {

    }

    @OnClick(R.id.iv_blue_device)
    void clickBluetooth() {
        // The device cannot be changed while recording.
        if (isRecording) {
            ToastUtils.longToast(getString(R.string.can_not_change_device_hint)).show();
        } else {
            startActivity(new Intent(this, BasketBlueToothConnectActivity.class));
        }
    }

    @OnClick(R.id.tv_video_record_auto_upload_drop)
    void clickAutoSyncDrop() {
        // Moves the student panel and its controls up by the list's measured height and shows the
        // arrow that brings the panel back.
        if (!isRecycleAutoSyncPersonIconHide) {
            recyclerAutoUpload.animate().translationYBy(-recyclerAutoUpload.getMeasuredHeight());
            tvUploadSelectAll.animate().translationYBy(-recyclerAutoUpload.getMeasuredHeight());
            tvUploadDrop.animate().translationYBy(-recyclerAutoUpload.getMeasuredHeight());
            tvUploadFlag.animate().translationYBy(-recyclerAutoUpload.getMeasuredHeight());
            ivUploadDropArrow.animate().translationYBy(-recyclerAutoUpload.getMeasuredHeight());
            ivUploadDropArrow.setVisibility(View.VISIBLE);
            isRecycleAutoSyncPersonIconHide ^= true;
        }
    }

    @OnClick(R.id.iv_video_record_upload_drop_arrow)
    void clickAutoSyncDropArrow() {
        // Moves the panel down by the list's measured height and hides the arrow; the guard flag
        // makes this and clickAutoSyncDrop alternate.
        if (isRecycleAutoSyncPersonIconHide) {
            recyclerAutoUpload.animate().translationYBy(recyclerAutoUpload.getMeasuredHeight());
            tvUploadSelectAll.animate().translationYBy(recyclerAutoUpload.getMeasuredHeight());
            tvUploadDrop.animate().translationYBy(recyclerAutoUpload.getMeasuredHeight());
            tvUploadFlag.animate().translationYBy(recyclerAutoUpload.getMeasuredHeight());
            ivUploadDropArrow.animate().translationYBy(recyclerAutoUpload.getMeasuredHeight());
            ivUploadDropArrow.setVisibility(View.GONE);
            isRecycleAutoSyncPersonIconHide ^= true;
        }
    }

    @OnClick(R.id.tv_video_record_auto_upload_flag)
    void clickAutoSyncFlag() {
        // Turning auto-upload off unlocks select-all and the picker. Turning it on needs at least
        // one selected student and locks both, so the selection cannot change while auto-upload is
        // on.
        if (isAutoUpload) {
            isAutoUpload = false;
            tvUploadSelectAll.setEnabled(true);
            tvUploadFlag.setText("自动上传");
            tvUploadFlag.setTextColor(getResources().getColor(R.color.white));
            tvUploadFlag.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_orange_100_solid));
            mAutoUploadAdapter.setClickable(true);

        } else {
            if (selectedStudentBeanList.size() == 0) {
                ToastUtils.makeText(this, "自动上传需先选择学生", Toast.LENGTH_SHORT).show();
                return;
            }
            isAutoUpload = true;
            tvUploadSelectAll.setEnabled(false);
            tvUploadFlag.setText("取消自动");
            ToastUtils.makeText(this, "开始同步", Toast.LENGTH_SHORT).show();
            tvUploadFlag.setTextColor(getResources().getColor(R.color.white));
            tvUploadFlag.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_orange_100_hollow));
            mAutoUploadAdapter.setClickable(false);

            Log.i("sxllog", selectedStudentBeanList.size() + "");
        }
    }

    @OnClick(R.id.tv_video_record_auto_upload_select_all)
    void clickSelectAll() {
        // The adapter's select mode decides the direction. Selecting all replaces
        // selectedStudentBeanList with the list the adapter returns, and deselecting clears it.
        if (!mAutoUploadAdapter.getSelectMode()) {
            List<GetStudentsResponse.StudentsBean> studentsBeans = mAutoUploadAdapter.selectAll(true);
            selectedStudentBeanList.clear();
            selectedStudentBeanList.addAll(studentsBeans);
            tvUploadSelectAll.setText("全不选");
            tvUploadSelectAll.setTextColor(getResources().getColor(R.color.white));
            tvUploadSelectAll.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_orange_100_hollow));
        } else {
            selectedStudentBeanList.clear();
            tvUploadSelectAll.setText("全选");
            mAutoUploadAdapter.selectAll(false);
            tvUploadSelectAll.setTextColor(getResources().getColor(R.color.white));
            tvUploadSelectAll.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_orange_100_solid));
        }
    }

    @OnClick(R.id.iv_video_record_simulate_goal)
    void clickSimulateGoal() {
        // Broadcasts the same action, type and extra that the receiver's goal branch matches, so a
        // goal can be triggered without a device. It still counts only while recording in clip
        // mode.
        Intent intent = new Intent("ACTION_BASKET_BLE");
        intent.putExtra("type", "TYPE_GOAL_OR_NOT");
        intent.putExtra("EXTRA_GOAL_OR_NOT", "0001EC");
        sendBroadcast(intent);
    }


    /**
     * 接收篮球蓝牙的service发来的信息
     */

    class BasketBlueToothConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra picks the event, and each type reads its own extras.
            String info = intent.getStringExtra("type");

            switch (info) {
                case "TYPE_CONNECT_SUCCESS": {
                    Log.i(TAG, "connect");
                    BluetoothDevice device =
                            intent.getParcelableExtra("EXTRA_CURRENT_CONNECTED_DEVICE");
                    Log.i(TAG, "receive device" + device.getAddress());
                    GlideApp.with(VideoRecordActivity.this).load(R.drawable.icon_bluetooth_connected).into(mIvBlueDevice);

                    break;
                }
                // Disconnect stops the record button's clip recording and shows an unknown
                // battery. It also switches auto-upload off and offers the connect dialog if this
                // screen is on top.
                case "TYPE_DISCONNECT": {
                    Log.i(TAG, "disconnect");
                    GlideApp.with(VideoRecordActivity.this).load(R.drawable.icon_bluetooth_not_connect).into(mIvBlueDevice);
                    mTvBluePower.setText("? %");
                    mIvRecordUsing.stopClipRecord();

                    if (isAutoUpload){
                        isAutoUpload = false;
                        tvUploadSelectAll.setEnabled(true);
                        tvUploadFlag.setText("自动上传");
                        tvUploadFlag.setTextColor(getResources().getColor(R.color.white));
                        tvUploadFlag.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_orange_100_solid));
                        mAutoUploadAdapter.setClickable(true);
                    }

                    if (ActivityUtils.getTopActivity() instanceof VideoRecordActivity) {
                        BasketBlueToothConnectDialogFragment.newInstance().show(getSupportFragmentManager(), "BasketBlueToothConnectDialogFragment");
                    }
                    break;
                }
                case "TYPE_BATTERY": {
                    // The device battery arrives as an int extra and defaults to 0 when absent.
                    int battery = intent.getIntExtra("EXTRA_BATTERY", 0);

                    BluetoothDevice device =
                            intent.getParcelableExtra("EXTRA_CURRENT_CONNECTED_DEVICE");
                    Log.i(TAG, "callbattery" + battery);
                    mTvBluePower.setText(battery + "%");

                    break;
                }
                case "TYPE_GOAL_OR_NOT": {
                    // Goal signals are ignored unless recording in clip mode with no clip being
                    // processed.
                    if (!isRecording) return;

                    if (mCurrentRecordState == STATUS_CUT_RECORDING) {
                        if (isHandled) {
                            Logger.i("时间太接近");
                            return;
                        }

                        String goal = intent.getStringExtra("EXTRA_GOAL_OR_NOT");

                        // A reading containing "0200EC" is counted as a missed shot only when the
                        // all-shots box is checked, while one containing "0001EC" is counted as a
                        // goal without that check. If one reading contains both and the first is
                        // accepted, the second branch returns at its debounce check.
                        if (goal.contains("0200EC")) {
                            if (mCbAllShoots.isChecked()) {
                                // Signals less than 2000 ms after the last accepted one are
                                // dropped.
                                if (System.currentTimeMillis() - mLastShootInTimeUS < 2000) {
                                    Logger.i("时间太接近");
                                    return;
                                }
                                if (isHandled) {
                                    Logger.i("ffmpeg正在处理视频");
                                    return;
                                }

                                isHandled = true;
                                mShootInCount++;
                                mLastShootInTimeUS = System.currentTimeMillis();

                                ToastUtils.makeText(LanbuffApp.getInstance(), "检测到" + mShootInCount + "个信号，投失", Toast.LENGTH_SHORT).show();

                                // Integer division gives whole seconds since mCapBeginTime, so a
                                // capture that started 30,500 ms ago gives 30. The cut is then
                                // posted 2 s later.
                                mShootInTimeUS = (System.currentTimeMillis() - mCapBeginTime) / 1000;
                                mHandler.sendEmptyMessageDelayed(HANDLE_KEY_CUT_VIDEO, 2000);
                            }
                            Logger.i("没进球");
                        }

                        if (goal.contains("0001EC")) {
                            Logger.i("进球");

                            if (System.currentTimeMillis() - mLastShootInTimeUS < 2000) {
                                Logger.i("时间太接近");
                                return;
                            }
                            if (isHandled) {
                                Logger.i("ffmpeg正在处理视频");
                                return;
                            }

                            isHandled = true;
                            mShootInCount++;
                            mLastShootInTimeUS = System.currentTimeMillis();

                            ToastUtils.makeText(LanbuffApp.getInstance(), "检测到第" + mShootInCount + "个信号，进球", Toast.LENGTH_SHORT).show();

                            // The goal branch uses the same offset and the same delayed cut as the
                            // missed-shot branch.
                            mShootInTimeUS = (System.currentTimeMillis() - mCapBeginTime) / 1000;
                            mHandler.sendEmptyMessageDelayed(HANDLE_KEY_CUT_VIDEO, 2000);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 展示loading对话框
     */
    private void showBlueInfoDialog(Context context, String msg) {
        // Reuses one non-cancelable dialog for every busy message. It stays up until
        // cancelBlueInfoDialog runs from the finish or jump message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(context);
        }

        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    private void cancelBlueInfoDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog.dismiss();
        }
    }


    public class BatteryReceiver extends BroadcastReceiver {

        private TextView pow;

        public BatteryReceiver(TextView pow) {
            this.pow = pow;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            int level = intent.getExtras().getInt("level");// 获得当前电量
            int scale = intent.getExtras().getInt("scale");// 获得手机总电量
            // The percentage comes from the battery extras by integer math, so level 45 of scale
            // 50 gives 90.
            int curPower = level * 100 / scale; // 转成百分比显示
            pow.setText(curPower + "%");
        }
    }


    /**
     * 加载录制按钮动画
     *
     * @param open true : 打开 false : 关闭
     */
    private void showFunctionBar(boolean open) {
        // Slides the mode background in from the right, or out to it, by its own width. The main
        // button moves 60 px left on close and is set back to 0 on open, and both animations last
        // DEFAULT_START_RECORDING / 8 = 500 ms. The side buttons' visibility changes when the
        // slide starts.
        TranslateAnimation ta;
        ObjectAnimator oa;
        if (open) {
            ta = new TranslateAnimation
                    (Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            oa = ObjectAnimator.ofFloat(mIvRecordUsing, "translationX", 0f, 0f);
        } else {
            ta = new TranslateAnimation
                    (Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            oa = ObjectAnimator.ofFloat(mIvRecordUsing, "translationX", 0f, -60f);
        }
        ta.setDuration(DEFAULT_START_RECORDING / 8);
        ta.setInterpolator(new DecelerateInterpolator());
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (open) {
                    mIvFunctionBackground.setVisibility(View.VISIBLE);
                    mIvRecordDown.setVisibility(View.VISIBLE);
                    mIvRecordUp.setVisibility(View.VISIBLE);
                } else {
                    mIvFunctionBackground.setVisibility(View.INVISIBLE);
                    mIvRecordDown.setVisibility(View.GONE);
                    mIvRecordUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        oa.setDuration(DEFAULT_START_RECORDING / 8);
        oa.start();
        mIvFunctionBackground.startAnimation(ta);
    }

    /**
     * Queues one moment for upload to every selected student. The service gets a video list
     * holding this moment, empty path and image lists, the student ids joined with a trailing
     * comma (ids a and b give "a,b,") and the student list itself.
     */
    private void autoUpload(Moment moment) {
        List<String> paths = new ArrayList<>();
        List<Moment> videos = new ArrayList<>();
        videos.add(moment);
        List<Moment> images = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedStudentBeanList.size(); i++){
            stringBuilder.append(selectedStudentBeanList.get(i).getStudentId());
            stringBuilder.append(",");
        }
        Intent intent = new Intent(this, UploadMissionService.class);
        intent.setAction("com.valneto.lanbuff.uploadmission.add");
        intent.putStringArrayListExtra("PATH", (ArrayList<String>) paths);
        intent.putParcelableArrayListExtra("VIDEO", (ArrayList<? extends Parcelable>) videos);
        intent.putParcelableArrayListExtra("IMAGE", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("IDS", stringBuilder.toString());
        intent.putExtra("STUDENT", (ArrayList) selectedStudentBeanList);
        intent.putExtra("SYNC_MISSION_NAME", "自动同步");


        startService(intent);
    }

    /**
     * Holds the shared selection for auto-upload. The picker callbacks and select-all edit it, and
     * autoUpload reads it when a thumbnail step finishes.
     */
    private List<GetStudentsResponse.StudentsBean> selectedStudentBeanList = new ArrayList<>();


    private void getStudents() {
        // The request uses the class id from the intent, and the response goes to
        // mGetClassesListener.
        GetStudentsApi getStudentsApi = new GetStudentsApi(mGetClassesListener, this);
        getStudentsApi.setClassId(mClassId);
        HttpManager.getInstance().doHttpDeal(getStudentsApi);
    }

    /**
     * The file's length in milliseconds, or 0 when it can't be opened.
     */
    public static int getMediaLength(String str) {
        return (int) VideoHandlerManager.getMediaLength(str);
    }

    /**
     * Saves one finished video as a Moment. Once the file stops growing, it stores the path, a new
     * id, the session id, the next index, the length and the type, then hands the moment to
     * getjpg. The status decides between a recorded and a cut moment and whether a GIF follows.
     */
    private class VideoHandlerRunnable implements Runnable{
        private String filePath;
        private int mStatus;

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        @Override
        public void run() {
            File file1 = new File(filePath);

            // 等待文件写入完成
            for (; ; ) {
                try {
                    // This is the same length-stability wait the encoders use, at 500 ms per
                    // sample.
                    long length = file1.length();
                    Thread.sleep(500);
                    if (length == file1.length())
                        break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The extra 2 s wait depends on the activity's current mode, not on this runnable's
            // status.
            if (mCurrentRecordState == VideoRecordActivity.STATUS_RECORDING) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Moment moment = new Moment();
            moment.setPath(filePath);
            moment.setMonmentId(UUID.randomUUID().toString());
            // Uses whatever session mSportMoment holds when this line runs.
            moment.setSportId(mSportMoment.getSportId());
            moment.setIndex(mMomentDao.getNextMomentIndex(mSportMoment.getSportId(), false, false));
            moment.setVideoLength(getMediaLength(filePath));

            if (mStatus == VideoRecordActivity.STATUS_RECORDING) {
                moment.setType(Moment.MOMENT_TYPE_VIDEO_RECORD);
            } else {
                moment.setType(Moment.MOMENT_TYPE_VIDEO_CUT);
            }
            mMomentDao.creatOrupdate(moment);


            if (mStatus == VideoRecordActivity.STATUS_RECORDING) {
                // The thumbnail and GIF go in the same folder as the video.
                getjpg(moment, new File(filePath).getParentFile().getAbsolutePath(), filePath, false);
            }

            if (mStatus == VideoRecordActivity.STATUS_CUT_RECORDING) {
                getjpg(moment, new File(filePath).getParentFile().getAbsolutePath(), filePath, true);
            }
        }
    }
}
