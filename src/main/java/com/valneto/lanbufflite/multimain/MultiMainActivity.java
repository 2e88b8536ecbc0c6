/*
 * Hosts a two-tab home screen: a ViewPager holding a workbench fragment and a me fragment, linked
 * to a TabLayout whose custom tab views swap icons on selection. It also runs the avatar flow: a
 * Matisse pick result goes to UCrop for a square crop, and the crop result is handed to the me
 * fragment. As the trial-period dialog's listener, it either dials the stored sales phone or opens
 * a WeChat mini program.
 */
package com.valneto.lanbufflite.multimain;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.login.TrialPeriodDialogFragment;
import com.valneto.lanbufflite.multimain.fragment.MultiMainMeFragment;
import com.valneto.lanbufflite.multimain.fragment.MultiMainWorkBenchFragment;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.StatusBarUtil;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiMainActivity extends BaseActivity implements
        TrialPeriodDialogFragment.OnTrialPeriodDialogFragmentActionListener {

    @BindView(R.id.vp_multi_main)
    ViewPager viewPagerMultiMain;
    @BindView(R.id.tab_multi_main)
    TabLayout tabLayoutMultiMain;

    /**
     * The order sets the tab order: index 0 is the workbench and index 1 is the me fragment.
     * onActivityResult relies on index 1.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Request code under which onActivityResult reads a Matisse selection.
     */
    public static final int REQUEST_CODE_CHOOSE = 6;
    /**
     * Latest Matisse selection; only its first Uri is used.
     */
    List<Uri> mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_main);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(this);
        fragmentList.add(MultiMainWorkBenchFragment.newInstance());
        fragmentList.add(MultiMainMeFragment.newInstance());
        viewPagerMultiMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // FragmentPagerAdapter may return a fragment the FragmentManager already holds,
                // such as one restored after recreation, without calling getItem. Storing it keeps
                // fragmentList pointing at the fragment actually shown, which the cast in
                // onActivityResult depends on.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                return fragment;
            }
        });
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below must
        // follow it. They find tabs at 0 and 1 because the adapter has two pages.
        tabLayoutMultiMain.setupWithViewPager(viewPagerMultiMain);
        // Tab 0 starts with the selected workbench icon and tab 1 with the unselected me icon,
        // which matches the pager's initial page 0. The tag set here is what the listener
        // compares.
        tabLayoutMultiMain.getTabAt(0).setCustomView(getTabView("工作台",
                R.drawable.icon_multi_main_workbench_selected)).setTag("工作台");
        tabLayoutMultiMain.getTabAt(1).setCustomView(getTabView("我",
                R.drawable.icon_multi_main_me_not_select)).setTag("我");
        tabLayoutMultiMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("MultiMainTabselectedTag", tab.getTag() + "");
                View view = tab.getCustomView();
                TextView tvName = view.findViewById(R.id.tv_item_multi_main_name);
                ImageView ivIcon = view.findViewById(R.id.iv_item_multi_main_icon);
                // The tab's tag, not its position, picks the icon pair. The text is set back to
                // the same title.
                if (tab.getTag().equals("工作台")) {
                    tvName.setText("工作台");
                    ivIcon.setImageResource(R.drawable.icon_multi_main_workbench_selected);
                }
                if (tab.getTag().equals("我")) {
                    tvName.setText("我");
                    ivIcon.setImageResource(R.drawable.icon_multi_main_me_selected);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.i("MultiMainTabselectedTag", tab.getTag() + "");
                View view = tab.getCustomView();
                TextView tvName = view.findViewById(R.id.tv_item_multi_main_name);
                ImageView ivIcon = view.findViewById(R.id.iv_item_multi_main_icon);
                if (tab.getTag().equals("工作台")) {
                    tvName.setText("工作台");
                    ivIcon.setImageResource(R.drawable.icon_multi_main_workbench_not_select);
                }
                if (tab.getTag().equals("我")) {
                    tvName.setText("我");
                    ivIcon.setImageResource(R.drawable.icon_multi_main_me_not_select);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a tab's custom view from tab_multi_main with the given title and icon. The view's own
     * tag mirrors the title, while the listener above reads the Tab's tag.
     */
    public View getTabView(String title, int imageId) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // With no parent passed, the layout params declared on the XML root are not applied.
        View view = inflater.inflate(R.layout.tab_multi_main, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_item_multi_main_name);
        tvName.setText(title);
        ImageView ivIcon = view.findViewById(R.id.iv_item_multi_main_icon);
        ivIcon.setImageResource(imageId);
        view.setTag(title);
        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a picker result, a non-OK code is only logged. On OK the first selected Uri goes
        // straight to cropping, so at least one selection is assumed.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode != RESULT_OK) {
                Logger.i("choose_error");
            } else {
                mSelected = Matisse.obtainResult(data);
                Logger.d("choose_ok: " + mSelected);
                cropRawPhoto(mSelected.get(0));
            }
        }
        // Crop result started by cropRawPhoto. A cancel is silent; only UCrop.RESULT_ERROR logs
        // the error.
        if (requestCode == UCrop.REQUEST_CROP) {

            if (resultCode != RESULT_OK) {
                if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    Logger.i("crop_error" + cropError.getMessage());
                }
            } else {
                // On success, the fragment at index 1, cast to MultiMainMeFragment, receives the
                // full result Intent.
                Uri resultUri = UCrop.getOutput(data);
                Logger.i("crop_ok: " + resultUri);
                ((MultiMainMeFragment) fragmentList.get(1)).setSelectAvatar(data);
            }
        }
    }

    /**
     * Starts UCrop on the picked image with a toolbar in the app colors and no bottom controls.
     * The crop is locked to a 1:1 ratio and at most 200×200 px, and is saved as a JPEG at quality
     * 100.
     */
    public void cropRawPhoto(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);
        // The output file is named by the current time in milliseconds plus .jpg inside the avatar
        // directory, so each crop writes a new file. start(this) returns through onActivityResult
        // with UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, Uri.fromFile(new File(AppConfig.APPLICATION_AVATAR_FILE_PATH, System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(200, 200)
                .withOptions(options)
                .start(this);
    }

    /**
     * Trial dialog "buy" dials the sales line, and "show" below opens the mini program.
     */
    @Override
    public void onTrialPeriodClickToBuy() {
        Log.i("trial","clickToBuy");
        clickToBuy();
    }

    @Override
    public void onTrialPeriodClickToShow() {
        Log.i("trial","clickToShow");
        clickToApplet();
    }

    @Override
    public void onTrialPeriodDismiss() {
        
    }

    /**
     * 招生热线
     */
    private void clickToBuy(){
        // The key sp_sale_phone defaults to empty, so a missing entry and an empty one both take
        // the toast branch.
        String consumerMobilePhone = SharedPreferencesUtils.getStringData(MultiMainActivity.this, "sp_sale_phone", "");
        if (TextUtils.isEmpty(consumerMobilePhone)){
            ToastUtils.makeText(this, "无电话号码", Toast.LENGTH_SHORT).show();
        }else {
            // ACTION_DIAL only opens the dialer with the number filled in, for example tel:12345.
            // The user still places the call, so no call permission is needed.
            Intent intent =new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:"+ consumerMobilePhone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 跳转微信小程序
     */
    private void clickToApplet(){
        // A new IWXAPI is created on each click. The request built below goes to the WeChat app
        // through sendReq, and userName names the mini program to open.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // 0: release version of the mini program
        req.miniprogramType = 0;
        // 启动微信小程序,这里使用向微信发送的方式
        wxapi.sendReq(req);
    }
}
