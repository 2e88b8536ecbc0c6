/*
 * Runs a form for adding a prospective student. The user types a name and a phone number.
 * Intention level, source channel and gender are picked from lists shown in a separate selection
 * screen, and each result comes back through onActivityResult, which turns the chosen entry's
 * position into a numeric code kept in a field. The birthday comes from a date wheel, and the
 * avatar goes from the Matisse picker to cropRawPhoto and UCrop, then to an upload whose response
 * supplies the remote image URL. Tapping the header's right text checks name and phone and sends
 * everything in one request; a list never opened is sent as code 0.
 */
package com.valneto.lanbufflite.studentManager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.clientmanagement.http.PostNewStudentAvatarResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostStudentAvatarApi;
import com.valneto.lanbufflite.clientmanagement.utils.GifSizeFilter;
import com.valneto.lanbufflite.clientmanagement.utils.GlideEngine;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.studentManager.bean.StudentManagerAddLatentStudentSelectBean;
import com.valneto.lanbufflite.studentManager.http.AddLatentStudentApi;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StudentManagerAddLatentActivity extends BaseActivity {

    @BindView(R.id.bg_student_management_add_latent_avatar)
    LinearLayout layoutAvatar;
    @BindView(R.id.et_student_management_add_latent_client_name)
    EditText etName;
    @BindView(R.id.et_student_management_add_latent_client_phone)
    EditText etPhone;
    @BindView(R.id.bg_student_management_add_latent_intention_level)
    LinearLayout layoutIntentionLevel;
    @BindView(R.id.bg_student_management_add_latent_client_source_channel)
    LinearLayout layoutSourceChannel;
    @BindView(R.id.bg_student_management_add_latent_gender)
    LinearLayout layoutGender;
    @BindView(R.id.bg_student_management_add_latent_birthday)
    LinearLayout layoutBirthday;

    @BindView(R.id.iv_student_management_add_latent_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_student_management_add_latent_intention_level)
    TextView tvIntentionLevel;
    @BindView(R.id.tv_student_management_add_latent_client_source_channel)
    TextView tvSourceChannel;
    @BindView(R.id.tv_student_management_add_latent_gender)
    TextView tvGender;
    @BindView(R.id.tv_student_management_add_latent_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_student_management_add_latent_head_right)
    TextView tvHeadRight;
    @BindView(R.id.iv_student_management_add_latent_head_left)
    ImageView mIvStudentManagementAddLatentHeadLeft;

    /**
     * Built when a crop succeeds and reused by the upload error handler, which only runs after
     * that crop started an upload, so the fallback image gets the same circular, uncached styling.
     */
    private RequestOptions mRequestOptions;

    /**
     * Passed whole to the selection screen as parcelable extras. The code sent to the server comes
     * from each entry's position, so reordering entries changes the codes.
     */
    private ArrayList<StudentManagerAddLatentStudentSelectBean> intentionLevelList;
    private ArrayList<StudentManagerAddLatentStudentSelectBean> sourceChannelList;
    private ArrayList<StudentManagerAddLatentStudentSelectBean> genderList;

    /**
     * Each code is used both as the category extra and as the request code, so the selection
     * screen learns which list it shows from the same number that routes its result back here.
     */
    public static final int REQUEST_INTENTION_LEVEL = 1;
    public static final int REQUEST_SOURCE_CHANNEL = 2;
    public static final int REQUEST_GENDER = 3;
    public static final int REQUEST_BIRTHDAY = 4;

    public static final int REQUEST_CODE_CHOOSE = 6;

    public static final int REQUEST_CROP = 7;

    /**
     * mSelected holds the picker's result URIs, of which only the first is cropped;
     * mEditedAvatarUri is the cropped file that gets uploaded.
     */
    private List<Uri> mSelected;
    private Uri mEditedAvatarUri;

    /**
     * Filled in onActivityResult from list positions; each starts at 0, which is what
     * addLatentStudent sends for a list the user never opened.
     */
    private int mSelectedIntentionLevelId;
    private int mSelectedChannelId;
    private int mSelectedGenderId;

    /**
     * Set only by a successful upload response; stays null until then and is sent as-is with the
     * new student.
     */
    private String mRemoteAvatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_management_add_latent_student);
        // Must follow setContentView, because the generated binder looks views up in the inflated
        // layout; every listener below uses the bound fields.
        ButterKnife.bind(this);


        // Every bean gets 0 as its second argument; the codes actually sent are computed from
        // position in onActivityResult, not read from the bean.
        intentionLevelList = new ArrayList<>();
        // Intention codes are position minus one, so this first entry maps to -1 and the next one
        // to 0, matching the trailing comments.
        intentionLevelList.add(new StudentManagerAddLatentStudentSelectBean("客户反感", 0));
        intentionLevelList.add(new StudentManagerAddLatentStudentSelectBean("无意向", 0));  //无意向,0
        intentionLevelList.add(new StudentManagerAddLatentStudentSelectBean("已报名", 0));  //已报名,1
        intentionLevelList.add(new StudentManagerAddLatentStudentSelectBean("有意向", 0));  //有意向,2
        intentionLevelList.add(new StudentManagerAddLatentStudentSelectBean("体验课程", 0));  //体验课程,3
        intentionLevelList.add(new StudentManagerAddLatentStudentSelectBean("准备报名", 0));  //准备报名,4

        // Channel codes are position plus one, so the first entry sends 1 and the seventh sends 7.
        sourceChannelList = new ArrayList<>();
        sourceChannelList.add(new StudentManagerAddLatentStudentSelectBean("新报名", 0));
        sourceChannelList.add(new StudentManagerAddLatentStudentSelectBean("老带新", 0));
        sourceChannelList.add(new StudentManagerAddLatentStudentSelectBean("教练推荐", 0));
        sourceChannelList.add(new StudentManagerAddLatentStudentSelectBean("举办活动", 0));
        sourceChannelList.add(new StudentManagerAddLatentStudentSelectBean("网络广告", 0));
        sourceChannelList.add(new StudentManagerAddLatentStudentSelectBean("实体广告", 0));
        sourceChannelList.add(new StudentManagerAddLatentStudentSelectBean("电话销售", 0));

        genderList = new ArrayList<>();
        genderList.add(new StudentManagerAddLatentStudentSelectBean("男", 0));
        genderList.add(new StudentManagerAddLatentStudentSelectBean("女", 0));

        layoutIntentionLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the selection screen with the category and the full list; its choice
                // returns under the same request code.
                Intent intent = new Intent(StudentManagerAddLatentActivity.this, StudentManagerAddLatentStudentSelectActivity.class);
                intent.putExtra("extra_key_add_latent_select_category", REQUEST_INTENTION_LEVEL);
                intent.putParcelableArrayListExtra("extra_key_add_latent_select_list", intentionLevelList);
                startActivityForResult(intent, REQUEST_INTENTION_LEVEL);
            }
        });

        layoutSourceChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentManagerAddLatentActivity.this, StudentManagerAddLatentStudentSelectActivity.class);
                intent.putExtra("extra_key_add_latent_select_category", REQUEST_SOURCE_CHANNEL);
                intent.putParcelableArrayListExtra("extra_key_add_latent_select_list", sourceChannelList);
                startActivityForResult(intent, REQUEST_SOURCE_CHANNEL);
            }
        });

        layoutGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentManagerAddLatentActivity.this, StudentManagerAddLatentStudentSelectActivity.class);
                intent.putExtra("extra_key_add_latent_select_category", REQUEST_GENDER);
                intent.putParcelableArrayListExtra("extra_key_add_latent_select_list", genderList);
                startActivityForResult(intent, REQUEST_GENDER);
            }
        });


        layoutBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 时间选择器
                 */
                TimePickerView timePickerView = new TimePickerBuilder(StudentManagerAddLatentActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The label is the only store of the birthday: addLatentStudent reads this
                        // yyyy-MM-dd text back.
                        tvBirthday.setText(DateStrUtil.dateToStr(date, "yyyy-MM-dd"));
                    }
                }).build();
                // The wheel opens on today's date each time, not on a birthday chosen earlier.
                timePickerView.setDate(Calendar.getInstance());
                timePickerView.show();
            }
        });

        layoutAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the avatar directory ahead of time, since cropRawPhoto writes its output
                // file there.
                File avatarFilePath = new File(AppConfig.APPLICATION_AVATAR_FILE_PATH);
                if (!avatarFilePath.exists()) {
                    avatarFilePath.mkdirs();
                }
                // Single image, camera allowed. The capture strategy names this app's file
                // provider, so a photo taken in the picker gets a URI the cropper can read. The
                // result arrives under REQUEST_CODE_CHOOSE.
                Matisse.from(StudentManagerAddLatentActivity.this)
                        .choose(MimeType.ofImage())
                        .theme(R.style.Matisse_lanbufflite)//自定义主题
                        .countable(true)//是否显示选中图片的数量
                        .maxSelectable(1)//照片可选数量
                        .capture(true)//是否可拍照
                        .captureStrategy(new CaptureStrategy(true,
                                getApplication().getPackageName() + ".fileprovider"))//拍照路径供裁剪使用
                        .addFilter(new GifSizeFilter(320, 320, 5242880))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())//Glide 加载器
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        });

        tvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and phone are checked, and both are trimmed, so input made only of
                // spaces counts as empty and stops the submit with a toast.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.makeText(StudentManagerAddLatentActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (TextUtils.isEmpty(phone)){
                    ToastUtils.makeText(StudentManagerAddLatentActivity.this, "请输入电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                addLatentStudent(name, phone);
            }
        });

        mIvStudentManagementAddLatentHeadLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch checks its result code; a cancelled pick leaves the earlier field value and
        // label as they were.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                if (resultCode == RESULT_OK) {
                    mSelected = Matisse.obtainResult(data);
                    Logger.d("choose_ok: " + mSelected);
                    // Crops only the first URI, consistent with maxSelectable(1) in the picker
                    // setup.
                    cropRawPhoto(mSelected.get(0));
                } else {
                    Logger.i("choose_error");
                }
                break;

            // UCrop.start in cropRawPhoto delivers its result under UCrop's own request code.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Logger.i("crop_ok: " + UCrop.getOutput(data));
                    // Both caches are skipped so the preview is decoded from the newly cropped
                    // file rather than served from a cached image.
                    mRequestOptions = RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    // The preview shows before the upload finishes; the upload error handler may
                    // swap it back to the default avatar.
                    GlideApp.with(this).load(UCrop.getOutput(data)).apply(mRequestOptions).into(ivAvatar);
                    mEditedAvatarUri = UCrop.getOutput(data);

                    // The upload starts at once after each crop, so mRemoteAvatarUrl fills in
                    // asynchronously. It is still null, or holds an earlier upload's URL, if the
                    // user submits before the response arrives.
                    PostStudentAvatarApi postStudentAvatarApi =
                            new PostStudentAvatarApi(mPostStudentAvatarListener, this);
                    postStudentAvatarApi.setTargetUserId("");
                    postStudentAvatarApi.setImage(new File(mEditedAvatarUri.getPath()));
                    HttpManager.getInstance().doHttpDeal(postStudentAvatarApi);

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    Logger.i("crop_error" + cropError.getMessage());
                }


                break;
            case REQUEST_INTENTION_LEVEL:
                if (resultCode == RESULT_OK) {
                    // The returned bean is matched to the local list by item name; the loop does
                    // not break, so with duplicate names the last match would win.
                    StudentManagerAddLatentStudentSelectBean selected = data.getParcelableExtra("extra_key_add_latent_selected");

                    for (int i = 0; i < intentionLevelList.size(); i++) {
                        if (intentionLevelList.get(i).getItemName().equals(selected.getItemName())) {
                            // Example: choosing the fourth entry (index 3) stores 2, and choosing
                            // the first stores -1.
                            mSelectedIntentionLevelId = i-1;
                        }
                    }
                    tvIntentionLevel.setText(selected.getItemName());
                }
                break;
            case REQUEST_SOURCE_CHANNEL:
                if (resultCode == RESULT_OK) {
                    StudentManagerAddLatentStudentSelectBean selected = data.getParcelableExtra("extra_key_add_latent_selected");

                    for (int i = 0; i < sourceChannelList.size(); i++) {
                        if (sourceChannelList.get(i).getItemName().equals(selected.getItemName())) {
                            // Example: index 0 stores 1 and index 6 stores 7.
                            mSelectedChannelId = i+1;
                        }
                    }
                    tvSourceChannel.setText(selected.getItemName());
                }
                break;
            case REQUEST_GENDER:
                if (resultCode == RESULT_OK) {
                    StudentManagerAddLatentStudentSelectBean selected = data.getParcelableExtra("extra_key_add_latent_selected");

                    for (int i = 0; i < genderList.size(); i++) {
                        if (genderList.get(i).getItemName().equals(selected.getItemName())) {
                            // Example: the first entry stores 1 and the second stores 2.
                            mSelectedGenderId = i + 1;
                        }
                    }
                    tvGender.setText(selected.getItemName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts UCrop on the picked image. Output is a JPEG in the avatar directory, named by the
     * current time in milliseconds so each crop gets a new file. The crop is a fixed square frame
     * the user cannot drag, scaled to at most 200 by 200 pixels, and the result returns to
     * onActivityResult.
     */
    public void cropRawPhoto(Uri uri) {

        UCrop.Options options = new UCrop.Options();

        //toolbar颜色
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        //状态栏颜色
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        //是否隐藏底部容器，默认显示
        options.setHideBottomControls(true);
        //设置图片压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        //设置图片压缩质量
        options.setCompressionQuality(100);
        //是否让用户调整范围(默认false)，如果开启，可能会造成剪切的图片的长宽比不是设定的
        //如果不开启，用户不能拖动选框，只能缩放图片
        options.setFreeStyleCropEnabled(false);
        //设置源uri及目标uri
        UCrop.of(uri, Uri.fromFile(new File(AppConfig.APPLICATION_AVATAR_FILE_PATH, System.currentTimeMillis() + ".jpg")))
                //长宽比
                .withAspectRatio(1, 1)
                //图片大小
                .withMaxResultSize(200, 200)
                //配置参数
                .withOptions(options)
                //开始
                .start(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * On success, parses the JSON body into PostNewStudentAvatarResponse and keeps its icon path
     * as the URL later sent with the student.
     */
    HttpOnNextListener mPostStudentAvatarListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String o) {
            ToastUtils.makeText(StudentManagerAddLatentActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
            PostNewStudentAvatarResponse response = GsonUtil.GsonToBean(o, PostNewStudentAvatarResponse.class);
            mRemoteAvatarUrl = response.getIconPath();
            Log.i("mRemoteAvatarUrl", "mRemoteAvatarUrl" + mRemoteAvatarUrl);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl", "error" + e.getMessage());
            // Falls back to the default drawable only when no earlier upload succeeded; otherwise
            // the cropped preview stays and the earlier URL is the one that gets sent.
            if (mRemoteAvatarUrl == null) {
                GlideApp.with(StudentManagerAddLatentActivity.this).load(R.drawable.default_avatar).apply(mRequestOptions).into(ivAvatar);
            }
        }
    };

    /**
     * Only success is handled here: a toast, then finish closes the form.
     */
    HttpOnNextListener mAddLatentStudentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String o) {
            ToastUtils.makeText(StudentManagerAddLatentActivity.this, "新增潜在学员成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Sends every value as a string. The three codes become decimal text, so an intention of -1 is
     * sent as "-1". The coach id comes from shared preferences, the birthday is whatever the label
     * shows, and the avatar URL may be null.
     */
    private void addLatentStudent(String name, String phone) {
        AddLatentStudentApi addLatentStudentApi = new AddLatentStudentApi(mAddLatentStudentListener, this);
        addLatentStudentApi.setCoachId(
                SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
        addLatentStudentApi.setName(name);
        addLatentStudentApi.setPhone(phone);
        addLatentStudentApi.setCustomerState("" + mSelectedIntentionLevelId);
        addLatentStudentApi.setChannel("" + mSelectedChannelId);
        addLatentStudentApi.setGender("" + mSelectedGenderId);
        addLatentStudentApi.setBirthday(tvBirthday.getText().toString().trim());
        addLatentStudentApi.setHeadPicUrl(mRemoteAvatarUrl);
        HttpManager.getInstance().doHttpDeal(addLatentStudentApi);
    }
}
