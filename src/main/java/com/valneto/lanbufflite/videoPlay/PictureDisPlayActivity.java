/*
 * Shows a swipeable set of pictures. The launching intent supplies a list of picture paths and a
 * start index, onCreate reads both after view binding, and initPhoto passes them to a fragment
 * adapter on the ViewPager and opens the start page.
 */
package com.valneto.lanbufflite.videoPlay;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videocut.adapter.PictureViewFragmentAdapter;

import java.util.ArrayList;

public class PictureDisPlayActivity extends AppCompatActivity {
    public static final String INTENT_KEY_PICTURE_PATH = "INTENT_KEY_PICTURE_PATH";
    public static final String INTENT_KEY_CURRENT_INDEX = "INTENT_KEY_CURRENT_INDEX";
    private ArrayList<String> mPicPaths;
    private int mCurrentIndex = -1;
    private PictureViewFragmentAdapter mAdapter;

    @BindView(R.id.vp_pictures)
    ViewPager mVpPictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_dis_play);
        ButterKnife.bind(this);

        // getExtras() returns null when the intent has no extras, which throws here; a missing
        // path list arrives as null.
        mPicPaths = getIntent().getExtras().getStringArrayList(INTENT_KEY_PICTURE_PATH);
        // Falls back to 0 when no index is sent, so the -1 initial value never reaches initPhoto.
        mCurrentIndex = getIntent().getExtras().getInt(INTENT_KEY_CURRENT_INDEX, 0);

        initPhoto();
    }

    private void initPhoto() {
        mAdapter = new PictureViewFragmentAdapter(getSupportFragmentManager(), mPicPaths, mCurrentIndex);
        mVpPictures.setAdapter(mAdapter);
        mVpPictures.setCurrentItem(mCurrentIndex);
    }
}
