/*
 * Collects a new student's avatar, name, gender, height and weight, and posts them to the server
 * for the class that the launching screen passes in. The avatar goes through a chain of callbacks.
 * clickAvatar opens a Matisse picker, onActivityResult hands the pick to cropRawPhoto, and the
 * UCrop result is previewed and uploaded. mPostStudentAvatarListener then keeps the returned path
 * in remoteAvatarUrl. Height and weight come from RulerDialogFragment through
 * onRulerDialogDismiss. clickFinish sends everything with PostAddStudentApi, and when
 * mPostAddStudentInfoListener gets the reply, it returns the new student bean to the caller with
 * RESULT_OK and closes.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.RulerDialogActionListener;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostAddStudentApi;
import com.valneto.lanbufflite.clientmanagement.http.PostAddStudentResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostNewStudentAvatarResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostStudentAvatarApi;
import com.valneto.lanbufflite.clientmanagement.utils.GifSizeFilter;
import com.valneto.lanbufflite.clientmanagement.utils.GlideEngine;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videocut.bean.ClassBean;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

/**
 * Implements RulerDialogActionListener so that onRulerDialogDismiss receives the value picked in a
 * ruler dialog, where rulerType 1 means height and 2 means weight.
 */
public class ClientManagementClientAddActivity extends BaseActivity implements RulerDialogActionListener {
    // 选择图片
    public static final int REQUEST_CODE_CHOOSE = 6;
    public static final int REQUEST_CROP = REQUEST_CODE_CHOOSE + 1;
    //Global
    String TAG = "ClientEditActivityTAG";
    /**
     * Circle crop with disk and memory caching both turned off, so a newly cropped avatar is read
     * from its source and not served from Glide's cache. Every avatar load in this class applies
     * it, including the default image.
     */
    private RequestOptions mRequestOptions;
    /**
     * Both start at 0 and change only in onRulerDialogDismiss. clickFinish sends them as strings,
     * so an untouched ruler sends "0".
     */
    int editedHeight, editedWeight;
    List<Uri> mSelected;
    private Uri editedAvatarUri;
    /**
     * Null until an avatar upload succeeds. clickFinish sends whatever it holds, and the upload
     * error path checks for null to decide whether to restore the default image.
     */
    private String remoteAvatarUrl;
    /**
     * Built in clickFinish and completed in mPostAddStudentInfoListener.onNext with the id and
     * gender from the server before it is returned to the caller.
     */
    private GetStudentsResponse.StudentsBean newStudentsBean;

    /**
     * Set in onCreate from the intent extras; clickFinish takes the class id and tenant id for the
     * add request from it.
     */
    private ClassBean classBean;//传递数据

    //View
    @BindView(R.id.iv_client_management_client_detail_avatar)
    ImageView ivClientDetailAvatar;
    @BindView(R.id.et_client_management_client_detail_client_name)
    TextView etClientDetailName;
    @BindView(R.id.et_client_management_client_detail_client_hand_sensor_num)
    EditText etHandSensorNum;
    @BindView(R.id.ruler_text_client_management_client_detail_client_height)
    TextView tvClientHeight;
    @BindView(R.id.tv_client_management_client_detail_client_height_unit)
    TextView tvClientHeightUnit;
    @BindView(R.id.ruler_text_client_management_client_detail_client_weight)
    TextView tvClientWeight;
    @BindView(R.id.tv_client_management_client_detail_client_weight_unit)
    TextView tvClientWeightUnit;

    @BindView(R.id.bg_client_management_client_detail_client_hand_sensor_name)
    LinearLayout llBgHandSensorName;
    @BindView(R.id.tv_client_management_client_detail_client_hand_sensor_name_hint)
    TextView tvHandSensorNameHint;
    @BindView(R.id.tv_client_management_client_detail_client_hand_sensor_name)
    TextView tvHandSensorName;
    @BindView(R.id.divider_client_management_client_detail_client_hand_sensor_name)
    LinearLayout dividerHandSensorName;
    @BindView(R.id.spinner_client_management_client_detail_client_gender)
    Spinner spinnerGender;

    @OnClick(R.id.iv_client_management_client_detail_head_left)
    void clickBack() {
        supportFinishAfterTransition();
    }

    /**
     * The avatar directory is created first because cropRawPhoto writes its output file there. The
     * picker allows one image, which can also be taken with the camera through the app's
     * FileProvider authority, and its result comes back in onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    @OnClick(R.id.iv_client_management_client_detail_avatar)
    void clickAvatar() {
        File f = new File(AppConfig.APPLICATION_AVATAR_FILE_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }

        Matisse.from(ClientManagementClientAddActivity.this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_lanbufflite)
                .countable(true)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, this.getApplication().getPackageName() + ".fileprovider"))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @OnClick(R.id.tv_client_management_client_detail_head_right)
    void clickFinish() {
        // The request and newStudentsBean carry the same name, height, weight and avatar URL. The
        // bean is handed back to the caller only after the server supplies the student id and the
        // gender as students hold it.
        PostAddStudentApi api = new PostAddStudentApi(mPostAddStudentInfoListener, ClientManagementClientAddActivity.this);
        api.setClassId(classBean.getClassId());
        // The coach id comes from shared preferences and defaults to "0" when none is stored.
        api.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id", "0"));
        api.setTenantId(classBean.getTenantId());
        api.setIcon(remoteAvatarUrl);
        api.setStudentName(etClientDetailName.getText() + "");
        api.setPhoneNumber("");
        // Gender is sent as the spinner position in string form; onCreate preselects position 1.
        api.setGender(spinnerGender.getSelectedItemPosition() + "");
        api.setBirthday("");
        api.setHeight(editedHeight + "");
        api.setWeight(editedWeight + "");
        HttpManager.getInstance().doHttpDeal(api);

        newStudentsBean = new GetStudentsResponse.StudentsBean();
        newStudentsBean.setHeadPicUrl(remoteAvatarUrl);
        newStudentsBean.setStudentName(etClientDetailName.getText() + "");
        newStudentsBean.setPhoneNumber("");
        newStudentsBean.setGender(spinnerGender.getSelectedItemPosition() + "");
        newStudentsBean.setBirthday("");
        newStudentsBean.setHeight(editedHeight);
        newStudentsBean.setWeight(editedWeight);
        // The hand sensor number is set only on the bean, not on the request.
        newStudentsBean.setHandsensorNum(etHandSensorNum.getText() + "");
    }

    /**
     * Avatar upload callback. On success it parses the JSON reply and keeps its icon path for
     * clickFinish to send.
     */
    HttpOnNextListener mPostStudentAvatarListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            ToastUtils.makeText(ClientManagementClientAddActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
            PostNewStudentAvatarResponse response = GsonUtil.GsonToBean(result, PostNewStudentAvatarResponse.class);
            remoteAvatarUrl = response.getIconPath();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl", "error" + e.getMessage());
            // The cropped image is already on screen at this point. It is swapped for the default
            // only when no earlier upload produced a URL; otherwise the view is left as it is.
            if (remoteAvatarUrl == null) {
                GlideApp.with(ClientManagementClientAddActivity.this).load(R.drawable.default_avatar).apply(mRequestOptions).into(ivClientDetailAvatar);
            }
        }
    };

    HttpOnNextListener mPostAddStudentInfoListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            Log.i("sxl", "ok");
            ToastUtils.makeText(ClientManagementClientAddActivity.this, R.string.student_info_add_successful, Toast.LENGTH_SHORT).show();
            PostAddStudentResponse response = GsonUtil.GsonToBean(result, PostAddStudentResponse.class);
            // Fills in the bean that clickFinish built, using the server-assigned student id, and
            // replaces the spinner-position gender with the server's value.
            ClientManagementClientAddActivity.this.newStudentsBean.setStudentId(response.getStudentId());
            ClientManagementClientAddActivity.this.newStudentsBean.setGender(response.getGender());
            Intent data = new Intent();
            // The caller reads the bean from extra_key_add_student_bean; the extra_key_class_bean
            // entry carries the string "2".
            data.putExtra("extra_key_add_student_bean", ClientManagementClientAddActivity.this.newStudentsBean);
            data.putExtra("extra_key_class_bean", "2");
            setResult(RESULT_OK, data);
            supportFinishAfterTransition();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl", "error" + e.getMessage());
            // On failure the screen stays open with its input intact, so finish can be pressed
            // again.
            ToastUtils.makeText(ClientManagementClientAddActivity.this, R.string.student_info_add_failure, Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_management_client_edit);
        ButterKnife.bind(this);

        // The launching intent must carry extras with a ClassBean under the key from
        // R.string.extra_key_class_bean. With no extras at all this line throws, and a missing
        // entry leaves classBean null, which clickFinish then dereferences.
        classBean = (ClassBean) getIntent().getExtras().getSerializable(getResources().getString(R.string.extra_key_class_bean));
        //初始化
        mRequestOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        //初始化
        GlideApp.with(this).load(R.drawable.default_avatar).apply(mRequestOptions).into(ivClientDetailAvatar);
        // Shows "0" so that the ruler listeners below can parse this text as an int the first time
        // they open.
        tvClientHeight.setText(editedHeight + "");

        tvClientWeight.setText(editedWeight + "");

        spinnerGender.setSelection(1);

        // ruler type 1: height
        View.OnClickListener heightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ruler at the value now shown. parseInt succeeds because this text is
                // set only from ints in this class.
                RulerDialogFragment.newInstance(
                        1,
                        Integer.parseInt(tvClientHeight.getText().toString())).show(getSupportFragmentManager(), "rulerFragment");
            }
        };
        tvClientHeight.setOnClickListener(heightClickListener);
        tvClientHeightUnit.setOnClickListener(heightClickListener);

        // ruler type 2: weight
        View.OnClickListener weightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RulerDialogFragment.newInstance(
                        2,
                        Integer.parseInt(tvClientWeight.getText().toString())).show(getSupportFragmentManager(), "rulerFragment");
            }
        };
        tvClientWeight.setOnClickListener(weightClickListener);
        tvClientWeightUnit.setOnClickListener(weightClickListener);

        // Hides the four hand sensor name views, leaving only the hand sensor number field.
        llBgHandSensorName.setVisibility(View.GONE);
        tvHandSensorName.setVisibility(View.GONE);
        tvHandSensorNameHint.setVisibility(View.GONE);
        dividerHandSensorName.setVisibility(View.GONE);
    }

    @Override
    /** RulerDialogActionListener -> onRulerDialogDismiss */
    public void onRulerDialogDismiss(int rulerType, int resultNumber) {
        // For example, a height dialog closed at 175 arrives as (1, 175): editedHeight becomes 175
        // and the label shows "175". Any type other than 1 or 2 is only logged.
        switch (rulerType) {
            case 1: {
                Log.i("sxl", "ondismiss" + rulerType);
                editedHeight = resultNumber;
                tvClientHeight.setText(editedHeight + "");
                break;
            }
            case 2: {
                Log.i("sxl", "ondismiss" + rulerType);
                editedWeight = resultNumber;
                tvClientWeight.setText(editedWeight + "");
                break;
            }
            default: {
                Log.i("sxl", "ondismiss" + rulerType);
                break;
            }
        }
    }

    //照片数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6 is REQUEST_CODE_CHOOSE. maxSelectable(1) limits the pick to one image, so the first
        // Uri is the one that gets cropped.
        if (requestCode == 6) {
            if (resultCode != RESULT_OK) {
                Logger.i("choose_error");
            } else {
                mSelected = Matisse.obtainResult(data);
                Logger.d("choose_ok: " + mSelected);
                //裁剪第一个
                cropRawPhoto(mSelected.get(0));
            }
        }
        //获取UCrop裁剪后的图片的Uri
        if (requestCode == UCrop.REQUEST_CROP) {
            // UCrop's start(this) delivers its result under UCrop.REQUEST_CROP. A cancel returns a
            // non-OK code other than RESULT_ERROR and is ignored.
            if (resultCode != RESULT_OK) {
                if (resultCode == UCrop.RESULT_ERROR) {
                    Logger.i("crop_error"+UCrop.getError(data).getMessage());
                }
            } else {
                Logger.i("crop_ok: " + UCrop.getOutput(data));

                //glide加载显示
                GlideApp.with(this).load(UCrop.getOutput(data)).apply(mRequestOptions).into(ivClientDetailAvatar);

                //上传图片,返回远程路径
                editedAvatarUri = UCrop.getOutput(data);
                // Uploads the cropped file, and both success and failure go to
                // mPostStudentAvatarListener. Taking the path of the Uri works because
                // cropRawPhoto gave UCrop a file Uri.
                PostStudentAvatarApi api = new PostStudentAvatarApi(mPostStudentAvatarListener, ClientManagementClientAddActivity.this);
                api.setTargetUserId("");
                File file = new File(editedAvatarUri.getPath());
                api.setImage(file);
                HttpManager.getInstance().doHttpDeal(api);
            }
        }
    }

    //裁剪照片
    public void cropRawPhoto(Uri uri) {
        // Crops to a square of at most 200 by 200 pixels and saves it as a full-quality JPEG in
        // the avatar directory. The file is named after the current time in milliseconds, so each
        // crop writes a new file. The result comes back through onActivityResult.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));    //设置标题栏颜色
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark)); //设置状态栏颜色
        options.setHideBottomControls(true);//设置是否显示底部控件
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);//设置图片压缩质量
        options.setFreeStyleCropEnabled(false);//设置是否是自由裁剪
        UCrop.of(uri, Uri.fromFile(new File(AppConfig.APPLICATION_AVATAR_FILE_PATH, System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(1, 1)//比例
                .withMaxResultSize(200, 200)//图片大小
                .withOptions(options)
                .start(this);
    }
}
