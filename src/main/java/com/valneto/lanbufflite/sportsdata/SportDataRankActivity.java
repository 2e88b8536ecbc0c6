/*
 * Shows a ranking of SportResult entries received in the launching Intent, with four tabs that
 * switch the ranked measure, and can turn the whole list into a shareable PNG. Each tab click
 * calls rankSport to restyle the tabs and rewrite the header, then passes the same constant to
 * RankAdapter. The sync button draws the RecyclerView at full content height with getViewBitmap,
 * writes it to a file and opens ShareImageFragment on that path. MediaContentObserver,
 * handleMediaContentChange, handleMediaRowData and checkScreenShot form a chain that, on a media
 * change, reads the newest image row and opens the same share dialog when its path looks like a
 * screenshot.
 */
package com.valneto.lanbufflite.sportsdata;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.sportsdata.adapter.RankAdapter;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 *
 * 运动数据排行榜activity
 */

public class SportDataRankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rank types 0 to 3, shared by rankSport and RankAdapter.setRankType; rankSport handles
     * exactly these four values.
     */
    public final static int RANK_TYPE_DIRIBBLE = 0;
    public final static int RANK_TYPE_SHOOT = 1;
    public final static int RANK_TYPE_DISTANCE = 2;
    public final static int RANK_TYPE_KAL = 3;
    /**
     * List read from INTENT_KEY_SPORT_DATAS; it is null when the extra is absent and is handed to
     * the adapter as is.
     */
    private ArrayList<SportResult> mSportDatas;
    private RankAdapter mRankAdapter;
    private static final String TAG = "SportDataRankActivity";
    /**
     * Senders put an ArrayList of SportResult under this key as a Serializable extra.
     */
    public static final String INTENT_KEY_SPORT_DATAS = "INTENT_KEY_SPORT_DATAS";
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Lowercase markers matched as substrings; checkScreenShot lowercases the path first, so any
     * new entry must also be lowercase.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };
    @BindView(R.id.iv_student_management_head_left)
    ImageView mIvStudentManagementHeadLeft;

    @BindView(R.id.tv_rank)
    TextView mTvRank;

    /**
     * Root layout, laid out again by syncRank after the list has been measured at full size for
     * capture.
     */
    @BindView(R.id.cl_root)
    ConstraintLayout rootView;

    @BindView(R.id.tv_dribble)
    TextView mTvDribble;
    @BindView(R.id.tv_shoot) TextView mTvShoot;
    @BindView(R.id.tv_distance) TextView mTvDistance;
    @BindView(R.id.tv_cril) TextView mTvCril;
    @BindView(R.id.tv_rank_type) TextView mTvRankType;
    @BindView(R.id.rv_students) RecyclerView mRvStudents;
    @BindView(R.id.tv_sync)
    TextView mTvSync;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_data_rank);
        // Binding must follow setContentView, because the binding searches the window's decor
        // view, and must precede initEvent and initData, which use the bound views.
        ButterKnife.bind(this);
        // Unchecked cast: the sender has to put an ArrayList<SportResult> under this key.
        mSportDatas = (ArrayList<SportResult>) getIntent().getSerializableExtra(INTENT_KEY_SPORT_DATAS);
        mRankAdapter = new RankAdapter(this);
        initEvent();
        initData();
    }

    private void initData() {
        mRvStudents.setLayoutManager(new LinearLayoutManager(this));
        mRvStudents.setAdapter(mRankAdapter);
        mRankAdapter.setDatas(mSportDatas);
        // The screen opens on the dribble ranking.
        rankSport(RANK_TYPE_DIRIBBLE);
        mRankAdapter.setRankType(RANK_TYPE_DIRIBBLE);
    }

    private void initEvent() {
        mIvStudentManagementHeadLeft.setOnClickListener(this);
        mTvDribble.setOnClickListener(this);
        mTvShoot.setOnClickListener(this);
        mTvDistance.setOnClickListener(this);
        mTvCril.setOnClickListener(this);
        mTvSync.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes the screen.
            case R.id.iv_student_management_head_left:
                finish();
                break;
            // Each tab gives rankSport and the adapter the same RANK_TYPE constant, so the header
            // and the adapter agree.
            case R.id.tv_cril:
                rankSport(RANK_TYPE_KAL);
                mRankAdapter.setRankType(RANK_TYPE_KAL);
                break;
            case R.id.tv_distance:
                rankSport(RANK_TYPE_DISTANCE);
                mRankAdapter.setRankType(RANK_TYPE_DISTANCE);
                break;
            case R.id.tv_dribble:
                rankSport(RANK_TYPE_DIRIBBLE);
                mRankAdapter.setRankType(RANK_TYPE_DIRIBBLE);
                break;
            case R.id.tv_sync:
                syncRank();
                break;
            case R.id.tv_shoot:
                rankSport(RANK_TYPE_SHOOT);
                mRankAdapter.setRankType(RANK_TYPE_SHOOT);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the whole ranking list, every row, into a PNG under the app's picture folder and opens
     * the share dialog with it, as a screenshot of the ranking would. Drawing lays the list out at
     * its full size, so the screen is laid out again afterwards.
     */
    @SuppressLint("WrongConstant")
    private void syncRank() {
        // Timestamped name, e.g. rank_42.png at 42 ms; mkdirs creates any missing parent folders.
        File file = new File(AppConfig.APPLICATION_PIC_FILE_PATH, "rank_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream; on IOException the method logs and returns without
        // opening a dialog, while finally still lays out the root again.
        try (FileOutputStream out = new FileOutputStream(file)) {
            getViewBitmap(mRvStudents).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            rootView.requestLayout();
        }
        // Only the path is passed; the dialog decodes the file again itself.
        ShareImageFragment shareImageFragment = ShareImageFragment.newInstance(file.getPath());
        shareImageFragment.show(getSupportFragmentManager(), "StudentQRCodeFragment");
    }

    /**
     * 跟换排行榜中的排名类型
     * @param rankType  排名类型
     */
    private void rankSport(int rankType) {
        // clearColor resets all four tabs first, so only the selected tab ends up highlighted. A
        // type outside the four leaves every tab cleared and the header texts unchanged.
        clearColor();
        switch (rankType) {
            case RANK_TYPE_DIRIBBLE:
                // The selected tab gets orange text on the white background, and the headers are
                // built from the tab's own text plus a unit: a tab reading X gives X(次) and X排行榜;
                // shoot also uses 次, distance 米 and calories kcal.
                mTvDribble.setTextColor(Color.parseColor("#FE5D06"));
                mTvDribble.setBackground(getResources().getDrawable(R.drawable.background_rank_text_white));
                mTvRankType.setText(mTvDribble.getText() + "(次)");
                mTvRank.setText(String.format("%s排行榜", mTvDribble.getText()));
                break;
            case RANK_TYPE_SHOOT:
                mTvShoot.setTextColor(Color.parseColor("#FE5D06"));
                mTvShoot.setBackground(getResources().getDrawable(R.drawable.background_rank_text_white));
                mTvRankType.setText(mTvShoot.getText() + "(次)");
                mTvRank.setText(String.format("%s排行榜", mTvShoot.getText()));
                break;
            case RANK_TYPE_DISTANCE:
                mTvDistance.setTextColor(Color.parseColor("#FE5D06"));
                mTvDistance.setBackground(getResources().getDrawable(R.drawable.background_rank_text_white));
                mTvRankType.setText(mTvDistance.getText() + "(米)");
                mTvRank.setText(String.format("%s排行榜", mTvDistance.getText()));
                break;
            case RANK_TYPE_KAL:
                mTvCril.setTextColor(Color.parseColor("#FE5D06"));
                mTvCril.setBackground(getResources().getDrawable(R.drawable.background_rank_text_white));
                mTvRankType.setText(mTvCril.getText() + "(kcal)");
                mTvRank.setText(String.format("%s排行榜", mTvCril.getText()));
                break;
        }
    }

    /**
     * 初始化排名选项颜色
     */
    private void clearColor() {
        // Grey text and the plain rank background for all four tabs, which undoes any earlier
        // selection.
        mTvCril.setTextColor(Color.parseColor("#9B9B9B"));
        mTvDistance.setTextColor(Color.parseColor("#9B9B9B"));
        mTvDribble.setTextColor(Color.parseColor("#9B9B9B"));
        mTvShoot.setTextColor(Color.parseColor("#9B9B9B"));

        mTvDistance.setBackground(getResources().getDrawable(R.drawable.background_rank_text));
        mTvCril.setBackground(getResources().getDrawable(R.drawable.background_rank_text));
        mTvDribble.setBackground(getResources().getDrawable(R.drawable.background_rank_text));
        mTvShoot.setBackground(getResources().getDrawable(R.drawable.background_rank_text));
    }

    /**
     * Watches one content URI; onChange runs on the Handler passed to the constructor and looks up
     * the newest image row under that URI.
     */
    private class MediaContentObserver extends ContentObserver {

        private Uri mContentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d(TAG, mContentUri.toString());
            handleMediaContentChange(mContentUri);
        }

    }

    /**
     * Columns read from each row; their indexes are looked up by name, so the order here does not
     * matter.
     */
    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
    };

    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // The sort clause carries "limit 1", so the query returns just the row with the
            // highest date_added, e.g. the newest of ten images.
            cursor = this.getContentResolver().query(
                    contentUri,
                    MEDIA_PROJECTIONS,
                    null,
                    null,
                    "date_added desc limit 1");
            // A null cursor or an empty result ends the check without a dialog.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            final String data = cursor.getString(dataIndex);
            final long dateTaken = cursor.getLong(dateTakenIndex);
            handleMediaRowData(data, dateTaken);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleMediaRowData(String data, long dateTaken) {
        // A matching path opens the share dialog on that image file; otherwise only a log line is
        // written.
        if (checkScreenShot(data, dateTaken)) {
            Log.d(TAG, data + " " + dateTaken);
            ShareImageFragment qrCodeFragment = ShareImageFragment.newInstance(data);
            qrCodeFragment.show(getSupportFragmentManager(), "StudentQRCodeFragment");
        } else {
            Log.d(TAG, "Not screenshot event");
        }
    }

    private boolean checkScreenShot(String data, long dateTaken) {
        // Example: "/DCIM/Screenshots/Screenshot_1.png" lowercased contains "screenshot" and
        // returns true, while "/DCIM/Camera/IMG_1.jpg" matches no keyword and returns false.
        data = data.toLowerCase();
        for (String keyWork : KEYWORDS) {
            if (data.contains(keyWork)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view is measured with UNSPECIFIED specs, so it takes its full content size rather than
     * its on-screen size. It is then laid out at that size from the origin, and a bitmap is built
     * from its drawing cache, or drawn directly onto a canvas when the cache cannot hold it.
     */
    private Bitmap getViewBitmap(View v) {
        // Enabled so that getDrawingCache below can return the cache built from this view.
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Laid out at the origin with the measured size, so the bitmap spans every row rather than
        // only the visible part.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        v.buildDrawingCache();
        Bitmap cache = v.getDrawingCache();
        if (cache != null) {
            // createBitmap returns an immutable bitmap holding the cache's pixels.
            return Bitmap.createBitmap(cache);
        }
        // ARGB_8888 takes 4 bytes per pixel, so a list of 1080 by 5000 pixels needs about 21.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));

        return bitmap;
    }
}
