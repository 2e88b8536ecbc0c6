/*
 * Edits one student's record. It fills a form from the StudentsBean passed in the launching intent
 * and lets the user change the name, gender and hand sensor number, pick height and weight through
 * RulerDialogFragment, and replace the avatar by picking an image with Matisse, cropping it with
 * UCrop and uploading it at once. Picked height and weight live in editedHeight/editedWeight, and
 * the uploaded avatar URL lives in editedRemoteAvatarUrl. Leaving the screen compares the form
 * with the original bean. On a difference it asks to upload through PostStudentInfoApi and, on
 * success, returns both the edited and the original bean as the activity result; with only a new
 * avatar it returns the URL instead.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.RulerDialogActionListener;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostNewStudentAvatarResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostStudentAvatarApi;
import com.valneto.lanbufflite.clientmanagement.http.PostStudentInfoApi;
import com.valneto.lanbufflite.clientmanagement.utils.GifSizeFilter;
import com.valneto.lanbufflite.clientmanagement.utils.GlideEngine;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

/**
 * Implements RulerDialogActionListener so the ruler dialog can hand the picked value back through
 * onRulerDialogDismiss.
 */
public class ClientManagementClientEditActivity extends BaseActivity implements RulerDialogActionListener {

    String TAG = "ClientEditActivityTAG";
    /**
     * Circle crop with both disk and memory cache disabled, so every load into the avatar view
     * decodes its source again instead of showing a cached image; shared by the initial load and
     * the cropped-image preview.
     */
    private RequestOptions mRequestOptions;
    /**
     * Original student record from the intent; it is never modified here and serves as the
     * baseline for change detection in onBackPressed and as the origin bean in results.
     */
    private GetStudentsResponse.StudentsBean studentBean;
    /**
     * Request code for the Matisse picker, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE = 6;
    /**
     * Uris returned by the picker; only the first is cropped, since maxSelectable is 1.
     */
    List<Uri> mSelected;
    /**
     * Local file Uri of the last cropped image, whose path is uploaded as the new avatar.
     */
    private Uri editedAvatarUri;
    /**
     * Icon path returned by the server after a successful avatar upload; it stays null until then,
     * and onBackPressed uses that to tell whether an avatar was uploaded.
     */
    String editedRemoteAvatarUrl;
    /**
     * Copy of studentBean with the form values applied, built when the user confirms the upload
     * and returned by mPostStudentInfoListener.
     */
    private GetStudentsResponse.StudentsBean editedStudentsBean;

    /**
     * Kept so the info-upload success callback can dismiss it.
     */
    private AlertDialog mUploadConfirmDialog;
    /**
     * Class id from the intent, sent unchanged with the info upload.
     */
    private String classId;

    @BindView(R.id.tv_client_management_client_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_client_management_client_detail_head_right)
    TextView headRight;
    @BindView(R.id.iv_client_management_client_detail_avatar)
    ImageView ivClientDetailAvatar;

    @BindView(R.id.et_client_management_client_detail_client_name)
    TextView etClientDetailName;

    /**
     * Current height and weight as picked on the ruler, seeded from studentBean; the two text
     * views only mirror these values.
     */
    int editedHeight;
    int editedWeight;
    @BindView(R.id.ruler_text_client_management_client_detail_client_height)
    TextView tvClientHeight;
    @BindView(R.id.ruler_text_client_management_client_detail_client_weight)
    TextView tvClientWeight;

    @BindView(R.id.spinner_client_management_client_detail_client_gender)
    Spinner spinnerGender;

    @BindView(R.id.et_client_management_client_detail_client_hand_sensor_num)
    EditText etHandSensorNum;
    @BindView(R.id.tv_client_management_client_detail_client_hand_sensor_name)
    TextView tvHandSensorName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_management_client_edit);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.edit_student));
        // getExtras() and the student bean extra must be present; the bean is read as a
        // Serializable under the key held in the extra_key_student_bean string resource.
        studentBean = (GetStudentsResponse.StudentsBean) getIntent().getExtras().getSerializable(getResources().getString(R.string.extra_key_student_bean));
        classId = getIntent().getExtras().getString(getResources().getString(R.string.extra_key_class_id));

        // The right header action is not used on this screen.
        headRight.setVisibility(View.GONE);
        etClientDetailName.setText(studentBean.getStudentName());
        mRequestOptions = RequestOptions
                .circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        // A student without a head picture URL shows the bundled default avatar.
        if (TextUtils.isEmpty(studentBean.getHeadPicUrl())) {
            GlideApp.with(this).load(R.drawable.default_avatar).apply(mRequestOptions).into(ivClientDetailAvatar);
        } else {
            Glide.with(this).load(studentBean.getHeadPicUrl()).apply(mRequestOptions).into(ivClientDetailAvatar);
        }
        // Seeding from the original makes an untouched form compare equal in onBackPressed.
        editedHeight = studentBean.getHeight();
        editedWeight = studentBean.getWeight();
        tvClientHeight.setText(editedHeight + "");
        tvClientWeight.setText(editedWeight + "");
        // Gender "0" selects position 0 and any other value selects position 1; onBackPressed
        // compares the position as a string, so a stored "1" round-trips unchanged. getGender()
        // must not be null here.
        if (studentBean.getGender().equals("0")) {
            spinnerGender.setSelection(0);
        } else {
            spinnerGender.setSelection(1);
        }
        // With no sensor number the field stays empty and only shows a hint, so it still counts as
        // empty in the comparison in onBackPressed.
        if(TextUtils.isEmpty(studentBean.getHandsensorNum())){
            etHandSensorNum.setHint(getResources().getString(R.string.no_hand_sensor_id));
        }else {
            etHandSensorNum.setText(studentBean.getHandsensorNum());
        }
        tvHandSensorName.setText(studentBean.getHandsensorBound());
    }


    @OnClick(R.id.iv_client_management_client_detail_head_left)
    void clickBack() {
        onBackPressed();
    }


    @OnClick(R.id.ruler_text_client_management_client_detail_client_height)
    void clickHeight() {
        // Which-code 1 marks height for onRulerDialogDismiss. The current text is parsed back to
        // an int, which works because this view is only ever set from an int.
        RulerDialogFragment.newInstance(1, Integer.parseInt(tvClientHeight.getText().toString())).show(getSupportFragmentManager(), "rulerFragment");
    }

    @OnClick(R.id.ruler_text_client_management_client_detail_client_weight)
    void clickWeight() {
        // Which-code 2 marks weight.
        RulerDialogFragment.newInstance(2, Integer.parseInt(tvClientWeight.getText().toString())).show(getSupportFragmentManager(), "rulerFragment");

    }

    @Override
    public void onRulerDialogDismiss(int which, int result) {
        // Routes the ruler result by the which-code given in clickHeight or clickWeight; any other
        // code is only logged.
        switch (which) {
            case 1:
                Log.i("sxl", "ondismiss" + which);
                editedHeight = result;
                tvClientHeight.setText(editedHeight + "");
                break;
            case 2:
                Log.i("sxl", "ondismiss" + which);
                editedWeight = result;
                tvClientWeight.setText(editedWeight + "");
                break;
            default:
                Log.i("sxl", "ondismiss" + which);
                break;
        }
    }

    public static final int REQUEST_CROP = 7;

    @OnClick(R.id.iv_client_management_client_detail_avatar)
    void clickAvatar() {
        // Makes sure the avatar directory exists, because cropRawPhoto writes its output file
        // there.
        File file = new File(AppConfig.APPLICATION_AVATAR_FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Opens the picker for a single image, with camera capture through the app's fileprovider
        // authority; the result comes back to onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_lanbufflite)
                .countable(true)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, getApplication().getPackageName() + ".fileprovider"))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step of the avatar flow: a picked image goes straight to cropping, and a cancelled
        // pick is only logged.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode != Activity.RESULT_OK) {
                Logger.i("choose_error");
            } else {
                mSelected = Matisse.obtainResult(data);
                Logger.d("choose_ok: " + mSelected);
                // Only the first Uri is used, because the picker allows one selection.
                cropRawPhoto(mSelected.get(0));
            }
        }
        // Second step: UCrop answers under its own request code. A cancel is ignored and an error
        // is logged.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == UCrop.RESULT_ERROR) {
                    Logger.i("crop_error" + UCrop.getError(data).getMessage());
                }
            } else {
                Logger.i("crop_ok: " + UCrop.getOutput(data));
                // Shows the cropped file at once, then uploads it for the student's user id; the
                // server icon path arrives in mPostStudentAvatarListener.
                GlideApp.with(this).load(UCrop.getOutput(data)).apply(mRequestOptions).into(ivClientDetailAvatar);
                editedAvatarUri = UCrop.getOutput(data);
                PostStudentAvatarApi postStudentAvatarApi = new PostStudentAvatarApi(mPostStudentAvatarListener, this);
                postStudentAvatarApi.setTargetUserId(studentBean.getUserId());
                postStudentAvatarApi.setImage(new File(editedAvatarUri.getPath()));
                HttpManager.getInstance().doHttpDeal(postStudentAvatarApi);

            }
        }
    }

    /**
     * Starts UCrop on the picked image with a fixed 1:1 ratio, free-style cropping off, and output
     * capped at 200 by 200 pixels as JPEG at quality 100. The output is named with the current
     * time in milliseconds plus .jpg inside the avatar directory, so each crop writes a new file.
     */
    public void cropRawPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);

        UCrop.of(uri, Uri.fromFile(new File(AppConfig.APPLICATION_AVATAR_FILE_PATH, System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(200, 200)
                .withOptions(options)
                .start(this);
    }

    /**
     * Avatar upload callback: it parses the response JSON into PostNewStudentAvatarResponse and
     * keeps its icon path, which later goes into the edited bean or the result intent. An error is
     * only logged, and editedRemoteAvatarUrl keeps its previous value.
     */
    HttpOnNextListener mPostStudentAvatarListener = new HttpOnNextListener<String>() {

        @Override
        public void onNext(String s) {
            Log.i("sxl", "ok");
            PostNewStudentAvatarResponse postNewStudentAvatarResponse = GsonUtil.GsonToBean(s, PostNewStudentAvatarResponse.class);
            editedRemoteAvatarUrl = postNewStudentAvatarResponse.getIconPath();
            ToastUtils.makeText(ClientManagementClientEditActivity.this, R.string.avatar_upload_successful, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl", "error" + e.getMessage());
        }
    };

    @Override
    public void onBackPressed() {
        // A change counts when height or weight is non-zero and differs from the original (175 vs
        // 170 counts, 0 never does). The name counts when it is non-empty and differs. Gender
        // counts when the spinner position as a string differs from the stored value (position 1
        // vs "0"). The sensor number counts when the field and the original are not both empty and
        // their text differs ("" vs null is no change, "" vs "A1" is).
        Logger.i("studentBeanetname" + TextUtils.isEmpty(etHandSensorNum.getText()));
        Logger.i("studentBeanetname" + TextUtils.isEmpty(studentBean.getHandsensorNum()));
        // Ask whether to upload if any field differs from the original student data
        if ((editedHeight != 0 && (editedHeight != studentBean.getHeight())) ||
                (editedWeight != 0 && (editedWeight != studentBean.getWeight())) ||
                (!TextUtils.isEmpty(etClientDetailName.getText()) && !etClientDetailName.getText().toString().equals(studentBean.getStudentName())) ||
                (!String.valueOf(spinnerGender.getSelectedItemPosition()).equals(studentBean.getGender())) ||
                (!(TextUtils.isEmpty(etHandSensorNum.getText()) && TextUtils.isEmpty(studentBean.getHandsensorNum())) && (!etHandSensorNum.getText().toString().equals(studentBean.getHandsensorNum())))

                ) {
            // The confirmation dialog is built anew on each back press; mContext is inherited from
            // BaseActivity.
            mUploadConfirmDialog = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.data_edited_upload_or_not)
                    .setNegativeButton(R.string.not_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Discarding finishes without setting a result, so the caller receives
                            // no edited bean.
                            dialog.cancel();
                            supportFinishAfterTransition();
                        }
                    })
                    .setPositiveButton(R.string.upload, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends every form field, with phone number and birthday as empty
                            // strings and the coach id read from preferences under sp_coach_id,
                            // defaulting to "0".
                            PostStudentInfoApi postStudentInfoApi = new PostStudentInfoApi(mPostStudentInfoListener, ClientManagementClientEditActivity.this);
                            postStudentInfoApi.setStudentId(studentBean.getStudentId());
                            postStudentInfoApi.setCoachId(SharedPreferencesUtils.getStringData(ClientManagementClientEditActivity.this, "sp_coach_id", "0"));
                            postStudentInfoApi.setClassId(classId);
                            postStudentInfoApi.setStudentName(etClientDetailName.getText() + "");
                            postStudentInfoApi.setPhoneNumber("");
                            postStudentInfoApi.setGender(spinnerGender.getSelectedItemPosition() + "");
                            postStudentInfoApi.setBirthday("");
                            postStudentInfoApi.setHeight(editedHeight + "");
                            postStudentInfoApi.setWeight(editedWeight + "");
                            postStudentInfoApi.setHandsensorNum(etHandSensorNum.getText() + "");
                            HttpManager.getInstance().doHttpDeal(postStudentInfoApi);
                            // The edited bean starts as a deep copy, so fields the form does not
                            // cover keep their original values. If the copy throws, the fresh
                            // empty bean is kept and only the fields set below are filled.
                            editedStudentsBean = new GetStudentsResponse.StudentsBean();
                            try {
                                editedStudentsBean = (GetStudentsResponse.StudentsBean) studentBean.deepCopy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            editedStudentsBean.setStudentId(studentBean.getStudentId());
                            // Uses the newly uploaded icon path if there is one; otherwise it
                            // keeps the original URL.
                            editedStudentsBean.setHeadPicUrl(editedRemoteAvatarUrl == null ? studentBean.getHeadPicUrl() : editedRemoteAvatarUrl);
                            editedStudentsBean.setStudentName(etClientDetailName.getText() + "");
                            editedStudentsBean.setPhoneNumber("");
                            editedStudentsBean.setGender(spinnerGender.getSelectedItemPosition() + "");
                            editedStudentsBean.setBirthday("");
                            editedStudentsBean.setHeight(editedHeight);
                            editedStudentsBean.setWeight(editedWeight);
                            editedStudentsBean.setHandsensorNum(etHandSensorNum.getText() + "");
                        }
                    })
                    .create();
            mUploadConfirmDialog.show();
        } else {
            // No field changed. If an avatar was uploaded, only its URL and the original bean are
            // returned; otherwise the screen closes normally with no result.
            if (editedRemoteAvatarUrl != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_key_edit_avatar_student_bean", editedRemoteAvatarUrl);
                intent.putExtra("extra_key_edit_origin_student_bean", studentBean);
                setResult(Activity.RESULT_OK, intent);
                supportFinishAfterTransition();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Info upload callback: on success it closes the dialog and returns editedStudentsBean and the
     * original bean with RESULT_OK. On failure it shows a toast and the screen stays open.
     */
    HttpOnNextListener mPostStudentInfoListener = new HttpOnNextListener<String>() {

        @Override
        public void onNext(String s) {
            Log.i("sxl", "ok");
            ToastUtils.makeText(ClientManagementClientEditActivity.this, R.string.student_info_edit_successful, Toast.LENGTH_SHORT).show();
            mUploadConfirmDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("extra_key_edit_student_bean", editedStudentsBean);
            intent.putExtra("extra_key_edit_origin_student_bean", studentBean);
            setResult(Activity.RESULT_OK, intent);
            supportFinishAfterTransition();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl", "error" + e.getMessage());
            ToastUtils.makeText(ClientManagementClientEditActivity.this, R.string.student_info_edit_failure, Toast.LENGTH_SHORT).show();
        }
    };

}
