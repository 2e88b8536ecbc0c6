/*
 * Shows a landscape, full-screen screen with a toolbar whose navigation button closes the
 * activity. onCreate fixes the orientation, inflates and binds the layout, and reads the video URL
 * and class name extras. It then titles the toolbar with the class name and wires the back click.
 * onWindowFocusChanged re-applies immersive mode whenever the window regains focus.
 */
package com.valneto.lanbufflite.videoPlay;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.R;

public class VideoPlayActivity extends AppCompatActivity {
    private static final String TAG = "VideoPlayActivity";
    public static final String INTENT_KEY_VIDEO_URL = "INTENT_KEY_VIDEO_URL";
    public static final String INTENT_KEY_CLASS_NAME = "INTENT_KEY_CLASS_NAME";
    private String mVideoUrl;
    private String mClassName;

    private boolean playWhenReady;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    @BindView(R.id.tb_back)
    Toolbar mTbBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);

        // getExtras() is null if the intent carries no extras, which throws here; absent keys only
        // give null strings.
        mVideoUrl = getIntent().getExtras().getString(INTENT_KEY_VIDEO_URL);
        mClassName = getIntent().getExtras().getString(INTENT_KEY_CLASS_NAME);

        initializePlayer();
        bindEvent();
    }

    private void initializePlayer() {
        // Must run after ButterKnife.bind in onCreate, since mTbBack is null until then.
        mTbBack.setTitle(mClassName);
    }

    private void bindEvent() {
        mTbBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode needs API 19. Checking hasFocus re-hides the status and navigation
        // bars each time focus returns, for example after a dialog closes, because the system can
        // show them again meanwhile.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
