/*
 * Shows the service policy page in a WebView on its own screen, reached from the link on the trial
 * sign-up screen. JavaScript is on and caching is off, so each visit fetches the page again. The
 * two client classes add only logging and keep the WebView's default behavior.
 */
package com.valneto.lanbufflite.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;

public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // The cast assumes R.id.web_protocol is a WebView in activity_protocol.
        WebView web = (WebView) findViewById(R.id.web_protocol);
        web.setWebChromeClient(new chromeClient());
        web.setWebViewClient(new SimpleWebClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.loadUrl("https://www.appvendor.example/policy.html");
    }

    /**
     * Forwards progress updates unchanged and adds no behavior of its own.
     */
    public  class chromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

    /**
     * Logs each loading stage under its own tag, while every callback still calls the parent
     * implementation.
     */
    public class SimpleWebClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.i("webPlatform should",request.getUrl().toString());
            // Returning the parent's result keeps the default, under which links load inside this
            // WebView instead of another app.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.i("webPlatform onLo",url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.i("webPlatform rece err",request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("webPlatform pagefini",url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("webPlatform pageStart",url);
        }
    }

}
