/*
 * Shows one student's detail screen and sends edits back to the screen that opened it. The student
 * comes in through the intent extras; a deep copy is made so the original and the edited versions
 * stay apart. Four tab pages sit in a ViewPager whose tabs are drawn by a MagicIndicator. Header
 * actions start a phone dial, an avatar pick-crop-upload chain, a name edit dialog and a QR code
 * dialog. Name and avatar edits are held in fields until back is pressed. At that point the edited
 * copy is either returned directly or first posted to the server, and the result is set only after
 * that post succeeds.
 */
package com.valneto.lanbufflite.student;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.RulerDialogActionListener;
import com.valneto.lanbufflite.backinterface.BackHandlerHelper;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostNewStudentAvatarResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostStudentAvatarApi;
import com.valneto.lanbufflite.clientmanagement.http.PostStudentInfoApi;
import com.valneto.lanbufflite.clientmanagement.utils.GifSizeFilter;
import com.valneto.lanbufflite.clientmanagement.utils.GlideEngine;
import com.valneto.lanbufflite.dialog.InputDialog;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.main.ui.ColorFlipPagerTitleView;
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
import java.util.ArrayList;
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
 * Receives ruler dialog values through RulerDialogActionListener and passes them on to the basic
 * info page.
 */
public class StudentDetailActivity extends BaseActivity
        implements RulerDialogActionListener {

    @BindView(R.id.tv_student_detail_name_edit)
    ImageView mIvStudentChange;
    /**
     * Request code given to Matisse.forResult and matched in onActivityResult to tell image-pick
     * results apart.
     */
    public static final int REQUEST_CODE_CHOOSE = 6;
    public static final int REQUEST_CROP = 7;
    @BindView(R.id.iv_student_detail_avatar)
    ImageView ivStudentAvatar;
    @BindView(R.id.iv_student_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_student_detail_invalid_flag)
    TextView tvInvalidFlag;
    /**
     * Student as received from the intent; it is returned unchanged as the "origin" extra so the
     * caller can compare it with the edited copy.
     */
    private GetStudentsResponse.StudentsBean studentBean;
    /**
     * Deep copy of studentBean that collects edits; fetchStudent() later replaces it with the
     * basic info page's own edited bean.
     */
    private GetStudentsResponse.StudentsBean editedStudentBean;
    /**
     * Class id taken from the incoming student and sent with every student info post.
     */
    private String classId;

    @BindView(R.id.iv_student_rc)
    ImageView mIvStudentRc;
    /**
     * Uris returned by Matisse; only the first is cropped, because selection is limited to one
     * image.
     */
    List<Uri> mSelected;

    @BindView(R.id.vp_student_detail)
    ViewPager mainPager;
    /**
     * Page whose edited bean and ruler values this activity reads and writes; it is reassigned in
     * instantiateItem when the pager restores pages.
     */
    private StudentDetailBasicInfoFragment studentDetailBasicInfoFragment;

    /**
     * Pages in tab order, which must match the order of listTabName built in onCreate.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.tv_student_detail_name)
    TextView tvStudentName;

    @BindView(R.id.tv_student_detail_remain_lesson_money)
    TextView tvLessonMoney;

    @BindView(R.id.tv_student_detail_remain_lesson_times)
    TextView tvLessonTimes;

    @BindView(R.id.tv_student_info_remain_lesson_valid)
    TextView tvLessonValid;

    /**
     * Circle crop with both Glide caches skipped, so a newly cropped avatar is always decoded
     * fresh rather than served from cache.
     */
    private RequestOptions mRoundOptions;

    /**
     * Optional screen type from the extras; "LATENT" swaps the first page and tab title to the
     * follow-up variant, and any other value, or none, gives lesson records.
     */
    private String mType;

    /**
     * Result handler for fetchStudent(String): shows a success or failure toast and, on success,
     * resets the header name to studentBean's name.
     */
    HttpOnNextListener mChangeStudentInfoListener = new
            HttpOnNextListener<String>() {

                @Override
                public void onNext(String result) {
                    ToastUtils.makeText(StudentDetailActivity.this,
                            R.string.student_info_edit_successful,
                            Toast.LENGTH_SHORT).show();
                    tvStudentName.setText(studentBean.getStudentName());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.makeText(StudentDetailActivity.this,
                            R.string.student_info_edit_failure,
                            Toast.LENGTH_SHORT).show();
                }
            };

    /**
     * Name entered in the edit dialog; a non-empty value makes onBackPressed post the edits before
     * the screen closes.
     */
    public String editedRemoteName;

    /**
     * Result handler for fetchStudent(): on success it returns both beans with RESULT_OK and
     * closes; on error it closes without setting a result.
     */
    HttpOnNextListener mPostStudentInfoListener = new
            HttpOnNextListener<String>() {

                @Override
                public void onNext(String result) {
                    Log.i("sxl", "ok");
                    ToastUtils.makeText(StudentDetailActivity.this,
                            R.string.student_info_edit_successful,
                            Toast.LENGTH_SHORT).show();
                    // 通知学员编辑页修改
                    Intent extras = new Intent();
                    // Same extra keys as the direct return in onBackPressed, so the caller reads
                    // one format from both paths.
                    extras.putExtra("extra_key_edit_student_bean",
                            editedStudentBean);
                    extras
                            .putExtra("extra_key_edit_origin_student_bean",
                                    studentBean);
                    setResult(RESULT_OK, extras);
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i("sxl", "error" + e.getMessage());
                    ToastUtils.makeText(StudentDetailActivity.this,
                            R.string.student_info_edit_failure,
                            Toast.LENGTH_SHORT).show();
                    // Closing on error still leaves the screen, but because no result is set the
                    // caller gets its default result.
                    finish();
                }
            };

    /**
     * Handles the avatar upload response: the JSON is parsed and its icon path is kept, to be
     * applied to editedStudentBean when the edits are returned or posted.
     */
    HttpOnNextListener mPostStudentAvatarListener = new
            HttpOnNextListener<String>() {

                @Override
                public void onNext(String result) {
                    Log.i("sxl", "ok");
                    PostNewStudentAvatarResponse
                            postNewStudentAvatarResponse =
                            GsonUtil.GsonToBean(result,
                                    PostNewStudentAvatarResponse.class);
                    editedRemoteAvatarUrl = postNewStudentAvatarResponse
                            .getIconPath();
                    ToastUtils.makeText(StudentDetailActivity.this,
                            R.string.avatar_upload_successful,
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Throwable e) {
                    // Upload failures are only logged; no toast appears and editedRemoteAvatarUrl
                    // keeps its previous value.
                    super.onError(e);
                    Log.i("sxl", "error" + e.getMessage());
                }
            };
    /**
     * Server path of the uploaded avatar; it stays null until an upload succeeds, and only a
     * non-null value overrides the edited bean's head picture.
     */
    public String editedRemoteAvatarUrl;
    /**
     * Local file Uri of the cropped image; its path is the file that gets uploaded.
     */
    private Uri editedAvatarUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);
        // Binding must run before any @BindView field is used below, because those fields are null
        // until then.
        ButterKnife.bind(StudentDetailActivity.this);

        // 左键返回
        ImageView backImage = findViewById(R.id.iv_student_detail_head_left);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The caller must supply a serializable student under "extra_key_student"; every later
        // step reads from it.
        studentBean = (GetStudentsResponse.StudentsBean) getIntent().getExtras
                ().getSerializable("extra_key_student");
        // Deep copy so that edits to editedStudentBean never change studentBean, which is returned
        // as the unmodified original.
        try {
            editedStudentBean = (GetStudentsResponse.StudentsBean)
                    studentBean.deepCopy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        classId = studentBean.getClassId();

        mType = getIntent().getExtras().getString("extra_key_type");

        tvStudentName.setText(studentBean.getStudentName());

        // Built once and reused for the cropped avatar in onActivityResult.
        mRoundOptions = RequestOptions
                .circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // Falls back to the default avatar drawable when the URL is empty or fails to load.
        GlideApp.with(this)
                .load(studentBean.getHeadPicUrl())
                .apply(mRoundOptions)
                .error(R.drawable.default_avatar)
                .into(ivStudentAvatar);

        studentDetailBasicInfoFragment = StudentDetailBasicInfoFragment
                .newInstance(studentBean);

        // Same mType test as the first tab title below, so page and title at index 0 always match.
        if (TextUtils.isEmpty(mType)) {
            fragmentList.add(StudentDetailLessonRecordFragment
                    .newInstance(studentBean));
        } else if (mType.equals("LATENT")) {
            fragmentList.add(StudentDetailLatentRecordFragment
                    .newInstance(studentBean));
        } else {
            fragmentList.add(StudentDetailLessonRecordFragment.newInstance
                    (studentBean));
        }

        // Remaining pages are fixed: card records, basic info, footprints, at indices 1 to 3.
        fragmentList.add(StudentDetailCardRecordFragment.newInstance
                (studentBean));

        fragmentList.add(studentDetailBasicInfoFragment);

        fragmentList.add(StudentDetailFootPrintsFragment.newInstance
                (studentBean));

        // New pages come from fragmentList, but after recreation the fragment manager supplies
        // restored ones, so the basic info fragment is taken from instantiateItem.
        // setRuler and getEditedStudentBean are called on the same basic info fragment later.
        mainPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager
                ()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof StudentDetailBasicInfoFragment) {
                    studentDetailBasicInfoFragment =
                            (StudentDetailBasicInfoFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With four pages, a limit of 3 keeps every page alive whichever is shown, so unsaved
        // basic info edits survive tab switches.
        mainPager.setOffscreenPageLimit(3);
        final List<String> listTabName = new ArrayList<>();
        // First title follows the same rule as the first fragment: "LATENT" gets the follow-up
        // title, anything else the lesson record title.
        if (TextUtils.isEmpty(mType)) {
            listTabName.add("上课记录");
        } else if (mType.equals("LATENT")) {
            listTabName.add("跟进记录");
        } else {
            listTabName.add("上课记录");
        }

        listTabName.add("购卡记录");

        listTabName.add("基本信息");

        listTabName.add("成长轨迹");

        MagicIndicator magicIndicator = findViewById(R.id.tab_student_detail);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count comes from the title list, which has four entries, one per page.
                return listTabName == null ? 0 : listTabName.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int
                    index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new
                        ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(listTabName.get(index));
                colorFlipPagerTitleView.setTextSize(TypedValue
                        .COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.dp_32));
                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor
                        (context, R.color.colorIndicator));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat
                        .getColor(context, R.color.colorItemNormalText));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to the page at the same index.
                        mainPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new
                        LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Indicator bar is 3 dp high, 40 dp wide, with 3 dp rounded ends.
                float x = UIUtil.dip2px(context, 3);
                linePagerIndicator.setLineHeight(x);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 40));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new
                        AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new
                        DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R
                        .color.colorAccent));
                return linePagerIndicator;
            }

            // Indices 0 to 3 all get weight 1, so the four tabs share the width equally in adjust
            // mode.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 1.0f;
                } else if (index == 1) {
                    return 1.0f;
                } else if (index == 2) {
                    return 1.0f;
                } else if (index == 3) {
                    return 1.0f;
                }
                return 0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Links pager scrolling to the indicator so the tab highlight follows swipes.
        ViewPagerHelper.bind(magicIndicator, mainPager);

        ivHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing phone number shows a toast and stops, so no dial intent is
                // sent.
                String studentPhone = studentBean.getPhoneNumber();
                if (TextUtils.isEmpty(studentPhone)) {
                    ToastUtils.makeText(StudentDetailActivity.this, "无电话号码",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; nothing is called
                // until the user confirms.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + studentPhone));
                startActivity(intent);
            }
        });

        ivStudentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the avatar directory up front, because cropRawPhoto writes its output
                // file there.
                File file = new File(AppConfig.APPLICATION_AVATAR_FILE_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Single-image picker with camera capture through the app file provider; the
                // filter is set to 320 by 320 and 5 × K × K bytes, which is 5 MiB with K = 1024.
                Matisse.from(StudentDetailActivity.this)
                        .choose(MimeType.ofImage())
                        .theme(R.style.Matisse_lanbufflite)
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true,
                                getApplication().getPackageName() + ".fileprovider"))//访问外部存储器的权限
                        .addFilter(new GifSizeFilter(320, 320, 5 *
                                Filter.K * Filter.K))
                        .gridExpectedSize(getResources()
                                .getDimensionPixelSize(R.dimen
                                        .grid_expected_size))
                        .restrictOrientation(ActivityInfo
                                .SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        });
        // Name edits change only the header and editedRemoteName here; nothing reaches the server
        // until back is pressed.
        mIvStudentChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InputDialog inputDialog = new InputDialog
                        (StudentDetailActivity.this, "修改姓名",
                        studentBean.getStudentName());
                inputDialog.setCancelListerner(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        inputDialog.dismiss();
                    }
                });
                inputDialog.setConfirmListerner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whatever the dialog holds is taken as is, including an empty string,
                        // which leaves editedRemoteName empty and so skips the post on back.
                        String newStudentName = inputDialog.getContent();
                        tvStudentName.setText(newStudentName);
                        editedRemoteName = newStudentName;
                        inputDialog.dismiss();
                    }
                });
                inputDialog.show();
            }
        });

        String cardState = studentBean.getCardState();
        // Flag is hidden only when the card state equals the valid constant; a null or any other
        // state shows it.
        if (GetStudentsResponse.STATE_CARD_VALID.equals(cardState)) {
            tvInvalidFlag.setVisibility(View.GONE);
        } else {
            tvInvalidFlag.setVisibility(View.VISIBLE);
        }

        // Null or empty remaining fee is shown as "0.00".
        if (TextUtils.isEmpty(studentBean.getRemainFee())) {
            tvLessonMoney.setText("0.00");
        } else {
            tvLessonMoney.setText(studentBean.getRemainFee() + "");
        }

        // With no remaining count, a month-card or year-card name is shown in place of the count,
        // and every other case shows "0".
        if (TextUtils.isEmpty(studentBean.getRemainCounts())) {
            if (TextUtils.isEmpty(studentBean.getCardName())) {
                tvLessonTimes.setText("0");
            } else if ("月卡".equals(studentBean.getCardName())) {
                tvLessonTimes.setText("月卡");
            } else if ("年卡".equals(studentBean.getCardName())) {
                tvLessonTimes.setText("年卡");
            } else {
                tvLessonTimes.setText("0");
            }

        } else {
            tvLessonTimes.setText(studentBean.getRemainCounts() + "");
        }

        // With no end date, the text "无" (none) is shown.
        if (TextUtils.isEmpty(studentBean.getFinalEndTime())) {
            tvLessonValid.setText("无");
        } else {
            tvLessonValid.setText(studentBean.getFinalEndTime() + "");
        }

        mIvStudentRc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QR dialog is built from the original student, not from the edited copy.
                StudentDetailQRCodeDialogFragment dialogFragment =
                        StudentDetailQRCodeDialogFragment.newInstance
                                (studentBean);
                dialogFragment.show(getSupportFragmentManager(),
                        "StudentQRCodeFragment");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A successful avatar upload is copied into the edited bean before either return path
        // reads it.
        if (editedRemoteAvatarUrl != null) {
            editedStudentBean.setHeadPicUrl(editedRemoteAvatarUrl);
        }
        // The direct return runs only when no child takes the back press and no new name was
        // entered; otherwise fetchStudent() posts the edits, and mPostStudentInfoListener sets the
        // result and closes the screen.
        if (!BackHandlerHelper.handleBackPress(this) &&
                TextUtils.isEmpty(editedRemoteName)) {
            // 通知学员编辑页修改
            Intent extras = new Intent();
            extras.putExtra("extra_key_edit_student_bean",
                    editedStudentBean);
            extras.putExtra("extra_key_edit_origin_student_bean",
                    studentBean);
            setResult(RESULT_OK, extras);
            super.onBackPressed();
        } else {
            Log.i("get", "this");
            fetchStudent();
        }
    }

    /**
     * Posts studentBean's own field values, not the edited copy, with replies going to
     * mChangeStudentInfoListener.
     */
    private void fetchStudent(String newStudentName) {
        PostStudentInfoApi postStudentInfoApi = new PostStudentInfoApi
                (mChangeStudentInfoListener, this);
        postStudentInfoApi.setStudentId(studentBean.getStudentId());
        // Coach id comes from shared preferences, with "0" when none is stored.
        postStudentInfoApi.setCoachId(SharedPreferencesUtils.getStringData
                (this, "sp_coach_id", "0"));
        postStudentInfoApi.setClassId(classId);
        postStudentInfoApi.setStudentName(studentBean.getStudentName());
        postStudentInfoApi.setPhoneNumber(studentBean.getPhoneNumber());
        postStudentInfoApi.setGender(studentBean.getGender() + "");
        postStudentInfoApi.setBirthday(studentBean.getBirthday());
        postStudentInfoApi.setHeight(studentBean.getHeight() + "");
        postStudentInfoApi.setWeight(studentBean.getWeight() + "");
        postStudentInfoApi.setHandsensorNum(studentBean.getHandsensorNum() +
                "");
        HttpManager.getInstance().doHttpDeal(postStudentInfoApi);
    }

    /**
     * Gathers edits from the basic info page, adds the new name and avatar, and posts them; the
     * reply to mPostStudentInfoListener closes the screen.
     */
    private void fetchStudent() {
        // Replaces the activity's copy with the page's edited bean, so edits made on that page are
        // included.
        editedStudentBean = studentDetailBasicInfoFragment
                .getEditedStudentBean();
        // When no new name was entered, the original name is kept, so an empty name is never
        // posted.
        if (TextUtils.isEmpty(editedRemoteName)) {
            editedStudentBean.setStudentName(studentBean.getStudentName());
        } else {
            editedStudentBean.setStudentName(editedRemoteName);
        }
        if (editedRemoteAvatarUrl != null) {
            editedStudentBean.setHeadPicUrl(editedRemoteAvatarUrl);
        }

        PostStudentInfoApi postStudentInfoApi = new PostStudentInfoApi
                (mPostStudentInfoListener, this);
        postStudentInfoApi.setStudentId(studentBean.getStudentId());
        postStudentInfoApi.setCoachId(SharedPreferencesUtils.getStringData
                (this, "sp_coach_id", "0"));
        postStudentInfoApi.setClassId(classId);
        postStudentInfoApi.setClassLevel(editedStudentBean.getClassLevel());
        postStudentInfoApi.setStudentName(editedStudentBean.getStudentName());
        // Phone number and birthday are sent from the original studentBean, while the other
        // editable fields come from the edited bean.
        postStudentInfoApi.setPhoneNumber(studentBean.getPhoneNumber());
        postStudentInfoApi.setGender(editedStudentBean.getGender() + "");
        postStudentInfoApi.setBirthday(studentBean.getBirthday());
        postStudentInfoApi.setHeight(editedStudentBean.getHeight() + "");
        postStudentInfoApi.setWeight(editedStudentBean.getWeight() + "");
        postStudentInfoApi.setHandsensorNum(editedStudentBean.getHandsensorNum
                () + "");
        HttpManager.getInstance().doHttpDeal(postStudentInfoApi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable
    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pick results lead to cropping; a cancelled or failed pick is only logged.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode != RESULT_OK) {
                Logger.i("choose_error");
            } else {
                mSelected = Matisse.obtainResult(data);
                Logger.d("choose_ok: " + mSelected);
                // Only the first selection is used, which is all there can be with
                // maxSelectable(1).
                cropRawPhoto(mSelected.get(0));
            }
        }

        // Crop results use UCrop's own request code because cropRawPhoto starts the crop through
        // uCrop.start.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Logger.i("crop_ok: " + UCrop.getOutput(data));
                GlideApp.with(this)
                        .load(UCrop.getOutput(data))
                        .apply(mRoundOptions)
                        .into(ivStudentAvatar);
                // Local preview is shown before the upload; if the upload fails, the preview stays
                // while editedRemoteAvatarUrl does not change.
                editedAvatarUri = UCrop.getOutput(data);
                PostStudentAvatarApi postStudentAvatarApi = new
                        PostStudentAvatarApi(mPostStudentAvatarListener, this);
                postStudentAvatarApi.setTargetUserId(studentBean.getUserId());
                // The crop output is a file Uri built in cropRawPhoto, so getPath gives a file
                // system path that can be uploaded.
                postStudentAvatarApi.setImage(new File(editedAvatarUri
                        .getPath()));
                HttpManager.getInstance().doHttpDeal(postStudentAvatarApi);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // UCrop places any crop error in the result data; it is logged only.
                Throwable cropError = UCrop.getError(data);
                Logger.i("crop_error" + cropError.getMessage());
            }
        }
    }

    /**
     * Starts a fixed square crop of the picked image into a new JPEG in the avatar directory.
     */
    public void cropRawPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        // 修改标题栏颜色
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        // 修改状态栏颜色
        options.setStatusBarColor(getResources().getColor(R.color
                .colorPrimaryDark));
        // 隐藏底部工具
        options.setHideBottomControls(true);
        // JPEG at quality 100 and a locked crop frame; the hidden bottom bar removes aspect and
        // rotate controls.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);

        // Output is named by the current millisecond time, so each crop gets a new file; a 1000 by
        // 1000 crop, for example, is scaled down to the 200 by 200 maximum.
        UCrop uCrop = UCrop
                .of(uri, Uri.fromFile(new File(AppConfig
                        .APPLICATION_AVATAR_FILE_PATH, System.currentTimeMillis
                        () + ".jpg")))
                .withAspectRatio(1, 1)//正方形
                .withMaxResultSize(200, 200)
                .withOptions(options);
        uCrop.start(this);
    }

    @Override
    public void onRulerDialogDismiss(int pulseNum, int weightNum) {
        // Forwards to whichever basic info instance the pager last instantiated, so restored pages
        // also receive the values.
        studentDetailBasicInfoFragment.setRuler(pulseNum, weightNum);
    }
}
