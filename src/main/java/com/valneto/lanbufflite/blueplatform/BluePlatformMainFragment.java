/*
 * Shows the platform's web home inside a WebView. onCreateView reads the stored user id and coach
 * id from shared preferences, builds the page address from them and loads it with JavaScript on.
 * The coach id goes into the query as plain text, and the user id only in AES-encrypted form as
 * the token.
 */
package com.valneto.lanbufflite.blueplatform;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.utils.AESUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;

/**
 * The legacy home's "管理" tab: the organisation platform's web pages, signed in with the
 * coach's id and platform token as WebMainActivity does.
 */
public class BluePlatformMainFragment extends BaseFragment {

    public static BluePlatformMainFragment newInstance() {
        return new BluePlatformMainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blue_platform_main, container, false);
        WebView webView = view.findViewById(R.id.web_blue_platform_main);
        // A plain WebViewClient keeps links opening inside this WebView rather than handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String userId = SharedPreferencesUtils.getStringData(mContext, Constant.sp_lanpingtai_user_id, "");
        String coachId = SharedPreferencesUtils.getStringData(mContext, "sp_coach_id", "");
        // If encryption throws, the error is only printed and nothing is loaded, leaving the
        // WebView blank.
        try {
            webView.loadUrl(AppConfig.SERVER_URL_LANPINGTAI_H5 + "?coachId=" + coachId + "&token=" + AESUtil.encrypt("YOUR_AES_KEY", userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
