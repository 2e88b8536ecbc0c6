/*
 * Runs a queue of media upload missions as a started Android service and mirrors each mission's
 * progress in a local database. An ADD_UPLOAD_MISSION intent saves one row per picture or video.
 * Each picture row is posted to the server at once. Video rows are queued and pass through a chain
 * of asynchronous steps: thumbnail, temporary credentials, cloud upload, then registering the
 * video id with the server. Every step stores its step and state strings before it calls the
 * listener's onDownloading. That call refreshes the notification and, once the current row leaves
 * STATE_ON_PROCESSING, polls the next queued row. A connectivity receiver stops the queue when the
 * network drops and rebuilds it from the stored rows when the network returns.
 */
package com.valneto.lanbufflite.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseResponseBean;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.net.utils.JsonUtil;
import com.valneto.lanbufflite.upload.http.FetchAliSTSService;
import com.valneto.lanbufflite.upload.http.SyncAliVideoPathToServerService;
import com.valneto.lanbufflite.upload.http.UploadApi;
import com.valneto.lanbufflite.upload.http.response.FetchAliSTSResponse;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.LogUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.SimpleUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handler.Callback lets the main-thread handler made in onCreate send SYNC_PROGRESS_KEY messages
 * back to this service's handleMessage.
 */
public class UploadMissionService extends Service implements Handler.Callback {
    /**
     * Intent actions read by onStartCommand. UPDATE_UPLOAD_MISSION_STATUS is only broadcast by the
     * listener, to this app's own package.
     */
    public static final String RESUME_UPLOAD_MISSION = "com.valneto.lanbuff.uploadmission.resume";
    public static final String START_UPLOAD_MISSION = "com.valneto.lanbuff.uploadmission.start";
    public static final String UPDATE_UPLOAD_MISSION_STATUS = "com.valneto.lanbuff.uploadmission.updatestate";
    public static final String ADD_UPLOAD_MISSION = "com.valneto.lanbuff.uploadmission.add";
    public static final String CREATE_SERVICE = "com.valneto.lanbuff.uploadmission.create";

    /**
     * Extra keys an ADD_UPLOAD_MISSION intent carries: picture and video Moment lists, students,
     * paths, selected student ids and the mission name given to every row created from that
     * intent.
     */
    public static final String SYNC_VIDEO_KEY = "VIDEO";
    public static final String SYNC_IMAGE_KEY = "IMAGE";
    public static final String SYNC_PATH_KEY = "PATH";
    public static final String SYNC_STUDENT_KEY = "STUDENT";
    public static final String SYNC_SELETED_STU_IDS = "IDS";
    public static final String SYNC_MISSION_NAME = "SYNC_MISSION_NAME";
    public static final int SYNC_ENVENT_KEY = 301;
    /**
     * The message what for progress updates: arg1 holds a percentage from 0 to 100 and arg2 holds
     * the row's mission creation time.
     */
    private static final int SYNC_PROGRESS_KEY = 21;
    public static final String CONTINUE_UPLOAD_FLAG = "CONTINUE_UPLOAD";
    /**
     * Replaced by each ADD_UPLOAD_MISSION intent. Either list becomes null when its extra is
     * missing, and excuteSync checks for that.
     */
    private ArrayList<Moment> videoMomentList = new ArrayList<>();
    private ArrayList<Moment> imageMomentList = new ArrayList<>();
    private ArrayList<String> pathList;
    private ArrayList<StudentBean> studentBeanList;
    public static final String TAG = "UploadMissionService";
    /**
     * Created and initialised in onCreate, cancelled when the network drops, and cancelled and
     * released in onDestroy. Every video upload goes through this one instance.
     */
    private VODSVideoUploadClientImpl mVodsVideoUploadClient;

    private UploadApi uploadApi;
    private FetchAliSTSService fetchAliSTSApi;
    private SyncAliVideoPathToServerService syncAliVideoPathToServerApi;

    private Dispatcher dispatcher;

    private PendingIntent pendingIntent;
    private IntentFilter networkChangeIntentFilter;
    private NetworkChangeReceiver networkChangeReceiver;
    private UploadMissionDao uploadMissionDao;
    /**
     * The processing notification is ongoing and is rebuilt on each refresh. The success
     * notification replaces it once every stored row has reached a success step, and a refresh
     * cancels the success one again.
     */
    private static final int SYNC_NOTIFICATION_PROCESSING_ID = 101;
    private static final int SYNC_NOTIFICATION_SUCCESSFUL_ID = 102;

    /**
     * The row last taken from mTaskQueue. checkTask reads its state to decide whether the queue
     * may move on, and it is null until the first poll.
     */
    private UploadMissionBean mCurrentMission;

    private NotificationCompat.Builder builder = null;
    private boolean mIsFinshed = false;
    private Handler mHandler = null;
    private NotificationManager manager;
    private int mLastProgress = 0;
    private int mUpdateProgressLimit = 5;
    private String mNotificationChannelId = "upload_channel_id";
    private String mNotificationChannelName = "upload_channel_name";
    private int mPushChannelId = 1;
    private String mSeletedStudentIDs;
    private String moduleName;


    /**
     * Returning null means clients can't bind; the service is only driven through startService
     * intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * FIFO of rows waiting to be processed one at a time by excuteTast. It is filled by
     * createUploadVideoMission, continueUpdate and RESUME_UPLOAD_MISSION, and cleared when the
     * network drops.
     */
    private LinkedList<UploadMissionBean> mTaskQueue = new LinkedList<>();
    /**
     * True from the first successful poll until excuteTast finds the queue empty or the network
     * drops. continueUpdate, RESUME and excuteSync check it so that a second chain isn't started
     * next to a running one.
     */
    private boolean mIsUpLoad = false;
    /**
     * Central callback that every step calls after persisting a change. onDownloading both
     * advances the queue and redraws the notification, so it must run after the row's state has
     * been stored.
     */
    private UploadMissionListener listener = new UploadMissionListener() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onDownloading() {
            // Runs first so that a row that just finished or paused releases the queue before the
            // notification reads the rows back.
            checkTask();
            Logger.i("notification+onDownloading");
            // The broadcast always carries the fixed values completesize 2 and totalsize 3. A
            // receiver gets no real progress from it and is expected to reload the rows itself.
            Intent intent = new Intent(UPDATE_UPLOAD_MISSION_STATUS);
            intent.putExtra("completesize", 2);
            intent.putExtra("totalsize", 3);
            intent.setPackage("com.valneto.lanbufflite");
            UploadMissionService.this.sendBroadcast(intent);
            // Rebuilds the ongoing notification from the database on every call, including each
            // upload progress callback.
            refreshProcessingNotification();
        }

        @Override
        public void onPause() {
            // Sent once for each unfinished row when the network drops; it neither advances the
            // queue nor touches the notification.
            Intent intent = new Intent(UPDATE_UPLOAD_MISSION_STATUS);
            intent.putExtra("completesize", 2);
            intent.putExtra("totalsize", 3);
            intent.setPackage("com.valneto.lanbufflite");
            UploadMissionService.this.sendBroadcast(intent);
        }

        @Override
        public void onCompleted() {

            Intent intent = new Intent(UPDATE_UPLOAD_MISSION_STATUS);
            intent.putExtra("completesize", 2);
            intent.putExtra("totalsize", 3);
            intent.setPackage("com.valneto.lanbufflite");
            UploadMissionService.this.sendBroadcast(intent);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int errorCode) {
            Intent intent = new Intent(UPDATE_UPLOAD_MISSION_STATUS);
            intent.putExtra("completesize", 2);
            intent.putExtra("totalsize", 3);
            intent.setPackage("com.valneto.lanbufflite");
            UploadMissionService.this.sendBroadcast(intent);
        }
    };
    /**
     * Set when connectivity is lost, so that excuteTast refuses to poll. The receiver clears it
     * again before continueUpdate when a network comes back.
     */
    private boolean isUnconnect = false;
    HttpOnNextListener sync2FootprintListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // The video upload client must be initialised before fetchAliSTS uses it. It is created
        // once per service instance.
        mVodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        mVodsVideoUploadClient.init();
        Logger.i("VideiSyncServiceserviceCreate");
        // Created on the main thread that runs onCreate, so toasts and progress messages posted
        // through it run there too.
        mHandler = new Handler(this);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 (O). On older versions the channel id
        // passed to the builders is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(mNotificationChannelId,
                    mNotificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("上传");
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            manager.createNotificationChannel(mChannel);
        }

        Intent intent = new Intent(this,UploadMissionActivity.class);
        // Tapping the processing notification opens UploadMissionActivity; request code 0 and
        // flags 0 reuse any matching PendingIntent.
        pendingIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        uploadMissionDao = new UploadMissionDao(this);
        networkChangeIntentFilter = new IntentFilter();
        networkChangeIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver stays registered for the service's whole life and is unregistered in
        // onDestroy. CONNECTIVITY_ACTION is a sticky broadcast, so onReceive can run right after
        // this call with the current network state.
        registerReceiver(networkChangeReceiver, networkChangeIntentFilter);
        // Must come after uploadMissionDao and the receiver are set, since no upload call can
        // start before the API objects exist.
        initRetrofit();
    }

    /**
     * Builds one Retrofit instance whose OkHttp client adds the auth interceptor and body-level
     * logging. The three API interfaces share that client and its dispatcher.
     */
    private void initRetrofit() {
        dispatcher = new Dispatcher();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Spanned.class, new SpannedTypeAdapter())
                .create();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = OkHttpUtils.getCompatibleClientBuilder()
                .addInterceptor(new AuthInterceptor(this))
                .addNetworkInterceptor(interceptor)
                .dispatcher(dispatcher);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // All three services resolve against getBaseUrl(); a subclass can override that method to
        // point them at another host.
        uploadApi = retrofit.create(UploadApi.class);
        fetchAliSTSApi = retrofit.create(FetchAliSTSService.class);
        syncAliVideoPathToServerApi = retrofit.create(SyncAliVideoPathToServerService.class);
    }

    protected String getBaseUrl() {
        return Constant.url_base;
    }

    /**
     * Collects the lines of one exchange and logs them in one call at "<-- END HTTP". A line
     * starting with "--> POST" or a logged exchange clears the buffer, and calls are serialised.
     */
    private class HttpLogger implements HttpLoggingInterceptor.Logger {
        private StringBuilder mMessage = new StringBuilder();

        @Override
        public synchronized void log(String message) {
            // 请求或者响应开始
            if (message.startsWith("--> POST")) {
                mMessage.setLength(0);
            }
            // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonUtil.formatJson(message);
            }
            // Every line is kept with a trailing newline, so the single Logger.d call prints the
            // whole exchange in order.
            mMessage.append(message.concat("\n"));
            // 响应结束，打印整条日志
            if (message.startsWith("<-- END HTTP")) {
                Logger.d(mMessage.toString());
                mMessage.setLength(0);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("whatintentclick");
        // A null intent or an intent without an action falls to the else branch, which resumes the
        // stored rows. An unknown action is ignored.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case RESUME_UPLOAD_MISSION:
                    Bundle bundle = intent.getExtras();
                    // The extras must hold a serialised UploadMissionBean under "clickedBean". A
                    // missing bundle or bean throws here.
                    UploadMissionBean clickedBean = (UploadMissionBean) bundle.getSerializable("clickedBean");
                    // Only a row in STATE_RETRY_ONE is resumed; a click on a row in any other
                    // state does nothing.
                    if (clickedBean.getState().equals("STATE_RETRY_ONE")) {
                        clickedBean.setState("STATE_ON_PROCESSING");
                        // The state is stored as STATE_ON_PROCESSING before the row is queued, so
                        // checkTask treats it as running once it is polled.
                        uploadMissionDao.creatOrupdate(clickedBean);
                        mTaskQueue.offer(clickedBean);
                        // When a chain is already running, the row just waits in the queue and is
                        // polled after the current row leaves STATE_ON_PROCESSING.
                        if(!mIsUpLoad){
                            excuteTast();
                        }
                    }
                    break;
                case CREATE_SERVICE:
                    Logger.i("servicecreateService");

                    break;
                case ADD_UPLOAD_MISSION:
                    imageMomentList = intent.getParcelableArrayListExtra(SYNC_IMAGE_KEY);
                    videoMomentList = intent.getParcelableArrayListExtra(SYNC_VIDEO_KEY);
                    studentBeanList = (ArrayList<StudentBean>) intent.getSerializableExtra(SYNC_STUDENT_KEY);
                    pathList = intent.getStringArrayListExtra(SYNC_PATH_KEY);
                    mSeletedStudentIDs = intent.getStringExtra(SYNC_SELETED_STU_IDS);
                    moduleName = intent.getStringExtra(SYNC_MISSION_NAME);
                    // Starts rows for every Moment in both lists. A second ADD intent replaces the
                    // lists, but rows already created stay in the database and the queue.
                    excuteSync(moduleName);
                    break;
                case CONTINUE_UPLOAD_FLAG:
                    // Rebuilds the queue from the database unless an upload is already running.
                    continueUpdate();
                    break;
            }
        } else {
            Logger.i("sxlServiceintent 为 null");
            // Restarted after the process was killed: the saved rows are resumed.
            continueUpdate();
        }

        // If the process is killed, the service restarts with a null intent, so no add runs twice.
        return START_STICKY;
    }

    /**
     * 检查断网记录,继续上传
     */
    private void continueUpdate() {
        // Prevents the stored rows from being queued again while a chain is running; they stay in
        // the queue from the earlier call.
        if (mIsUpLoad) {
            return;
        }
        List<UploadMissionBean> all = uploadMissionDao.getAll();
        List<UploadMissionBean> tobeUploadList = new ArrayList<>();
        List<UploadMissionBean> succList = new ArrayList<>();
        // An empty database means nothing to resume, and the queue is left as it is.
        if (all.size() == 0) {
            return;
        }
        for (UploadMissionBean bean : all) {
            String step = bean.getStep();
            // A row counts as done only at one of the two final success steps. Every other row is
            // queued whatever its state, including STATE_ON_PAUSE or STATE_ON_ERROR.
            if (step.equals("STEP_SYNC_IMG_SUCCESSFUL")
                    || step.equals("STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL")) {
                succList.add(bean);
            } else {
                // Stored as processing first, so the dispatch in excuteTast does not immediately
                // release the queue for this row.
                bean.setState("STATE_ON_PROCESSING");
                uploadMissionDao.creatOrupdate(bean);
                tobeUploadList.add(bean);
            }
        }
        if(tobeUploadList.size() == 0){
            return;
        }
        for (int i = 0; i < tobeUploadList.size(); i++) {
            mTaskQueue.offer(tobeUploadList.get(i));
        }
        // Rows are polled in the order getAll returned them, and each resumes from the step
        // recorded in the database.
        excuteTast();
    }

    /**
     * Advances the queue once the current row's state has left STATE_ON_PROCESSING, for example
     * STATE_ON_SUCC, STATE_ON_PAUSE or STATE_FILE_IS_NOT_EXIST_ERROR. It does nothing before the
     * first poll.
     */
    private void checkTask() {
        if(mCurrentMission == null){
            return;
        }
        // The check is on state, not step: a failed step that also sets STATE_ON_PAUSE moves the
        // queue on, but a step that only updates the step string does not.
        if(!mCurrentMission.getState().equals("STATE_ON_PROCESSING")){
            excuteTast();
        }
    }

    /**
     * Pictures are sent straight away, each in its own request. Videos are only queued here and
     * then started together.
     */
    private void excuteSync(String missionName) {
        if (imageMomentList != null && imageMomentList.size() > 0) {
            for (Moment moment : imageMomentList) {
                // Every picture row gets the same selected student ids string, taken from the same
                // intent.
                createUploadImgMission(mSeletedStudentIDs, moment, missionName);
            }
        }
        if (videoMomentList != null && videoMomentList.size() > 0) {
            for (Moment moment : videoMomentList) {
                createUploadVideoMission(mSeletedStudentIDs, moment, missionName);
            }
            // The queue is started only from inside the video branch, so a batch with pictures
            // only never calls excuteTast.
            if (!mIsUpLoad) {
                excuteTast();
            }
        }
    }

    /**
     * Creates and stores one picture row, then uploads it at once instead of queueing it. The
     * defaults "000", "111" and "222" are used when the preference keys are missing.
     */
    private void createUploadImgMission(String studentId, Moment moment, String missionName) {
        UploadMissionBean uploadTask = new UploadMissionBean(missionName,
                SharedPreferencesUtils.getStringData(this, "sp_user_id", "000"),
                SimpleUtils.getVersionName(),
                SharedPreferencesUtils.getStringData(this, "sp_user_phone", "111"),
                SimpleUtils.getDeviceId(),
                studentId,
                SharedPreferencesUtils.getStringData(this, "sp_coach_id", "222"),
                FormatDateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"),
                "",
                moment.getPath(),
                (int) System.currentTimeMillis(),
                UploadMissionBean.TYPE_IMG);
        // The millisecond clock is narrowed to int, so only its low 32 bits are kept. The same
        // narrowing gives the mission creation time used as arg2 in progress messages.
        uploadTask.setModificationTime((int) System.currentTimeMillis());
        uploadTask.setStep("STEP_FRESHMEN");
        uploadMissionDao.creatOrupdate(uploadTask);
        // Image rows start outside the queue, so several of these requests may run at once and
        // next to a queued video row.
        syncImageToServer(uploadTask);
    }

    /**
     * Posts one picture and its form fields as a multipart request on an IO thread, then handles
     * the result on the main thread. Every outcome stores the row before it calls the listener.
     */
    private void syncImageToServer(UploadMissionBean uploadMissionBean) {
        // Refreshes the notification so that the new row is counted as in progress before the
        // request starts.
        listener.onDownloading();
        File file = new File(uploadMissionBean.getFileLocalUrl());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // The user id, version and device fields are read again at send time. Phone, student ids,
        // coach id and content come from the stored row.
        builder.addFormDataPart("userId", SharedPreferencesUtils.getStringData(this, "sp_user_id", ""))
                .addFormDataPart("version", Utility.getVerName(LanbuffApp.getInstance()))
                .addFormDataPart("device", Utility.getDeviceId())
                .addFormDataPart("phone", uploadMissionBean.getPhone())
                .addFormDataPart("studentIds", uploadMissionBean.getStudentIds())
                .addFormDataPart("coachId", uploadMissionBean.getCoachId())
                .addFormDataPart("footprintTime", DateStrUtil.dateToStrSS(new Date()))
                .addFormDataPart("content", uploadMissionBean.getContent())
                .addFormDataPart("images", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        MultipartBody multipartBody = builder.build();
        // The response is observed on the main thread, so the callbacks below may touch the
        // handler, the DAO and the notification directly.
        uploadApi.sync2FootprintUrl(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError" + e.getMessage());
                        // A network or parse failure is stored as STEP_SYNC_IMG_FAILURE and
                        // paused, and excuteTast retries it from that step on the next resume.
                        uploadMissionBean.setStep("STEP_SYNC_IMG_FAILURE");
                        uploadMissionBean.setState("STATE_ON_PAUSE");
                        uploadMissionDao.creatOrupdate(uploadMissionBean);
                        listener.onDownloading();

                    }

                    // Status "1" means success. Status "0" pauses the row and keeps its step.
                    @Override
                    public void onNext(BaseResponseBean responseBody) {
                        Log.i(TAG, "onNext");
                        String status = responseBody.getStatus();
                        switch (status) {
                            case "0":
                                Logger.i("syncImgToServiceFail message: " + responseBody.getMsg());
                                uploadMissionBean.setState("STATE_ON_PAUSE");
                                uploadMissionDao.creatOrupdate(uploadMissionBean);
                                listener.onDownloading();
                                break;
                            case "1":
                                Logger.i("syncImgToServiceOk");
                                uploadMissionBean.setStep("STEP_SYNC_IMG_SUCCESSFUL");
                                uploadMissionBean.setState("STATE_ON_SUCC");
                                uploadMissionDao.creatOrupdate(uploadMissionBean);
                                //通知Ui刷新
                                Message message = Message.obtain();
                                // A 100% progress message for this row goes through the handler,
                                // which ends in another notification refresh.
                                message.what = SYNC_PROGRESS_KEY;
                                message.arg1 = 100;
                                message.arg2 = uploadMissionBean.getMissionCreationTime();
                                mHandler.sendMessage(message);
                                listener.onDownloading();
                                // Ends the service only if every stored row is now at a success
                                // step.
                                confirmCompletedMission(uploadMissionBean.getMissionCreationTime());
                                break;
                            default:
                                Logger.i("whathappened");
                                break;
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, then cancels any upload in flight
        // before releasing the client.
        unregisterReceiver(networkChangeReceiver);
        mVodsVideoUploadClient.cancel();
        mVodsVideoUploadClient.release();
    }

    /**
     * Shows the auto-cancelling completion notification under its own id, then calls
     * onDownloading. With every row finished, that refresh finds nothing pending and draws no
     * processing notification.
     */
    public void getSuccessNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, mNotificationChannelId);
        builder.setTicker("runing");
        builder.setContentTitle("成长轨迹");
        builder.setContentText("同步完成");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Notification notification = builder.build();
        manager.notify(SYNC_NOTIFICATION_SUCCESSFUL_ID, notification);
        // Also runs checkTask, which polls the next row if the current one is no longer
        // processing.
        listener.onDownloading();

    }

    /**
     * Creates and queues one video row, but does not start it; excuteSync starts the queue after
     * every video is added. The thumbnail path from the Moment is stored in the row.
     */
    private void createUploadVideoMission(String studentIds, Moment moment, String missionName) {
        String path = moment.getPath();
        // A video whose file is missing on disk produces no row and no message.
        if(FileUtils.isFileExists(moment.getPath())){
            long fileSize = FileUtils.getFileSize(moment.getPath());
            UploadMissionBean uploadTask = new UploadMissionBean(missionName,
                    SharedPreferencesUtils.getStringData(this, "sp_user_id", "111"),
                    SimpleUtils.getVersionName(),
                    SharedPreferencesUtils.getStringData(this, "sp_user_phone", "111"),
                    SimpleUtils.getDeviceId(),
                    studentIds,
                    SharedPreferencesUtils.getStringData(this, "sp_coach_id", "111"),
                    moment.getPath(),
                    moment.getVideoPicPath(), "",
                    (int) System.currentTimeMillis(),
                    UploadMissionBean.TYPE_VIDEO, 0);
            uploadTask.setModificationTime((int) System.currentTimeMillis());
            uploadTask.setStep("STEP_FRESHMEN");
            uploadMissionDao.creatOrupdate(uploadTask);
            // Queued in the order of the intent's video list.
            mTaskQueue.offer(uploadTask);
        }
    }

    /**
     * Polls one row and runs the step that follows its recorded step. Each step's callbacks then
     * chain to the next step or pause the row, and the next poll happens through checkTask.
     */
    private void excuteTast() {
        // While disconnected nothing is polled and mIsUpLoad is left as it is; the receiver's
        // reconnect branch restarts the queue.
        if (isUnconnect) {
            return;
        }
        // An empty queue ends the run: mIsUpLoad goes false, so a later RESUME, ADD or
        // continueUpdate can start a new run.
        mCurrentMission = mTaskQueue.poll();
        if (mCurrentMission == null) {
            mIsUpLoad = false;
            return;
        }
        mIsUpLoad = true;
        // Runs checkTask against the row just polled. If its state is anything but
        // STATE_ON_PROCESSING, another row is polled before the dispatch below.
        listener.onDownloading();
        String step = mCurrentMission.getStep();

        // Maps the stored step string to a code. An unknown string leaves -1, so that row matches
        // no case below and nothing starts for it. A null step would throw in the switch.
        int step_code = -1;
        switch (step) {
            case "STEP_FRESHMEN":
                step_code = 0;
                break;
            case "STEP_INTERCEPT_THUMB_SUCCESSFUL":
                step_code = 1;
                break;
            case "STEP_INTERCEPT_THUMB_FAILURE":
                step_code = 2;
                break;
            case "STEP_GENERATE_STS_MODEL_SUCCESSFUL":
                step_code = 3;
                break;
            case "STEP_GENERATE_STS_MODEL_FAILURE":
                step_code = 4;
                break;
            case "STEP_FETCH_ALI_SUCCESSFUL":
                step_code = 5;
                break;
            case "STEP_FETCH_ALI_FAILURE":
                step_code = 6;
                break;
            case "STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL":
                step_code = 7;
                break;
            case "STEP_SYNC_VIDEO_TO_SERVER_FAILURE":
                step_code = 8;
                break;
            case "STEP_SYNC_IMG_SUCCESSFUL":
                step_code = 9;
                break;
            case "STEP_SYNC_IMG_FAILURE":
                step_code = 10;
                break;
        }
        // A failed step is retried from the step that failed, and a successful step continues with
        // the one that follows. For example, STEP_FETCH_ALI_FAILURE (6) fetches new credentials
        // and repeats the upload, and STEP_FETCH_ALI_SUCCESSFUL (5) only registers the video id.
        switch (step_code) {
            case 0:
                // A fresh picture row is posted as it is; a fresh video row starts its chain with
                // the thumbnail.
                if (mCurrentMission.getMissionType() == UploadMissionBean.TYPE_IMG) {
                    syncImageToServer(mCurrentMission);
                } else {
                    createThumb(mCurrentMission);
                }
                break;
            case 1:
                getSTSKey(mCurrentMission);
                break;
            case 2:
                // The thumbnail work starts before the toast is posted; the toast runs later on
                // the main thread.
                createThumb(mCurrentMission);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UploadMissionService.this, "视频封面重新生成中", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 3:
                getSTSKey(mCurrentMission);
                break;
            case 4:
                getSTSKey(mCurrentMission);
                break;
            case 5:
                syncVideoPathToServer(mCurrentMission);
                break;
            case 6:
                getSTSKey(mCurrentMission);
                break;
            // Codes 7 and 9 are finished rows, so no step is started for them.
            case 7:
                break;
            case 8:
                syncVideoPathToServer(mCurrentMission);
                break;
            case 9:
                break;
            case 10:
                syncImageToServer(mCurrentMission);
                break;
        }

    }

    /**
     * Decodes a frame of the video into JPEG bytes with Glide and writes them next to a sibling
     * "_thumb" folder. On success the row is stored and the chain goes straight on to getSTSKey;
     * any failure pauses the row.
     */
    private void createThumb(UploadMissionBean uploadMissionBean) {
        if (callPause(uploadMissionBean)) {
            return;
        }
        String origin = uploadMissionBean.getFileLocalUrl();
        // Example: "/sdcard/app/video/a.mp4" gives the folder "/sdcard/app/video_thumb" and the
        // thumbnail "/sdcard/app/video_thumb/a.jpg". The path must contain a "/", or the substring
        // calls throw.
        String originDir = origin.substring(0, origin.lastIndexOf("/"));
        String thumbDir = originDir + "_thumb";
        File dirFile = new File(thumbDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String path = origin.substring(0, origin.lastIndexOf("/"));
        String name = origin.substring(origin.lastIndexOf("/"));
        String thumbImg = path + "_thumb" + name.replace(".mp4", ".jpg");
        Log.i("thumbImg", thumbImg);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width;
        int height;
        // Paths with "/video/" swap the screen sides. On a 1080x1920 portrait display, width
        // becomes 1920 and height 1080, so override below gets (270, 480); a local video gets
        // (480, 270).
        if (origin.contains("/video/")) {//录制视频
            width = dm.heightPixels;
            height = dm.widthPixels;
        } else {//本地视频
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        LogUtil.i("sxlwindow width" + width);
        LogUtil.i("sxlwindow height" + height);

        // Glide loads asynchronously and calls back on the main thread, so the write below happens
        // there.
        GlideApp.with(UploadMissionService.this)
                .as(byte[].class)
                .load(origin)
                .override(height / 4, width / 4)
                .centerCrop()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(@NonNull byte[] resource, @Nullable Transition<? super byte[]> transition) {
                        FileOutputStream fos = null;
                        boolean failed = false;
                        try {
                            // Each write or close failure stores STEP_INTERCEPT_THUMB_FAILURE and
                            // pauses the row. The failed flag then stops the chain after the
                            // stream is closed.
                            fos = new FileOutputStream(thumbImg);
                            fos.write(resource);
                        } catch (FileNotFoundException e) {
                            failed = true;
                            uploadMissionBean.setStep("STEP_INTERCEPT_THUMB_FAILURE");
                            uploadMissionBean.setState("STATE_ON_PAUSE");
                            uploadMissionDao.creatOrupdate(uploadMissionBean);
                            e.printStackTrace();
                        } catch (IOException e) {
                            failed = true;
                            uploadMissionBean.setStep("STEP_INTERCEPT_THUMB_FAILURE");
                            uploadMissionBean.setState("STATE_ON_PAUSE");
                            uploadMissionDao.creatOrupdate(uploadMissionBean);
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    failed = true;
                                    uploadMissionBean.setStep("STEP_INTERCEPT_THUMB_FAILURE");
                                    uploadMissionBean.setState("STATE_ON_PAUSE");
                                    uploadMissionDao.creatOrupdate(uploadMissionBean);
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (failed) {
                            listener.onDownloading();
                            return;
                        }
                        // The path is stored only after the file has been written and closed,
                        // because fetchAliSTS reads it back as the cover image.
                        uploadMissionBean.setThumbImgLocalUrl(thumbImg);
                        uploadMissionBean.setStep("STEP_INTERCEPT_THUMB_SUCCESSFUL");
                        uploadMissionBean.setModificationTime((int) System.currentTimeMillis());
                        uploadMissionDao.creatOrupdate(uploadMissionBean);
                        listener.onDownloading();
                        // 立即执行下一步
                        getSTSKey(uploadMissionBean);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Glide could not decode the video, so the row pauses at thumbnail failure
                        // and is retried from createThumb on resume.
                        uploadMissionBean.setStep("STEP_INTERCEPT_THUMB_FAILURE");
                        uploadMissionBean.setState("STATE_ON_PAUSE");
                        uploadMissionDao.creatOrupdate(uploadMissionBean);
                        listener.onDownloading();
                    }
                });
    }

    /**
     * Requests temporary credentials for the cloud upload. They are stored on the row, so a resume
     * from STEP_GENERATE_STS_MODEL_SUCCESSFUL still asks for a new set before uploading.
     */
    private void getSTSKey(UploadMissionBean uploadMissionBean) {
        if (callPause(uploadMissionBean)) {
            return;
        }
        fetchAliSTSApi.fetchAliSTSKey(SharedPreferencesUtils.getStringData(this, "sp_user_id", "111"),
                SimpleUtils.getVersionName(),
                SimpleUtils.getDeviceId(),
                SharedPreferencesUtils.getStringData(this, "sp_user_phone", "111"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FetchAliSTSResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("okgetSts" + e.getMessage());
                        uploadMissionBean.setStep("STEP_GENERATE_STS_MODEL_FAILURE");
                        uploadMissionBean.setErrorDescription("getSTSKeyError");
                        uploadMissionBean.setState("STATE_ON_PAUSE");
                        uploadMissionDao.creatOrupdate(uploadMissionBean);
                        listener.onDownloading();
                    }

                    @Override
                    public void onNext(FetchAliSTSResponse fetchAliSTSResponse) {
                        // The response must contain data and a token; a missing one throws inside
                        // onNext.
                        FetchAliSTSResponse.DataBean.TokenBean token = fetchAliSTSResponse.getData().getToken();
                        uploadMissionBean.setStsAccessKeyId(token.getAccessKeyId());
                        uploadMissionBean.setStsAccessKeySecret(token.getAccessKeySecret());
                        uploadMissionBean.setStsExpiredTime(token.getExpiration());
                        uploadMissionBean.setStsSecurityToken(token.getSecurityToken());
                        uploadMissionBean.setStep("STEP_GENERATE_STS_MODEL_SUCCESSFUL");
                        uploadMissionDao.creatOrupdate(uploadMissionBean);
                        Logger.i("onDownloadinggenerate_sts");
                        listener.onDownloading();
                        // The state stays STATE_ON_PROCESSING here, so checkTask keeps the queue
                        // on this row while the upload runs.
                        fetchAliSTS(uploadMissionBean);

                    }
                });
    }

    /**
     * Starts the video-plus-cover upload with the row's stored credentials and paths. The
     * callbacks store each outcome, and success continues to syncVideoPathToServer with the
     * returned video id.
     */
    private void fetchAliSTS(UploadMissionBean uploadMissionBean) {
        if (callPause(uploadMissionBean)) {
            return;
        }

        // The SDK retries up to 2 times, with connection and socket timeouts of 22500 ms (22.5 s)
        // each.
        VodHttpClientConfig clientConfig = new VodHttpClientConfig.Builder()
                //设置重试次数
                .setMaxRetryCount(2)
                //连接超时时间，单位毫秒(ms)
                .setConnectionTimeout(22500)
                //socket超时时间，单位毫秒(ms)
                .setSocketTimeout(22500)
                .build();
        // The same fixed numeric string serves as the only tag and as the request id of every
        // upload.
        List<String> tags = new ArrayList<>();
        tags.add("417487434");
        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle(new File(uploadMissionBean.getFileLocalUrl()).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);
        svideoInfo.setTags(tags);
        // The thumbnail path must have been set by createThumb; a row resumed past that step
        // relies on the stored value.
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(uploadMissionBean.getThumbImgLocalUrl())
                .setVideoPath(uploadMissionBean.getFileLocalUrl())
                .setAccessKeyId(uploadMissionBean.getStsAccessKeyId())
                .setAccessKeySecret(uploadMissionBean.getStsAccessKeySecret())
                .setSecurityToken(uploadMissionBean.getStsSecurityToken())
                .setExpriedTime(uploadMissionBean.getStsExpiredTime())
                .setRequestID("417487434")
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(clientConfig)
                .build();
        VODSVideoUploadCallback vodsVideoUploadCallback = new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(final String videoId, String imageUrl) {
                Log.d(TAG, "onUploadSucceed" + "videoId:" + videoId + "imageUrl" + imageUrl);
                uploadMissionBean.setStep("STEP_FETCH_ALI_SUCCESSFUL");
                uploadMissionBean.setVideoAliUrl(videoId);
                uploadMissionBean.setModificationTime((int) System.currentTimeMillis());
                uploadMissionDao.creatOrupdate(uploadMissionBean);
                listener.onDownloading();
                syncVideoPathToServer(uploadMissionBean);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                Log.d(TAG, "onUploadFailed" + "code" + code + "message" + message);
                uploadMissionBean.setStep("STEP_FETCH_ALI_FAILURE");
                uploadMissionBean.setModificationTime((int) System.currentTimeMillis());
                uploadMissionBean.setState("STATE_ON_PAUSE");
                uploadMissionBean.setErrorDescription(code);
                uploadMissionDao.creatOrupdate(uploadMissionBean);
                listener.onDownloading();
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Integer percentage, for example 3,000,000 of 12,000,000 bytes gives 25. Every
                // callback also stores the row and rebuilds the notification.
                long percent = uploadedSize * 100 / totalSize;
                Log.d(TAG, "onUploadProgress" + percent);
                Message message = Message.obtain();
                message.what = SYNC_PROGRESS_KEY;
                message.arg1 = (int) percent;
                message.arg2 = uploadMissionBean.getMissionCreationTime();

                mHandler.sendMessage(message);
                // The percentage is kept as a string on the row, so the list screen can show it
                // after the service is gone.
                uploadMissionBean.setProgress(message.arg1 + "");

                uploadMissionDao.creatOrupdate(uploadMissionBean);
                listener.onDownloading();

            }

            @Override
            public void onSTSTokenExpried() {
                Log.d(TAG, "onSTSTokenExpried");
                listener.onDownloading();
                // Fetching new credentials starts a new upload of the same row when it succeeds,
                // because getSTSKey chains into fetchAliSTS.
                getSTSKey(uploadMissionBean);
            }

            @Override
            public void onUploadRetry(String code, String message) {
                Log.d(TAG, "onUploadRetry" + "code" + code + "message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                Log.d(TAG, "onUploadRetryResume");
                // After a retried transfer resumes, the row is stored at STEP_FETCH_ALI_SUCCESSFUL
                // with its state unchanged, and the user is told through a main-thread toast.
                uploadMissionBean.setStep("STEP_FETCH_ALI_SUCCESSFUL");
                uploadMissionBean.setModificationTime((int) System.currentTimeMillis());
                uploadMissionDao.creatOrupdate(uploadMissionBean);
                listener.onDownloading();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UploadMissionService.this, "重传成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        //上传视频和视频封面
        mVodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, vodsVideoUploadCallback);
    }

    /**
     * Last video step: registers the uploaded video id with the server. Status "1" marks the row
     * successful; any other status marks it failed and paused.
     */
    private void syncVideoPathToServer(UploadMissionBean uploadTask) {
        if (callPause(uploadTask)) {
            return;
        }
        Logger.i("aliVideogetVideoAliUrl" + uploadTask.getVideoAliUrl());
        Logger.i("aliVideogetVideoAliUrl" + uploadTask.getStudentIds());
        // Sends the uploaded video id with the row's students, coach and content. The current time
        // is sent as the footprint time, not the row's creation time.
        syncAliVideoPathToServerApi.fetchAliSTSKey(SharedPreferencesUtils.getStringData(this, "sp_user_id", "111"),
                SimpleUtils.getVersionName(),
                SimpleUtils.getDeviceId(),
                SharedPreferencesUtils.getStringData(this, "sp_user_phone", "111"),
                uploadTask.getStudentIds(),
                uploadTask.getCoachId(),
                DateStrUtil.dateToStrSS(new Date()),
                uploadTask.getContent(),
                uploadTask.getVideoAliUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsFinshed = false;
                        Logger.i("syncVideoPathToServer error");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.makeText(UploadMissionService.this, "同步失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        uploadTask.setStep("STEP_SYNC_VIDEO_TO_SERVER_FAILURE");
                        uploadTask.setErrorDescription("");
                        uploadTask.setModificationTime((int) System.currentTimeMillis());
                        uploadTask.setState("STATE_ON_PAUSE");
                        uploadMissionDao.creatOrupdate(uploadTask);
                        listener.onDownloading();

                    }

                    @Override
                    public void onNext(BaseResponseBean baseBean) {
                        Logger.i("onResponse");
                        // Only a status of exactly "1" counts as success; a null status throws
                        // here.
                        if (baseBean.getStatus().equals("1")) {
                            mIsFinshed = true;
                            uploadTask.setStep("STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL");
                            uploadTask.setState("STATE_ON_SUCC");
                            uploadMissionDao.creatOrupdate(uploadTask);
                            listener.onDownloading();
                            confirmCompletedMission(uploadTask.getMissionCreationTime());
                        } else {
                            uploadTask.setStep("STEP_SYNC_VIDEO_TO_SERVER_FAILURE");
                            uploadTask.setModificationTime((int) System.currentTimeMillis());
                            uploadTask.setState("STATE_ON_PAUSE");
                            uploadMissionDao.creatOrupdate(uploadTask);
                            listener.onDownloading();
                        }
                    }
                });
    }

    /**
     * Ends the service once every stored row is at one of the two success steps. One unfinished
     * row of any state keeps it running, and an empty database returns at once.
     */
    private void confirmCompletedMission(int missionCreationTime) {
        List<UploadMissionBean> all = uploadMissionDao.getAll();
        List<UploadMissionBean> list = new ArrayList<>();
        List<UploadMissionBean> succList = new ArrayList<>();
        if (all.size() == 0) {
            return;
        }
        for (UploadMissionBean bean : all) {
            String step = bean.getStep();
            if (step.equals("STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL")
                    || step.equals("STEP_SYNC_IMG_SUCCESSFUL")) {
                succList.add(bean);
            } else {
                list.add(bean);
            }
        }
        // A single row that is paused, failed or still running leaves the processing notification
        // and the service as they are.
        if (list.size() != 0) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The processing notification is removed before the success one is shown, so only one of
        // them is visible.
        manager.cancel(SYNC_NOTIFICATION_PROCESSING_ID);
        getSuccessNotification();
        // Only the service stops itself here; rows and the queue field are not cleared, and a new
        // start intent creates a new instance.
        stopSelf();
    }

    /**
     * Only SYNC_PROGRESS_KEY is handled. Returning false lets the Handler run its own
     * handleMessage as well.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == SYNC_PROGRESS_KEY) {
            updateNotification(msg.arg1, msg.arg2);
        }
        return false;
    }

    /**
     * Progress is shown only through onDownloading, which rebuilds the notification from the
     * stored rows.
     */
    private void updateNotification(int progress, int missionCreationTime) {
        listener.onDownloading();
    }

    /**
     * 检查是否暂停或者被删除
     *
     * @param uploadMissionBean
     */
    private boolean callPause(UploadMissionBean uploadMissionBean) {
        // Runs at the start of every step. It returns true, and the step must stop, when the user
        // asked to pause this row or all rows, or when the source file is gone.
        Logger.i("Taskmission " + uploadMissionBean.getFileLocalUrl() + " state " + uploadMissionBean.getState() + " step " + uploadMissionBean.getStep());
        // A pause request is stored as STATE_ON_PAUSE, and this branch does not call the listener.
        if (uploadMissionBean.getState().equals("STATE_CALL_PAUSE_ALL")
                || uploadMissionBean.getState().equals("STATE_CALL_PAUSE_ONE")) {
            uploadMissionBean.setState("STATE_ON_PAUSE");
            uploadMissionDao.creatOrupdate(uploadMissionBean);
            return true;
        }
        // A missing file is stored as STATE_FILE_IS_NOT_EXIST_ERROR. Because that state isn't
        // STATE_ON_PROCESSING, the following onDownloading moves the queue to the next row.
        if (!FileUtils.isFileExists(uploadMissionBean.getFileLocalUrl())) {
            uploadMissionBean.setState("STATE_FILE_IS_NOT_EXIST_ERROR");
            UploadMissionDao dao = new UploadMissionDao(UploadMissionService.this);
            dao.creatOrupdate(uploadMissionBean);
            listener.onError(1);
            listener.onDownloading();
            return true;
        }
        return false;
    }

    /**
     * Watches connectivity so that uploads stop when the network drops and resume from the stored
     * steps when it returns.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network counts as up only when an active network exists and reports isAvailable.
            if (networkInfo != null && networkInfo.isAvailable()) {
                // Resumes only after a recorded loss, so the sticky broadcast delivered when the
                // receiver registers does not queue the rows a second time. isUnconnect is cleared
                // first because excuteTast returns early while it is set.
                if (isUnconnect) {
                    isUnconnect = false;
                    continueUpdate();
                }
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        Toast.makeText(context, "正在使用wifi上网", Toast.LENGTH_SHORT).show();
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        Toast.makeText(context, "正在使用2G/3G/4G网络", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                // On loss of network the queue is dropped, the running upload is cancelled and
                // mIsUpLoad is cleared before the reconnect branch calls continueUpdate. That branch
                // returns early while mIsUpLoad is true.
                isUnconnect = true;
                mIsUpLoad = false;
                mVodsVideoUploadClient.cancel();
                // This handler binds to the thread running onReceive, the main thread for a
                // receiver registered without a handler, so the cleanup runs after onReceive
                // returns.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UploadMissionService.this, "当前无网络连接", Toast.LENGTH_SHORT).show();
                        // Emptied here because continueUpdate rebuilds the whole queue from the
                        // database on reconnect.
                        mTaskQueue.clear();
                        List<UploadMissionBean> all = uploadMissionDao.getAll();
                        for (UploadMissionBean bean : all) {
                            String step = bean.getStep();
                            if (step.equals("STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL") || step.equals("STEP_SYNC_IMG_SUCCESSFUL")) {
                                continue;
                            }
                            // Each unfinished row is stored as STATE_ON_ERROR and announced once
                            // through onPause. Rows at a success step keep their state.
                            bean.setState("STATE_ON_ERROR");
                            uploadMissionDao.creatOrupdate(bean);
                            listener.onPause();
                        }
                    }
                });
            }
        }
    }

    /**
     * 刷新进行中任务的通知
     */
    private void refreshProcessingNotification() {
        // Reads all stored rows and shows one ongoing notification with the number of rows not yet
        // at a success step. If none are pending, it returns without changing the current
        // notification.
        Logger.i("notification+refresh");
        List<UploadMissionBean> all = uploadMissionDao.getAll();
        List<UploadMissionBean> tobeUploadList = new ArrayList<>();
        List<UploadMissionBean> succList = new ArrayList<>();
        if (all.size() == 0) {
            return;
        }
        for (UploadMissionBean bean : all) {
            String step = bean.getStep();
            if (step.equals("STEP_SYNC_IMG_SUCCESSFUL")
                    || step.equals("STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL")) {
                succList.add(bean);
            } else {
                tobeUploadList.add(bean);
            }
        }
        // With every row finished, the processing notification is left untouched;
        // confirmCompletedMission is the code that removes it.
        if (tobeUploadList.size() == 0) {
            return;
        }
        // The title and section beans are appended to the loaded list, but the notification below
        // only uses the pending count.
        UploadMissionBean pTitle = new UploadMissionBean("进行中");
        all.add(pTitle);
        all.addAll(tobeUploadList);
        UploadMissionBean sucTitle = new UploadMissionBean("已完成");
        all.add(sucTitle);
        all.addAll(succList);
        Logger.i("adapterData未完成" + tobeUploadList.size() + "已完成" + succList.size());
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(this, mNotificationChannelId);
        builder.setTicker("runing");
        builder.setContentTitle(getString(R.string.app_name));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setWhen(System.currentTimeMillis());
        // Ongoing and not auto-cancelled, so the user can't swipe it away while rows are pending;
        // a tap opens the list activity.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setContentTitle("进行中的上传任务: "+tobeUploadList.size());
        String showProgress = "点击查看";
        builder.setContentText(showProgress);

        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContentIntent(pendingIntent);
        // Removes any earlier success notification, so that pending work and completion are never
        // shown together.
        manager.cancel(SYNC_NOTIFICATION_SUCCESSFUL_ID);
        manager.notify(SYNC_NOTIFICATION_PROCESSING_ID, builder.build());
    }

}
