/*
 * Shows one lesson passed in by intent and lets the signed-in coach record two check-ins for it.
 * List position 0 is sent as type "first" and any other position as "last", and each check-in can
 * carry a photo. onCreate fills the header from stored preferences and the lesson, builds a
 * two-item list, asks the server for existing check-in state and starts a location request. The
 * fix's place name and coordinates wait in fields until checkInCoach sends them, and every server
 * reply both feeds the adapter and refreshes mAttendanceCoachId, which photo uploads then carry.
 * mSelectedPosition, set by the adapter callbacks, picks the type and the list item each
 * asynchronous reply updates.
 */
package com.valneto.lanbufflite.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.adapter.CheckInCoachAdapter;
import com.valneto.lanbufflite.attendance.bean.CheckInCoachBean;
import com.valneto.lanbufflite.attendance.holder.OnCheckInCoachItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostCoachCheckInApi;
import com.valneto.lanbufflite.attendance.http.PostCoachCheckInImgApi;
import com.valneto.lanbufflite.attendance.http.PostCoachCheckInResponse;
import com.valneto.lanbufflite.attendance.http.PostCoachQueryCheckInApi;
import com.valneto.lanbufflite.attendance.http.PostCoachQueryCheckInResponse;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.LogUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.SimpleUtils;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videoPlay.PictureDisPlayActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckInCoachActivity extends BaseActivity {
    /**
     * Each bound field is filled by ButterKnife.bind in onCreate, after setContentView, and every
     * lookup must find its id or binding throws.
     */
    @BindView(R.id.recycler_check_in_coach)
    RecyclerView recyclerCheckInCoach;
    @BindView(R.id.iv_check_in_coach_avatar)
    ImageView ivCoachAvatar;
    @BindView(R.id.tv_check_in_coach_name)
    TextView tvCoachName;
    @BindView(R.id.tv_check_in_coach_class_name)
    TextView tvCoachClassName;
    @BindView(R.id.tv_check_in_coach_lesson_date)
    TextView tvLessonDate;
    /**
     * Two empty CheckInCoachBean entries are built into this list in onCreate.
     */
    private List<CheckInCoachBean> data;
    private List<Uri> mSelected;
    private int REQUEST_CODE_CHECK_IN_COACH_CLASS=1;
    /**
     * Read from the intent in onCreate without a null check, so callers must supply the extra; its
     * id, class name and date feed the header, every request and both date gates.
     */
    private PostLessonInDateResponse lesson;
    private CheckInCoachAdapter checkInCoachAdapter;
    /**
     * 0 means the "first" item and anything else the "last" one; callbacks set it on tap and the
     * asynchronous listeners read it later, so a reply applies to whichever item was tapped most
     * recently.
     */
    private int mSelectedPosition;
    /**
     * Both coordinates stay 0.0 until a successful fix; checkInCoach guards on mPoiName rather
     * than on these.
     */
    private double mLatitude;
    private double mLongitude;
    private String mPoiName;
    /**
     * Camera output address: a file: URI below API 24, otherwise the row MediaStore inserts for
     * tempFile.
     */
    private Uri imageUri;
    /**
     * Stays null until a capture made with storage mounted sets it; onActivityResult returns early
     * while it is null.
     */
    private File tempFile;
    /**
     * Created in getLoc and released in onDestroy.
     */
    AMapLocationClient mLocationClient = null;
    /**
     * Set from the query or check-in reply and sent as text with photo uploads; it is 0 until one
     * of those replies arrives, so an early upload sends "0".
     */
    private int mAttendanceCoachId;


    /**
     * Parses the stored check-in state and hands it, with the lesson, to the adapter, then keeps
     * the attendance id that later uploads need.
     */
    HttpOnNextListener mPostQueryCoachCheckInListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String json) {
            //打卡信息
            PostCoachQueryCheckInResponse response =  GsonUtil.GsonToBean(json, PostCoachQueryCheckInResponse.class);
            checkInCoachAdapter.setData(lesson,response);
            mAttendanceCoachId = response.getAttendanceCoachId();
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("error",e.getMessage());
        }
    };


    /**
     * The upload reply body is the stored image URL, which the adapter shows on the item the
     * camera was opened for.
     */
    HttpOnNextListener mPostCoachCheckInImgListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String imageUrl) {
            //打卡信息
            checkInCoachAdapter.setCheckInClassImg(imageUrl,mSelectedPosition);
            ToastUtils.makeText(CheckInCoachActivity.this,getResources().getString(R.string.check_in_img_upload_successful),Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("error",e.getMessage());
        }
    };

    HttpOnNextListener mPostCoachCheckInListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String json) {
            //打卡信息
            Log.i("CheckInCoachImgstr",json);

            // Only the tapped item is refreshed from the reply; the new attendance id replaces the
            // old one, and the toast text differs for position 0 and the other position.
            PostCoachCheckInResponse response = GsonUtil.GsonToBean(json, PostCoachCheckInResponse.class);
            if(mSelectedPosition == 0){
                checkInCoachAdapter.setOneItemData(lesson,response,mSelectedPosition);
            }else{
                checkInCoachAdapter.setOneItemData(lesson,response,mSelectedPosition);
            }
            mAttendanceCoachId = response.getAttendanceCoachId();

            if(mSelectedPosition == 0){
                ToastUtils.makeText(CheckInCoachActivity.this,"上课打卡成功",Toast.LENGTH_SHORT).show();
            }else{
                ToastUtils.makeText(CheckInCoachActivity.this,"下课打卡成功",Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("error","e");
        }
    };


    /**
     * Back arrow and onBackPressed both return RESULT_OK, so the caller sees OK whether or not a
     * check-in was made.
     */
    @OnClick(R.id.iv_client_management_head_left)
    void clickBack(){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_coach);
        ButterKnife.bind(this);
        lesson = (PostLessonInDateResponse) getIntent().getSerializableExtra("extra_key_check_in_lesson_in_date");
        // Circle-cropped with both disk and memory cache skipped, so the avatar is fetched on each
        // visit; an empty stored URL or failed load falls back to the default drawable.
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        GlideApp.with(this).load(SharedPreferencesUtils.getStringData(this,"sp_user_avatar",""))
                .apply(options) .error(R.drawable.default_avatar).into(ivCoachAvatar);
        tvCoachName.setText(SharedPreferencesUtils.getStringData(this,"sp_user_nick",""));
        tvCoachClassName.setText(lesson.getClassName());
        tvLessonDate.setText(lesson.getLessonDate());
        data = new ArrayList<>();
        CheckInCoachBean checkInCoachBeanItem0 = new CheckInCoachBean();
        CheckInCoachBean checkInCoachBeanItem1 = new CheckInCoachBean();
        data.add(checkInCoachBeanItem0);
        data.add(checkInCoachBeanItem1);
        // The check-in callback must set mSelectedPosition before calling checkInCoach, which
        // reads it at once. The upload callback sets it after openCamera, which still works
        // because it is only read once the camera result comes back.
        checkInCoachAdapter = new CheckInCoachAdapter(new OnCheckInCoachItemActionListener() {
            @Override
            public void onCheckInCoachItemClickCheckIn(int position) {
               mSelectedPosition = position;
               checkInCoach();
            }
            @Override
            public void onCheckInCoachItemClickUploadImg(int position) {
                File fileDirectory = new File(AppConfig.APPLICATION_AVATAR_FILE_PATH);
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
                openCamera(CheckInCoachActivity.this);
                mSelectedPosition = position;
            }

            @Override
            public void onCheckInPicClick(String picPath) {
                // The viewer receives a one-element path list and starts at index 0.
                ArrayList<String> imgPathList = new ArrayList<>();
                imgPathList.add(picPath);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("INTENT_KEY_PICTURE_PATH", imgPathList);
                bundle.putInt("INTENT_KEY_CURRENT_INDEX",0);
                StartActivityUtils.startActivity(CheckInCoachActivity.this, PictureDisPlayActivity.class, bundle);
            }
        });

        recyclerCheckInCoach.setAdapter(checkInCoachAdapter);
        recyclerCheckInCoach.setHasFixedSize(true);
        recyclerCheckInCoach.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator)recyclerCheckInCoach.getItemAnimator()).setSupportsChangeAnimations(false);
        // Query and location request both run asynchronously, so their results may arrive in
        // either order.
        queryCoachCheckInfo();
        getLoc();

    }

    private void queryCoachCheckInfo(){
        PostCoachQueryCheckInApi api = new PostCoachQueryCheckInApi(mPostQueryCoachCheckInListener,this);
        // The coach id defaults to an empty string when none is stored, and the numeric lesson id
        // is concatenated into text.
        api.setCoachId(SharedPreferencesUtils.getStringData(this,"sp_coach_id",""));
        api.setLessonId(""+lesson.getLessonId());

        HttpManager.getInstance().doHttpDeal(api);
    }


    private void getLoc(){
        AMapLocationListener locationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {

                // Null locations are ignored; only error code 0 stores the place name, pushes it
                // to the adapter and saves coordinates. Any other code is just logged, leaving
                // mPoiName empty so checkInCoach refuses to send.
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        mPoiName = location.getPoiName();
                        checkInCoachAdapter.setLoc(mPoiName);
                        mLatitude = location.getLatitude();
                        mLongitude = location.getLongitude();
                        LogUtils.aTag("gaode",location);

                    } else {
                        Log.e("AmapError","location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                }
            }
        };

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(locationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // SignIn purpose is set before the first start of the client.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
       // The same option object is then switched to battery-saving, single-fix mode, re-applied
       // and started again; each fix the listener receives overwrites the stored place and
       // coordinates.
       option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
       //获取一次定位结果：
       option.setOnceLocation(true);
       mLocationClient.setLocationOption(option);
       mLocationClient.startLocation();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openCamera passes to startActivityForResult.
        if (requestCode == PHOTO_REQUEST_CAREMA) {
            if (resultCode == RESULT_OK) {
                if (tempFile == null) {
                    return;
                }
                getRealPathFromUri(this,imageUri);
                // The upload runs only when SimpleUtils.makePhoto returns true for the captured
                // file's path.
                if(SimpleUtils.makePhoto(CheckInCoachActivity.this,tempFile.getPath())){
                    fetchCoachCheckInImgURL(tempFile.getPath());
                }
            }
        }
    }


    /**
     * Uri-based variant: resolves the Uri to a path through getRealPathFromUri, then sends the
     * same fields as fetchCoachCheckInImgURL.
     */
    private void fetchCoachCheckInImg(Uri uri){
        String selectFile = getRealPathFromUri(CheckInCoachActivity.this, uri);
        LogUtil.i("selectFile"+selectFile);
        PostCoachCheckInImgApi api = new PostCoachCheckInImgApi(mPostCoachCheckInImgListener,this);
        // Concatenation turns the int into text, e.g. 42 becomes "42".
        api.setAttendanceCoachId(""+mAttendanceCoachId);

        if(mSelectedPosition == 0){
            api.setType("first");
        }else{
            api.setType("last");
        }
        api.setImageFile(new File(selectFile));
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Path-based upload, used after a camera capture; type follows mSelectedPosition exactly as in
     * check-in.
     */
    private void fetchCoachCheckInImgURL(String imagePath){
        LogUtil.i("selectFile"+imagePath);
        PostCoachCheckInImgApi api = new PostCoachCheckInImgApi(mPostCoachCheckInImgListener,this);
        api.setAttendanceCoachId(""+mAttendanceCoachId);

        if(mSelectedPosition == 0){
            api.setType("first");
        }else{
            api.setType("last");
        }
        api.setImageFile(new File(imagePath));
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * Two checks run before sending: the lesson date must pass checkNotAfterToday, and a location
     * must be known. Coordinates are sent as decimal strings, e.g. 31.23 becomes "31.23".
     */
    private void checkInCoach(){

        if(!checkNotAfterToday(lesson.getLessonDate())){
            ToastUtils.makeText(this,"无法修改当前打卡记录",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(mPoiName)){
            ToastUtils.makeText(this, getResources().getString(R.string.location_before_check),Toast.LENGTH_SHORT).show();
            return;
        }

        // Coach id comes from preferences and lesson id from the intent's lesson, so a check-in is
        // tied to both.
        PostCoachCheckInApi api = new PostCoachCheckInApi(mPostCoachCheckInListener,this);
        api.setCoachId(SharedPreferencesUtils.getStringData(this,"sp_coach_id",""));
        api.setLessonId(""+lesson.getLessonId());
        if (mSelectedPosition == 0) {
            api.setType("first");
        }else{
            api.setType("last");
        }

        api.setAddress(mPoiName);
        api.setLongitude(""+mLongitude);
        api.setLatitude(""+mLatitude);
        //暂时不做备注
        api.setRemark("");
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * Returns the path of a file address directly; otherwise the DATA column of the first row the
     * query yields. The cursor is closed in finally, even when a read throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Releases the client created in getLoc before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        //销毁定位客户端之前，调用onDestroy()
        //方法表示停止定位
        mLocationClient.onDestroy();
        super.onDestroy();
    }


    /**
     * Shared by openCamera and onActivityResult to recognise the camera result.
     */
    public static final int PHOTO_REQUEST_CAREMA = 1;

    /**
     * 调用相机
     * @param activity
     */
    public void openCamera(Activity activity) {
        // Same date gate as check-in, so no photo can be taken for a lesson dated after today.
        if(!checkNotAfterToday(lesson.getLessonDate())){
            ToastUtils.makeText(this,"无法修改当前打卡记录",Toast.LENGTH_SHORT).show();
            return;
        }
        //判断SD卡是否存在
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted storage the intent gets no EXTRA_OUTPUT, so the camera app picks the
        // destination and tempFile is not updated.
        if (hasSdcard()) {
            // The name comes from the current time to the second, so two captures in one second
            // map to the same file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            // From API 24 a file: URI placed in an intent raises FileUriExposedException, so newer
            // devices get a MediaStore content URI whose DATA column points at tempFile.
            if (currentapiVersion < 24) {
                // 从文件中创建uri
                imageUri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                // Storage permission is checked only on this branch; without it the method returns
                // before launching the camera.
                if(ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ){
                    Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return ;
                }
                imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
        }

        // Reached with or without storage, so the camera still opens when no output file was
        // chosen.
        activity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

    /**
     * 判断sdcard是否被挂载
     *
     * @return
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only mount or a missing card gives false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the lesson date is today or earlier, as DateStrUtil.isDayBefore gives it. Both
     * check-in and photo capture are gated on it.
     */
    private boolean checkNotAfterToday(String dateStr){
       return DateStrUtil.isDayBefore(dateStr);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
