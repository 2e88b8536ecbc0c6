/*
 * Shows a web page from the "url" intent extra in a WebView, adding the stored coachId and an
 * AES-encrypted user id as a token. A progress bar follows loading, and a load error shows an
 * error panel whose button retries once the network is back. Intercepted links either close the
 * activity or open the dialer for tel: numbers. Page file inputs open a camera-or-gallery chooser,
 * and the chosen image URI goes back to WebView through the stored callback in onActivityResult.
 */
package com.valneto.lanbufflite.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.net.utils.AppUtil;
import com.valneto.lanbufflite.utils.AESUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class WebMainActivity extends BaseActivity {

    @BindView(R.id.progress_web_main)
    ProgressBar mProgressBluePlatform;
    @BindView(R.id.webview_web_main)
    WebView webBluePlatformMain;
    @BindView(R.id.tv_web_main_error_back)
    TextView tvWebMainErrorBack;
    @BindView(R.id.constraint_web_main_net_error)
    ConstraintLayout constraintError;
    private String mUrl;

    private ValueCallback<Uri> mUploadMessage;
    /**
     * This is set by onShowFileChooser, answered once in chooseAbove, and then cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * onActivityResult handles only this request code.
     */
    private final static int IMAGE_CHOOSER_REQUEST_CODE = 49374;
    /**
     * This is the file the camera is asked to write. It is also the fallback result and the target
     * of the media scan.
     */
    private Uri imageUri;

    @OnClick(R.id.tv_web_main_error_back)
    void clickBack() {
        // Retry runs only with a working network; it hides the error panel first so that a new
        // error can show it again.
        if (AppUtil.isNetworkAvailable(this)) {
            constraintError.setVisibility(View.GONE);
            reload();
        } else {
            ToastUtils.makeText(this, "网络异常请重试!", Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_main);
        ButterKnife.bind(this);
        // If the extra is missing, mUrl is null. The contains call below then throws inside the
        // try, the exception is caught, and no page loads.
        mUrl = getIntent().getStringExtra("url");
        Log.i("jumpurl1", "jumpurl1" + mUrl);

        webBluePlatformMain.setWebChromeClient(new chromeClient());
        webBluePlatformMain.setWebViewClient(new SimpleWebClient());
        webBluePlatformMain.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, every load goes to the network and never uses cached pages.
        webBluePlatformMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //蓝平台的userId和coachId
        String lPTUserId = SharedPreferencesUtils.getStringData(this, Constant.sp_lanpingtai_user_id, "");
        // Missing preferences default to an empty string, so coachId or the encrypted id may be
        // empty.
        String coachId = SharedPreferencesUtils.getStringData(this, "sp_coach_id", "");
        String key = "YOUR_AES_KEY";

        try {
            String encryption = AESUtil.encrypt(key, lPTUserId);
            // The parameters are joined with "&" when a query already exists, so "page?a=1"
            // becomes "page?a=1&coachId=…&token=…", and with "?" otherwise. If encryption throws,
            // nothing is loaded.
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&coachId=" + coachId + "&token=" + encryption;
            } else {
                mUrl = mUrl + "?coachId=" + coachId + "&token=" + encryption;
            }
            Log.i("jumpurl2","jumpurl2 "+mUrl);
            webBluePlatformMain.loadUrl(mUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        if (AppUtil.isNetworkAvailable(this)) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    private void reload() {
        webBluePlatformMain.loadUrl(mUrl);
    }


    public class SimpleWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.i("webPlatform should", request.getUrl().toString());
            String join = request.getUrl().toString();
            // No return follows finish(), so the URL still goes on to the tel: check and the
            // default handling.
            if (request.getUrl().toString().contains("finish_activity")) {
                WebMainActivity.this.finish();
            }
            if (request.getUrl().toString().contains("tel:")) {
                // The number is whatever follows the last "/" or ":". For "tel:12345",
                // lastIndexOf("/") is -1 and lastIndexOf(":") is 3, so substring(4) gives "12345".
                join = join.substring(Math.max(join.lastIndexOf("/"), join.lastIndexOf(":")) + 1);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + join));
                startActivity(intent);
                // Returning true stops WebView from loading the tel: URL itself.
                return true;

            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.i("webPlatform onLo", url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.i("webPlatform rece err", request.getUrl().toString());
            // Any error WebView reports through this callback shows the error panel over the page.
            constraintError.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("webPlatform pagefini", url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("webPlatform pageStart", url);
            // Recording each page that starts means reload() retries the last page reached, not
            // only the first URL.
            mUrl = url;
        }

    }

    public class chromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden when loading completes and otherwise tracks the percentage.
            if (newProgress == 100) {
                mProgressBluePlatform.setVisibility(View.GONE);
            } else {
                mProgressBluePlatform.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.e("ChooserLog", "运行方法 onShowFileChooser");
            mUploadCallbackAboveL = filePathCallback;
            takePhoto();
            // Returning true tells WebView that the app will answer filePathCallback itself.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == IMAGE_CHOOSER_REQUEST_CODE) {
            // The older single-URI callback is checked first, and a toast is shown if no callback
            // is waiting.
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode, intent);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, intent);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 拍照或从相册选择图片
    private void takePhoto() {
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // The file name carries the current date and time so that each capture gets a new file in
        // the public Pictures folder.
        String filename = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(path + filename));

        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        final Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");
        // The chooser's main choice is a gallery pick, and the camera capture is added as an extra
        // option.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        startActivityForResult(chooserIntent, IMAGE_CHOOSER_REQUEST_CODE);
    }

    private void chooseBelow(int resultCode, Intent intent) {
        Log.e("ChooserLog", "返回调用方法--chooseBelow");
        // On success, a null intent means the camera wrote to imageUri. A cancel passes null so
        // WebView is still answered.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (null != intent) {
                Uri result = intent.getData();
                if (null != result) {
                    Log.e("ChooserLog", "系统返回URI：" + result.toString());
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                Log.e("ChooserLog", "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        // Clearing the callback means a later result is not delivered to an answered request.
        mUploadCallbackBelow = null;
    }

    private void chooseAbove(int resultCode, Intent intent) {
        Log.e("ChooserLog", "返回调用方法--chooseAbove");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (null != intent) {
                Uri result = intent.getData();
                if (null != result) {
                    Uri[] results = new Uri[]{result};
                    for (Uri uri : results) {
                        Log.e("ChooserLog", "系统返回URI：" + uri.toString());
                    }

                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    // Unlike chooseBelow, an intent with no data falls back to the camera file
                    // here instead of null.
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                Log.e("ChooserLog", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        // The media scanner is asked to index imageUri so that a captured photo appears in the
        // gallery. This also happens when a gallery image was picked.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }
}
