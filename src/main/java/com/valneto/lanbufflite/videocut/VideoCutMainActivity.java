/*
 * Hosts the video-cut screen. onCreate sets the layout, binds the title, the fragment container
 * and the back icon with ButterKnife, puts a new VideoCutMainFragment into the container, and sets
 * the title text. The back icon's click, wired by the generated binding, only finishes the
 * activity.
 */
package com.valneto.lanbufflite.videocut;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;

public class VideoCutMainActivity extends BaseActivity {

    @BindView(R.id.constraint_activity_video_cut_main_fragment)
    ConstraintLayout constraintLayout;

    @BindView(R.id.tv_activity_video_cut_main_title)
    TextView tvActivityVideoCutTitle;

    @OnClick(R.id.iv_activity_video_cut_main_head_left)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cut_main);
        ButterKnife.bind(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking a second one
        // on top.
        transaction.replace(R.id.constraint_activity_video_cut_main_fragment, VideoCutMainFragment.newInstance());
        transaction.commit();

        tvActivityVideoCutTitle.setText("视频剪辑");
    }

}
