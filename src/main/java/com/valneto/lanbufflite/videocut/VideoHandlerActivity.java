/*
 * Lets the user mix a background music track into a recorded Moment video, set the volumes of the
 * original sound and the inserted track, preview the result and then save or discard it. onCreate
 * reads the Moment from the intent, starts playback and requests the music list over HTTP. Each
 * list entry is marked as downloaded or not by looking for <musicId>.mp3 in the music folder.
 * Tapping an entry either downloads it or mixes it, and releasing a volume seek bar mixes the
 * current track again. Each mix result replaces mHandleMoment; the complete button writes it to
 * MomentTableDao, while back deletes it.
 */
package com.valneto.lanbufflite.videocut;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.DownloadUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.MomentTableDao;
import com.valneto.lanbufflite.videocut.adapter.MusicAdapter;
import com.valneto.lanbufflite.videocut.bean.MusicBean;
import com.valneto.lanbufflite.videocut.http.GetMusicsApi;
import com.valneto.lanbufflite.videocut.inter.VideoHandlerListener;
import com.valneto.lanbufflite.videocut.manager.VideoHandlerManager;
import com.valneto.lanbufflite.videocut.ui.MyJZVideoStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Receives its own seek bar changes, clicks and music list item taps; initEvent and initView
 * register this activity as the listener for each of them.
 */
public class VideoHandlerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MusicAdapter.OnItemClickListener {

    @BindView(R.id.tv_video_handle_complete)
    TextView mTvComplete;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_origin_voice_present)
    TextView mTvOriginVoicePresent;
    @BindView(R.id.sb_origin_voice)
    SeekBar mSbOriginVoice;
    @BindView(R.id.tv_insert_voice_present)
    TextView mTvInsertVoicePresent;
    @BindView(R.id.sb_insert_voice)
    SeekBar mSbInsertVoice;
    @BindView(R.id.tv_insert_music_name)
    TextView mTvInsertMusicName;
    @BindView(R.id.rv_musics)
    RecyclerView mRvMusics;
    @BindView(R.id.video_add_music_player)
    MyJZVideoStandard mPlayer;

    //当前的原声音量值
    private int mOriginVoice = 50;
    //当前的插入声音量值
    private int mInsertVoice = 50;

    private MusicAdapter mMusicAdapter;
    private ProgressDialog downloadMusicProgressDialog;
    /**
     * Track chosen for mixing. It stays null until the user picks one or the fetched list contains
     * the moment's existing music; onStopTrackingTouch mixes again only when it is non-null.
     */
    private MusicBean mInsertMusic = null;

    public static final String INTENT_KEY_HANDLE_MOMENT = "INTENT_KEY_HANDLE_MOMENT";
    /**
     * Moment passed in through the intent. Its path is the source of every mix, so mixing again
     * always starts from the unmixed video instead of stacking onto an earlier result.
     */
    private Moment mMoment;
    //由于在更换音乐的过程中，会有多次操作，所以需要一个视频变量来记录操作过程中的视频
    private Moment mHandleMoment;//当不为空时，就要在退出页面时删除它
    /**
     * True when the incoming moment already had music. On completion this selects between updating
     * mMoment in place and saving mHandleMoment as a record of its own.
     */
    private boolean isResetMusic = false;
    private MomentTableDao mMomentTableDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_handler);
        ButterKnife.bind(this);

        mMomentTableDao = new MomentTableDao(this);

        mMoment = (Moment) getIntent().getSerializableExtra(INTENT_KEY_HANDLE_MOMENT);
        // When the moment already has music, mHandleMoment starts as the same object. The path
        // comparisons in onClick, onBackPressed and the mix callbacks then see equal paths, so
        // they never delete the original video file.
        isResetMusic = mMoment.isAddMusic();
        if (isResetMusic) {
            mHandleMoment = mMoment;
        }
        // initView must run before doGetMusics, because the list callback fills mMusicAdapter.
        // initPlayer must run before videoPlay so the thumbnail and the aspect ratio are set
        // before playback starts.
        initView();
        initEvent();
        doGetMusics();

        initPlayer();
        this.videoPlay(mMoment.getPath());
    }

    private void initPlayer() {
        mPlayer.backButton.setVisibility(View.GONE);
        mPlayer.batteryLevel.setVisibility(View.GONE);
        mPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(mMoment.getVideoPicPath()).into(mPlayer.thumbImageView);
        // Sets a 16:9 aspect ratio on the custom player.
        mPlayer.widthRatio = 16;
        mPlayer.heightRatio = 9;
    }

    private void videoPlay(String path) {
        // Points the same player at a new path and starts it. It is used for the original video
        // and again after each successful mix, so the preview always shows the newest result.
        mPlayer.setUp(path, 0, "");
        mPlayer.startVideo();
    }

    private void initView() {
        mMusicAdapter = new MusicAdapter(this);
        mMusicAdapter.setClickListener(this);
        mRvMusics.setAdapter(mMusicAdapter);
        mRvMusics.setLayoutManager(new LinearLayoutManager(this));
        mRvMusics.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }


    private void doGetMusics() {
        GetMusicsApi getMusicApi = new GetMusicsApi(mGetMusicListener, this);
        HttpManager.getInstance().doHttpDeal(getMusicApi);
    }

    /**
     * Parses the response as a JSON list of MusicBean. If the moment already has music, the entry
     * with the matching id is preselected. The ids are compared as strings, because Moment keeps
     * the id as a string: a bean id of 7 becomes "7".
     */
    HttpOnNextListener mGetMusicListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            ArrayList<MusicBean> musics = (ArrayList<MusicBean>) GsonUtil.GsonToList(s, MusicBean.class);
            if (mMoment.isAddMusic()) {//默认选中的音乐
                for (int i = 0; i < musics.size(); i++) {
                    if (mMoment.getMusicId().equals("" + musics.get(i).getMusicId())) {
                        mInsertMusic = musics.get(i);
                        mTvInsertMusicName.setText(musics.get(i).getMusicName());
                        break;
                    }
                }
            }
            refreshMusicList(musics);
        }
    };

    //刷新音乐列表查看是否已有下载音乐
    private void refreshMusicList(ArrayList<MusicBean> musics) {
        // With no list there is nothing to mark, so the adapter keeps its current data.
        if (musics == null)
            return;
        File file = new File(AppConfig.APPLICATION_MUSIC_FILE_PATH);
        if (!file.exists())
            file.mkdir();
        List<String> fileList = Arrays.asList(file.list());
        for (MusicBean music : musics) {
            // Files are named after the music id, for example id 12 gives "12.mp3", which is the
            // same name downMusic writes and addMusic reads. Status 1 means not downloaded and 2
            // means downloaded; onItemCLick also handles 3, which means already inserted.
            if (fileList.contains(music.getMusicId() + ".mp3")) {
                music.setStatus(2);//已下载
            } else {
                music.setStatus(1);//未下载
            }
        }
        mMusicAdapter.setDatas(musics);
        mMusicAdapter.notifyDataSetChanged();

    }

    private void initEvent() {
        mSbInsertVoice.setOnSeekBarChangeListener(this);
        mSbOriginVoice.setOnSeekBarChangeListener(this);
        mIvBack.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The progress value is stored as the volume for the next mix and shown as a percentage.
        // No mix starts while the bar is still moving.
        if (seekBar.getId() == R.id.sb_origin_voice) {
            mOriginVoice = i;
            mTvOriginVoicePresent.setText(i + "%");
        } else if (seekBar.getId() == R.id.sb_insert_voice) {
            mInsertVoice = i;
            mTvInsertVoicePresent.setText(i + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Mixing only when the finger is lifted means one drag starts a single mix, using both of the
     * volumes as they stand at that moment.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //合并音频
        if (mInsertMusic != null) {
            addMusic(mInsertMusic);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_video_handle_complete:
                // If nothing was mixed, mHandleMoment is null and the screen simply closes. If the
                // moment already had music and a new mix exists (the paths differ), the old video
                // file is deleted and the stored moment takes the new path and music id. Otherwise
                // the new moment built from the mix is saved.
                if (mHandleMoment != null) {
                    if (isResetMusic) {
                        if (!mHandleMoment.getPath().equals(mMoment.getPath())) {
                            File fileOrigin = new File(mMoment.getPath());
                            fileOrigin.delete();
                            mMoment.setPath(mHandleMoment.getPath());
                            mMoment.setMusicId(mHandleMoment.getMusicId());
                            mMomentTableDao.creatOrupdate(mMoment);
                        }
                    } else {
                        mMomentTableDao.creatOrupdate(mHandleMoment);
                    }
                }
                finish();
                break;
            // Leaves without writing anything to the database, discarding an unsaved mix file.
            case R.id.iv_back:
                // The file is deleted only when the paths differ, so a preselected moment's own
                // video survives.
                if (mHandleMoment != null) {
                    if (!mMoment.getPath().equals(mHandleMoment.getPath())) {
                        File fileOrigin = new File(mHandleMoment.getPath());
                        fileOrigin.delete();
                    }
                }
                finish();
                break;
        }
    }

    @Override
    public void onItemCLick(int position, MusicBean music) {
        // Status 2 mixes the track, 3 only shows a toast and 1 starts a download. A downloaded
        // track needs a second tap before it is mixed.
        if (music.getStatus() == 2) {//已下载
            addMusic(music);
        } else if (music.getStatus() == 3) {//已插入
            ToastUtils.makeText(this, "已插入该音乐", Toast.LENGTH_LONG).show();
        } else if (music.getStatus() == 1) {//未下载
            downMusic(music);
        }
    }

    //为视频添加背景音频
    private void addMusic(final MusicBean musicBean) {
        // The choice is recorded before mixing, so a later volume change mixes this track again
        // even if this mix does not finish.
        mInsertMusic = musicBean;
        mTvInsertMusicName.setText(musicBean.getMusicName());

        // The dialog is created once and shared with downMusic. It cannot be cancelled, so every
        // outcome has to dismiss it.
        if (downloadMusicProgressDialog == null) {
            downloadMusicProgressDialog = new ProgressDialog(this);
            downloadMusicProgressDialog.setCancelable(false);
        }
        downloadMusicProgressDialog.setMessage("正在合成-" + musicBean.getMusicName());
        downloadMusicProgressDialog.show();

        String strBgmFilePath = AppConfig.APPLICATION_MUSIC_FILE_PATH + musicBean.getMusicId() + ".mp3";
        // Views are only changed inside runOnUiThread blocks; the cutVideo, mergeVideo and
        // addMusicError callbacks do nothing here.
        VideoHandlerManager.insertMusic(this,//当前对象
                mMoment.getPath(), //原视频路径
                strBgmFilePath, //插入的音乐文件
                mOriginVoice, //原生声音音量
                mInsertVoice, new VideoHandlerListener() {
                    @Override
                    public void cutVideoSuccess(String path) {

                    }

                    @Override
                    public void cutVideoFail() {

                    }

                    @Override
                    public void mergeVideoSuccess(String path) {

                    }

                    @Override
                    public void mergeeVideoFail(String path) {

                    }

                    @Override
                    public void addMusicSuccess(final String path) {
                        VideoHandlerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The previous mix result is dropped: its file is deleted unless
                                // it is the original video. A new Moment then takes the sport,
                                // type, length and picture paths from mMoment, a fresh UUID id and
                                // mMoment's index as its original index.
                                if (mHandleMoment == null) {
                                    mHandleMoment = new Moment();
                                } else {
                                    if (!mMoment.getPath().equals(mHandleMoment.getPath())) {
                                        File fileOrigin = new File(mHandleMoment.getPath());
                                        fileOrigin.delete();
                                    }
                                    mHandleMoment = new Moment();
                                }
                                mHandleMoment.setPath(path);
                                mHandleMoment.setAddMusic(true);
                                mHandleMoment.setOriginalIndex(mMoment.getIndex());
                                mHandleMoment.setMusicId("" + musicBean.getMusicId());

                                mHandleMoment.setSportId(mMoment.getSportId());
                                mHandleMoment.setMonmentId(UUID.randomUUID().toString());
                                mHandleMoment.setType(mMoment.getType());
                                mHandleMoment.setVideoLength(mMoment.getVideoLength());
                                mHandleMoment.setVideoPicPath(mMoment.getVideoPicPath());
                                mHandleMoment.setVideoGifPath(mMoment.getVideoGifPath());
                                downloadMusicProgressDialog.dismiss();
                                videoPlay(path);
                                // Tells the adapter which music id was inserted.
                                mMusicAdapter.inserSucess(musicBean.getMusicId());
                            }
                        });
                    }

                    @Override
                    public void addMusicfail(final String path) {
                        // Even on a reported failure, the output file is checked. If it is missing
                        // or empty, only a toast is shown; if it exists with data, it is handled
                        // exactly like a success.
                        final File file = new File(path);
                        if (!file.exists() || file.length() <= 0) {
                            VideoHandlerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadMusicProgressDialog.dismiss();
                                    ToastUtils.makeText(VideoHandlerActivity.this, "混入音乐失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            VideoHandlerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mHandleMoment == null) {
                                        mHandleMoment = new Moment();
                                    } else {
                                        if (!mMoment.getPath().equals(mHandleMoment.getPath())) {
                                            File fileOrigin = new File(mHandleMoment.getPath());
                                            fileOrigin.delete();
                                        }
                                        mHandleMoment = new Moment();
                                    }
                                    mHandleMoment.setPath(path);
                                    mHandleMoment.setAddMusic(true);
                                    mHandleMoment.setOriginalIndex(mMoment.getIndex());
                                    mHandleMoment.setMusicId("" + musicBean.getMusicId());

                                    mHandleMoment.setSportId(mMoment.getSportId());
                                    mHandleMoment.setMonmentId(UUID.randomUUID().toString());
                                    mHandleMoment.setType(mMoment.getType());
                                    mHandleMoment.setVideoLength(mMoment.getVideoLength());
                                    mHandleMoment.setVideoPicPath(mMoment.getVideoPicPath());
                                    mHandleMoment.setVideoGifPath(mMoment.getVideoGifPath());
                                    downloadMusicProgressDialog.dismiss();
                                    videoPlay(path);
                                    mMusicAdapter.inserSucess(musicBean.getMusicId());
                                }
                            });
                        }
                    }

                    @Override
                    public void addMusicError(Exception e) {

                    }
                });
    }

    //从服务器下载音频资源包
    public void downMusic(final MusicBean musicBean) {
        // Reuses the shared non-cancellable dialog.
        if (downloadMusicProgressDialog == null) {
            downloadMusicProgressDialog = new ProgressDialog(this);
            downloadMusicProgressDialog.setCancelable(false);
        }
        downloadMusicProgressDialog.setMessage("正在下载音频文件，请稍后...");
        downloadMusicProgressDialog.show();
        // Saves into the music folder as <musicId>.mp3, the name refreshMusicList and addMusic
        // expect.
        DownloadUtil.get().download(musicBean.getMusicUrl(), AppConfig.APPLICATION_MUSIC_FILE_PATH, musicBean.getMusicId() + ".mp3", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                VideoHandlerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Changing the status to 2 makes the next tap on this entry mix it; the
                        // download alone does not start a mix.
                        musicBean.setStatus(2);
                        mMusicAdapter.notifyDataSetChanged();
                        downloadMusicProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                //对话框不可取消，下载失败时也要关闭
                VideoHandlerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadMusicProgressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        mPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback only if the shared media manager is playing, and updates the player's
        // state to match; any exception is printed and ignored.
        try {
            if (JZMediaManager.isPlaying()) {
                JZMediaManager.pause();
                mPlayer.onStatePause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the screen stays open and no files are
        // touched.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Same cleanup as the back icon: an unsaved mix file is deleted unless it is the original
        // video.
        if (mHandleMoment != null) {
            if (!mMoment.getPath().equals(mHandleMoment.getPath())) {
                File fileOrigin = new File(mHandleMoment.getPath());
                fileOrigin.delete();
            }
        }
        finish();
    }
}
