/*
 * Shows the coach's personal centre: a header with avatar, name and phone read from shared
 * preferences, and a list of feature rows whose clicks the adapter reports back through a
 * listener. Those clicks lead to the upload list screen, checkUpdate, clickToBuy or clickToApplet.
 * An update check goes through HttpManager, and mCheckVersionListener parses the reply.
 * updateDialog then starts a download whose progress drives mProgressDialog through the callback
 * that initCallBack builds just before each download. Tapping the avatar opens an image picker;
 * setSelectAvatar later takes an Intent carrying a UCrop output, shows it and uploads it, and
 * mPostStudentAvatarListener stores the value the server returns.
 */
package com.valneto.lanbufflite.multimain.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.clientmanagement.utils.GifSizeFilter;
import com.valneto.lanbufflite.clientmanagement.utils.GlideEngine;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.login.LoginActivity;
import com.valneto.lanbufflite.multimain.adapter.MultiMainMeFeatureAdapter;
import com.valneto.lanbufflite.multimain.holder.OnMultiMainMeFeatureHolderActionListener;
import com.valneto.lanbufflite.multimain.http.PostCoachAvatarApi;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.update.CheckVersionApi;
import com.valneto.lanbufflite.update.UpdateGradeBean;
import com.valneto.lanbufflite.upload.UploadMissionActivity;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.StatusBarUtil;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.maning.updatelibrary.InstallUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述：个人中心页面
 **/
public class MultiMainMeFragment extends BaseFragment {

    /**
     * These five fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroy, so they can only be used between those two calls.
     */
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.recycle_multi_main_me)
            RecyclerView recycleMultiMainMeFeature;
    @BindView(R.id.iv_multi_main_me_user_avatar)
    ImageView ivMultiMainMeAvatar; //头像
    @BindView(R.id.tv_multi_main_me_user_name)
    TextView tvMultiMainMeUserName; //教练姓名
    @BindView(R.id.tv_multi_main_me_user_phone)
    TextView tvMultiMainMeUserPhone; //教练手机号


    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, and a second unbind
     * throws IllegalStateException.
     */
    Unbinder unbinder;
    /**
     * Circle crop with disk and memory caching both skipped, so every avatar load goes back to its
     * source; setSelectAvatar reuses it and so depends on onCreateView having set it first.
     */
    private RequestOptions mRequestOptions;
    MultiMainMeFeatureAdapter multiMainMeFeatureAdapter; //适配器

    private String TAG = "MultiMainMeFragment";

    private ProgressDialog mProgressDialog;
    /**
     * Only used as the starting progress when the download dialog is first created.
     */
    private int mProgress = 0;

    /**
     * Used as the dialog maximum and as the value written on completion; onLoading computes
     * percentages on the same 0 to 100 scale.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Written in onComplete and read later by the install-permission callbacks, which fire after
     * onComplete has returned.
     */
    private String apkDownloadPath;

    /**
     * Rebuilt by initCallBack each time an update dialog's update button is pressed.
     */
    private InstallUtils.DownloadCallBack downloadCallBack;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_multi_main_me, container, false);
        // Binding must come before any use of the view fields below, which stay null until then.
        unbinder = ButterKnife.bind(this, view);


        // White status bar background with dark status icons, so the icons stay visible on the
        // light header.
        StatusBarUtil.setStatusViewAttr(mViewStatusBar, getActivity(), R.color.white);
        BarUtils.setStatusBarLightMode(getActivity(), true);


        mRequestOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // An empty stored avatar (never uploaded, or cleared at logoff) shows the bundled default;
        // otherwise the string saved by mPostStudentAvatarListener is loaded.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(mContext, "sp_user_avatar", ""))) {
            Glide.with(mContext)
                    .load(R.drawable.default_avatar)
                    .apply(mRequestOptions)
                    .into(ivMultiMainMeAvatar);
        } else {
            Glide.with(mContext)
                    .load(SharedPreferencesUtils.getStringData(mContext, "sp_user_avatar", ""))
                    .apply(mRequestOptions)
                    .into(ivMultiMainMeAvatar);
        }

        // The adapter calls back into this listener for row clicks; each handler only delegates to
        // a method of this fragment.
        multiMainMeFeatureAdapter = new MultiMainMeFeatureAdapter(new OnMultiMainMeFeatureHolderActionListener() {
            @Override
            public void onMeFeatureHolderClickUpload() { //上传列表
                startActivity(new Intent(getActivity(), UploadMissionActivity.class));
            }

            @Override
            public void onMeFeatureHolderClickUpdate() {//检查更新
                checkUpdate();
            }

            @Override
            public void onMeFeatureHolderClickToBuy() {//购买产品
                clickToBuy();
            }

            @Override
            public void onMeFeatureHolderClickToApplet() { //演示家长端
                clickToApplet();
            }

            // The version row is display only and reacts to nothing.
            @Override
            public void onMeFeatureHolderClickVersionCode() { //版本号


            }
        });
        // Row titles in display order: upload list, check update, buy this product, parent-side
        // demo, version.
        ArrayList<String> featureNameList = new ArrayList<>();
        featureNameList.add("上传列表");
        featureNameList.add("检查更新");
        featureNameList.add("购买本产品");
        featureNameList.add("演示家长端");
        featureNameList.add("版本号");
        multiMainMeFeatureAdapter.setData(featureNameList);
        recycleMultiMainMeFeature.setAdapter(multiMainMeFeatureAdapter);
        recycleMultiMainMeFeature.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleMultiMainMeFeature.setHasFixedSize(true); //让列表布局尺寸在adapter内容变化时不变，提高了性能


        // The fallbacks "NoName" and "0" appear whenever these keys are missing, for example after
        // logoff has cleared all preferences.
        tvMultiMainMeUserName.setText(SharedPreferencesUtils
                .getStringData(mContext, "sp_coach_name", "NoName"));
        tvMultiMainMeUserPhone.setText(SharedPreferencesUtils
                .getStringData(mContext, "sp_user_phone", "0"));

        //更换头像掉到的方法
        ivMultiMainMeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes sure the avatar folder exists before the picker opens; the result of
                // mkdirs is not checked.
                File file = new File(AppConfig.APPLICATION_AVATAR_FILE_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Single-image picker that also allows taking a photo, with captures shared
                // through the app's ".fileprovider" authority. GIFs must pass GifSizeFilter(320,
                // 320, 5 * K * K bytes). The result goes to the host activity under
                // REQUEST_CODE_CHOOSE, not to this fragment.
                Matisse.from(getActivity())
                        .choose(MimeType.ofImage())
                        .theme(R.style.Matisse_lanbufflite)
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, MultiMainMeFragment.this.getActivity().getApplication().getPackageName() + ".fileprovider"))
                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);

            }
        });


        return view;
    }


    /**
     * Casts the host to RxAppCompatActivity, so any other kind of host throws ClassCastException;
     * the server reply arrives in mCheckVersionListener.onNext.
     */
    private void checkUpdate() {
        CheckVersionApi checkVersionApi = new CheckVersionApi(mCheckVersionListener, (RxAppCompatActivity) getActivity());
        HttpManager.getInstance().doHttpDeal(checkVersionApi);
    }


    /**
     * Both dialogs are non-cancelable and start the same download to a fixed update.apk under
     * external storage. A forced update has no cancel button, so pressing update is the only way
     * to close it.
     */
    private void updateDialog(final RxAppCompatActivity rxappCompatActivity, final UpdateGradeBean updateGradeBean, boolean isForceUpdate) {
        if (isForceUpdate) {
            new AlertDialog.Builder(rxappCompatActivity, R.style.AutoSizeAlertDialog)
                    .setMessage(updateGradeBean.getUpgradeInfo())
                    .setCancelable(false)
                    .setTitle("前方发现新版本" + updateGradeBean.getLatest())
                    .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The callback must exist before setCallBack reads downloadCallBack;
                            // on the first update it would otherwise still be null.
                            initCallBack();
                            InstallUtils.with(rxappCompatActivity)
                                    .setApkUrl(updateGradeBean.getUpgradeUrl())
                                    .setApkPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MNUpdateAPK/update.apk")
                                    .setCallBack(downloadCallBack)
                                    .startDownload();
                            dialog.dismiss();

                        }
                    })
                    .create()
                    .show();
        } else {
            // The optional update adds a cancel button that only closes the dialog.
            new AlertDialog.Builder(rxappCompatActivity, R.style.AutoSizeAlertDialog)
                    .setMessage(updateGradeBean.getUpgradeInfo())
                    .setCancelable(false)
                    .setTitle("前方发现新版本" + updateGradeBean.getLatest())
                    .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initCallBack();
                            InstallUtils.with(rxappCompatActivity)
                                    .setApkUrl(updateGradeBean.getUpgradeUrl())
                                    .setApkPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MNUpdateAPK/update.apk")
                                    .setCallBack(downloadCallBack)
                                    .startDownload();
                            dialog.dismiss();

                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }


    /**
     * Callback order for one download: onStart shows the progress dialog, onLoading moves it, and
     * onComplete fills it, closes it and moves on to installing. onFail and cancle only close it,
     * and onFail also shows a toast.
     */
    private void initCallBack() {
        downloadCallBack = new InstallUtils.DownloadCallBack() {

            @Override
            public void onStart() {
                Log.i(TAG, "InstallUtils---onStart");
                buildDownloadDialog();
            }

            @Override
            public void onComplete(String path) {
                Log.i(TAG, "InstallUtils---onComplete:" + path);
                // Kept in a field because the permission callbacks below run after this method has
                // returned.
                apkDownloadPath = path;
                //更新progressBar
                mProgressDialog.setProgress(MAX_PROGRESS);
                mProgressDialog.cancel();
                //安装应用
                InstallUtils.checkInstallPermission(getActivity(), new InstallUtils.InstallPermissionCallBack() {
                    @Override
                    public void onGranted() {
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
                                        InstallUtils.openInstallPermissionSetting(getActivity(), new InstallUtils.InstallPermissionCallBack() {
                                            @Override
                                            public void onGranted() {
                                                installApk(apkDownloadPath);
                                            }

                                            @Override
                                            public void onDenied() {
                                                //还是不允许咋搞？强制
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
                // The multiplication happens in long before the division, so 500000 of 2000000
                // bytes gives 500000 * 100 / 2000000 = 50 and not 0.
                int progress = (int) (current * 100 / total);
                mProgressDialog.setProgress(progress);
            }

            @Override
            public void onFail(Exception e) {
                Log.i(TAG, "InstallUtils---onFail:" + e.getMessage());
                // Guarded because a failure can arrive before onStart has ever built the dialog.
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancle() {
                //取消下载
                Log.i(TAG, "InstallUtils---cancle");
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
            }
        };
    }

    //版本更新下载过程的dialog
    private void buildDownloadDialog() {
        // The dialog is created once and reused for later downloads, so the settings below are
        // applied only on first creation. A repeat download shows the last progress value until
        // onLoading updates it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("正在升级");
            mProgressDialog.setProgress(mProgress);
            mProgressDialog.setMax(MAX_PROGRESS);
            // A null format hides the percentage text and leaves only the bar and the count.
            mProgressDialog.setProgressPercentFormat(null);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The user cannot dismiss it; only the download callbacks close it.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }


    /**
     * Hands the file to InstallUtils and reports the outcome with a toast.
     */
    private void installApk(String apkPath) {
        InstallUtils.installAPK(getActivity(), apkPath, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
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
     * Opens the dialer with the stored sales number filled in; ACTION_DIAL does not place the call
     * itself. With no number stored, it shows a toast and opens nothing.
     */
    private void clickToBuy() {
        String phoneNumber = SharedPreferencesUtils.getStringData(getActivity(), "sp_sale_phone", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.makeText(getActivity(), "无电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);

    }

    /**
     * Asks the installed messaging app to open the release build of the mini program named in
     * req.userName, using the app id passed to createWXAPI.
     */
    private void clickToApplet() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Reached through the debounced listener set up in MultiMainMeFragment_ViewBinding. Confirming
     * clears all shared preferences, deletes the stored coach logo file, opens LoginActivity and
     * finishes the host. The login screen is started before finish so it launches from an activity
     * that is still alive.
     */
    @OnClick(R.id.tv_multi_main_me_log_off)
    void clickLogOff() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.confirm_logoff)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferencesUtils.cleanSpData(mContext);
                        File file = new File(AppConfig.RECEIVED_FILE_PATH
                                + "/lanbuffLite"
                                + File.separator + "coach_logo.png");
                        file.delete();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are released here in onDestroy, not in onDestroyView.
        unbinder.unbind();
    }

    /**
     * Factory that attaches an empty arguments bundle, so getArguments() is non-null.
     */
    public static MultiMainMeFragment newInstance() {
        Bundle args = new Bundle();
        MultiMainMeFragment multiMainMeFragment = new MultiMainMeFragment();
        multiMainMeFragment.setArguments(args);

        return multiMainMeFragment;
    }

    /**
     * Passed to the picker's forResult; the host activity matches incoming results against this
     * value.
     */
    public static final int REQUEST_CODE_CHOOSE = 6;

    /**
     * Shows the cropped image at once, before the upload finishes, then posts it for the stored
     * coach id, which is an empty string if missing. The upload result arrives in
     * mPostStudentAvatarListener.
     */
    public void setSelectAvatar(Intent data) {
        GlideApp.with(MultiMainMeFragment.this)
                .load(UCrop.getOutput(data))
                .apply(mRequestOptions)
                .into(ivMultiMainMeAvatar);
        editedAvatarUri = UCrop.getOutput(data);


        PostCoachAvatarApi postCoachAvatarApi = new PostCoachAvatarApi(
                mPostStudentAvatarListener,
                (RxAppCompatActivity) getActivity());
        postCoachAvatarApi.setTargetUserId(SharedPreferencesUtils.getStringData(getActivity(),"sp_coach_id",""));
        Log.i("editedAvatarUri",editedAvatarUri.getPath());
        // Builds the File from the Uri's path, so the UCrop output has to point at a local file.
        postCoachAvatarApi.setImage(new File(editedAvatarUri.getPath()));
        HttpManager.getInstance().doHttpDeal(postCoachAvatarApi);
    }

    private Uri editedAvatarUri;

    /**
     * On success, saves the server's reply as sp_user_avatar, which onCreateView loads on the next
     * visit, and confirms with a toast; errors are only logged.
     */
    HttpOnNextListener mPostStudentAvatarListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {

            Log.i("sxl","ok");
            SharedPreferencesUtils.saveStringData(getActivity(), "sp_user_avatar", s);
            ToastUtils.makeText(getActivity(), R.string.avatar_upload_successful, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl","error"+ e.getMessage());
        }
    };

    /**
     * Parses the version JSON and returns quietly if parsing yields null. needUpgrade "1" opens
     * the update dialog, and mustUpgrade "1" makes it forced. For example, needUpgrade "1" with
     * mustUpgrade "0" gives the dialog with a cancel button. Any value other than "1", such as
     * "true", counts as no and shows the already-up-to-date toast.
     */
    HttpOnNextListener mCheckVersionListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {

            UpdateGradeBean updateGradeBean = GsonUtil.GsonToBean(s, UpdateGradeBean.class);
            if (updateGradeBean ==null){
                return ;
            }
            if ("1".equals(updateGradeBean.getNeedUpgrade())){
                if ("1".equals(updateGradeBean.getMustUpgrade())){
                    updateDialog((RxAppCompatActivity)getActivity(), updateGradeBean, true);

                }else {
                    updateDialog((RxAppCompatActivity)getActivity(), updateGradeBean, false);

                }
            } else {
                ToastUtils.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl","error"+ e.getMessage());
        }
    };
}
