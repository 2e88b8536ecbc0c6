/*
 * Download screen: it reads the package URL and version from its launch Intent, returns to
 * MainActivity when the URL is empty, and otherwise starts an UpdateNotification download with
 * itself as the listener. Progress callbacks fill the bar and the percent text. Completion shows a
 * toast and ends the process, failure closes the screen, and the back key is swallowed throughout.
 */
package com.valneto.lanbufflite.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.MainActivity;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;

public class UploadActivity extends AppCompatActivity implements UpdateNotification.DownloadInter{
    private TextView mProgressTv;
    private ProgressBar mProgressBar;
    /**
     * Intent extra keys a launcher must use to pass the package URL and the version name.
     */
    public static final String BUNDLE_KEY_UPDATE_URL = "bundle_update_url";
    public static final String BUNDLE_KEY_UPDATE_VERSION_NAME = "bundle_update_version_name";
    private String mUrl;
    private String mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        initView();
        initData();
    }

    private void initView() {
        mProgressTv = (TextView) findViewById(R.id.download_progress_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.download_download_progressbar);
        // A maximum of 100 matches the percent values UpdateNotification reports.
        mProgressBar.setMax(100);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra(BUNDLE_KEY_UPDATE_URL);
            mVersion = intent.getStringExtra(BUNDLE_KEY_UPDATE_VERSION_NAME);
        }
        if (TextUtils.isEmpty(mUrl)) {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainActivity forward instead of
            // stacking a new one.
            StartActivityUtils.startActivity(this, MainActivity.class, null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            finish();
        }else{
            // 开始下载并且安装
            download();
        }
    }

    /*下载*/
    private void download(){
        UpdateNotification apkDownLoad = new UpdateNotification(LanbuffApp.getInstance(), mUrl);
        apkDownLoad.setDownloadInter(this);
        apkDownLoad.init(mVersion);
        apkDownLoad.startDownLoad();
    }



    @Override
    public void download(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
        if (mProgressTv != null) {
            mProgressTv.setText(progress + "%");
        }
    }

    @Override
    public void downloadOver() {
        ToastUtils.makeText(LanbuffApp.getInstance(),"下载完成请点击安装",Toast.LENGTH_LONG).show();
        // installApk has already sent the installer intent before this callback, so ending the
        // process leaves the installer to finish the upgrade.
        System.exit(0);

    }

    @Override
    public void downStart() {

    }

    @Override
    public void downloadFail() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the user on this screen until the download ends or fails.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true ;
        }
        return super.onKeyDown(keyCode, event);
    }
}
