/*
 * Shows the clips recorded for one sport session as a two-column selectable grid, and lets the
 * user open, share, delete, sync or merge the selected clips. newInstance packs the arguments and
 * onCreate reads them. onCreateView builds the DAOs, takes a snapshot of the session's full clip
 * list and wires the grid. onResume then reloads through refreshData, which the delete and merge
 * paths also call. The adapter holds the selection, and the delete, sync and merge actions each
 * read it through getSelectedDatas. Merging goes through VideoHandlerManager, whose callbacks save
 * a new merge-type Moment and post the dialog, toast and navigation back to the UI thread.
 */
package com.valneto.lanbufflite.videocut;

import VideoHandle.EpVideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.clientmanagement.SelectSyncClientActivity;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.share.ShareActivity;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.MomentTableDao;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.valneto.lanbufflite.videoRecord.db.SportMomentDao;
import com.valneto.lanbufflite.videocut.adapter.VideoAdapter;
import com.valneto.lanbufflite.videocut.inter.VideoHandlerListener;
import com.valneto.lanbufflite.videocut.manager.VideoHandlerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Delete and merge clicks arrive through onClick, while the sync button is wired to clickSync by
 * VideoListFragment_ViewBinding.
 */
public class VideoListFragment extends BaseFragment implements View.OnClickListener{
    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    private static final String ARG_SPORT_MOMENT = "ARG_SPORT_MOMENT";
    private static final int GRID_SPAN_COUNT = 2;
    /**
     * Session id from the arguments; every DAO query in this class is keyed on it.
     */
    private String mSportId;
    @BindView(R.id.rv_sport_videos)
    RecyclerView mRvSportVideos;
    @BindView(R.id.tv_select_video_count)
    TextView mTvSelectVideoCount;
    @BindView(R.id.tv_select_video_duration)
    TextView mTvSelectVideoDuration;
    @BindView(R.id.cb_all_check)
    CheckBox mCbAllCheck;
    @BindView(R.id.btn_sync_video)
    Button mBtnSyncVideo;
    @BindView(R.id.btn_merge_video)
    Button mBtnMergeVideo;
    @BindView(R.id.v_select_line)
    View mVSelectLine;
    @BindView(R.id.btn_delete_video)
    Button mBtnDeleteVideo;
    Unbinder unbinder;
    /**
     * Session record from the arguments; deleteVideo removes it once its last clip is gone, and
     * syncVideos passes on its class id.
     */
    private SportMoment mSportMoment;
    private VideoAdapter mVideoAdapter;
    private MomentTableDao mMomentDao;
    /**
     * Clips currently shown, loaded by getMomentsByClass(mSportId, false) and sorted with
     * VideoAdapter.SortVideo.
     */
    private ArrayList<Moment> mMoments;
    /**
     * Snapshot of every clip in the session; refreshData compares its size with a fresh query to
     * detect added or removed clips.
     */
    private ArrayList<Moment> mAllMoments;
    private SportMomentDao mSportMomentDao;
    /**
     * Single progress dialog shared by showDialog and dismissDIalog, created on first use and then
     * reused.
     */
    private ProgressDialog downloadMusicProgressDialog;

    public VideoListFragment() {
        // Required empty public constructor
    }

    /**
     * The id and record go into the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static VideoListFragment newInstance(String sportID, SportMoment sportMoment) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SPORT_ID, sportID);
        args.putSerializable(ARG_SPORT_MOMENT, sportMoment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both mSportId and mSportMoment stay null.
        if (getArguments() != null) {
            mSportId = getArguments().getString(ARG_SPORT_ID);
            mSportMoment = (SportMoment) getArguments().getSerializable(ARG_SPORT_MOMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMomentDao = new MomentTableDao(getActivity());
        mSportMomentDao = new SportMomentDao(getActivity());
        // Taken before the first refreshData so that call has a total to compare the fresh query
        // against.
        mAllMoments = (ArrayList<Moment>) mMomentDao.getAllMoments(mSportId);
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Binding must come before initEvent, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initEvent();

        return view;
    }

    private void initEvent() {
        // Checking or unchecking the box selects or clears every item. setChecked(false) in
        // onClick and refreshData fires this listener only when the box was checked, and then it
        // clears the adapter's selection.
        mCbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mVideoAdapter.changeAllSelected(isChecked);
            }
        });
        // Guarded so the adapter and its listeners are created only once per fragment instance.
        if (mVideoAdapter == null) {
            mVideoAdapter = new VideoAdapter(getActivity());
            mRvSportVideos.setAdapter(mVideoAdapter);
            mRvSportVideos.setLayoutManager(new GridLayoutManager(getActivity(), GRID_SPAN_COUNT));
            mVideoAdapter.setClickListener(new VideoAdapter.OnItemClickListener() {
                @Override
                public void onCLick(int position, Moment moment) {

                    // Opens the tapped clip in VideoHandlerActivity under
                    // "INTENT_KEY_HANDLE_MOMENT", the same key the merge paths use.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_KEY_HANDLE_MOMENT",moment);
                    StartActivityUtils.startActivity(getActivity(), VideoHandlerActivity.class,bundle);
                }

                @Override
                @SuppressLint("StringFormatMatches")
                public void onDataSelectedChanged(ArrayList<Moment> selectedMoments) {
                    // Both footer labels are recomputed from the whole selection on each change.
                    // For two clips with lengths 3000 and 4500, the count shows 2 and selectTime
                    // sums to 7500, which formatTimeFormmss formats for the duration label.
                    mTvSelectVideoCount.setText(String.format(getContext().getResources().getString(R.string.video_list_video_select_count), selectedMoments.size()));
                    long selectTime = 0;
                    for (int i = 0; i < selectedMoments.size(); i++) {
                        selectTime = selectTime + selectedMoments.get(i).getVideoLength();
                    }
                    mTvSelectVideoDuration.setText(String.format(getContext().getResources().getString(R.string.video_list_video_select_duration), DateStrUtil.formatTimeFormmss(selectTime)));
                }
                @Override
                public void onClickShare(int position, Moment moment) {
		    // Only the record, cut and merge types open ShareActivity; other types are ignored.
		    // The moment is passed as a Parcelable under "moment".
		    switch (moment.getType()) {
                        case Moment.MOMENT_TYPE_VIDEO_RECORD:
                        case Moment.MOMENT_TYPE_VIDEO_CUT:
                        case Moment.MOMENT_TYPE_MERGE:
                            Intent intent = new Intent(getActivity(), ShareActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("moment", moment);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
        mBtnMergeVideo.setOnClickListener(this);
        mBtnDeleteVideo.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front.
        refreshData();
    }

    /**
     * Rebinds the adapter only when the data changed, so a plain resume keeps the user's
     * selection.
     */
    private void refreshData() {
        mMoments = (ArrayList<Moment>) mMomentDao.getMomentsByClass(mSportId, false);
        Collections.sort(mMoments, new VideoAdapter.SortVideo());
        ArrayList<Moment> dataOld;
        dataOld= mVideoAdapter.getmData();
        ArrayList<Moment> newAllMoments = (ArrayList<Moment>) mMomentDao.getAllMoments(mSportId);

        // If either list is null, the adapter is always rebound. Otherwise it is rebound only when
        // the session's total clip count changed or the sorted list differs from the adapter's.
        // For example, after a merge the totals become 5 against 4 and the grid is rebound.
        if (dataOld != null && mMoments != null){
            if (newAllMoments.size() != mAllMoments.size() || !mMoments.equals(dataOld)){
                // The snapshot is replaced only when a rebind happens, so the next comparison is
                // made against the new total.
                mAllMoments = newAllMoments;
                // The select-all box is cleared before rebinding so it never shows checked over a
                // fresh list.
                mCbAllCheck.setChecked(false);
                mVideoAdapter.setmDatas(mMoments);
                mVideoAdapter.notifyDataSetChanged();
                mVideoAdapter.refreshChecked();
            }
        }else{
            mVideoAdapter.setmDatas(mMoments);
            mVideoAdapter.notifyDataSetChanged();
            mVideoAdapter.refreshChecked();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // After each action, the select-all box is cleared.
        switch (v.getId()) {
            case R.id.btn_delete_video:
                deleteVideo();
                mCbAllCheck.setChecked(false);
                break;
            case R.id.btn_sync_video:
                syncVideos();
                mCbAllCheck.setChecked(false);
                break;
            case R.id.btn_merge_video:
                mergeVideos();
                mCbAllCheck.setChecked(false);
                break;
        }
    }

    /**
     * Deletes the record of each selected clip. If the session then has no clips, its record is
     * deleted and the screen closes; otherwise the grid is reloaded.
     */
    private void deleteVideo() {
        final ArrayList<Moment> selectedDatas = mVideoAdapter.getSelectedDatas();

        // An empty selection only shows a toast, and nothing is deleted.
        if (selectedDatas.size()==0){
            ToastUtils.longToast("请选择要删除的视频").show();
            return;
        }
        for (int i = 0; i < selectedDatas.size(); i++) {
            mMomentDao.deleteOne(selectedDatas.get(i));
        }

        // The count is read after all deletes. Deleting both of a session's two clips gives 0,
        // which removes the session and finishes the activity.
        if (mMomentDao.getSportMomentCount(mSportId) == 0) {
            mSportMomentDao.deleteOne(mSportMoment);
            getActivity().finish();
        }else{
            refreshData();
        }
    }

    @OnClick(R.id.btn_sync_video)
    void clickSync() {
       syncVideos();
       mCbAllCheck.setChecked(false);
    }

    /**
     * Clears the selection, then sends the selected clips and the session's class id to
     * SelectSyncClientActivity; an empty selection only shows a toast.
     */
    private void syncVideos() {
        final ArrayList<Moment> selectedMoments = mVideoAdapter.getSelectedDatas();
        if (selectedMoments.size()==0){
            ToastUtils.longToast("请选择要分享的视频").show();
            return;
        }
        for (Moment moment: selectedMoments
             ) {
        }

        if ((selectedMoments.size() < 1)) {
            ToastUtils.makeText(getContext(), getResources().getString(R.string.please_choose_need_to_sync_moment), Toast
                    .LENGTH_SHORT).show();
            return;
        }
        /*取消所有选择*/
        mVideoAdapter.changeAllSelected(false);
        // The clips travel as a Parcelable list under "VIDEO" and the class id under
        // "extra_key_class_id".
        Intent intent = new Intent(getContext(), SelectSyncClientActivity.class);
        intent.putExtra("extra_key_class_id", mSportMoment.getSportClassId());
        intent.putParcelableArrayListExtra("VIDEO", selectedMoments);
        startActivity(intent);
    }

    /**
     * Chooses the action by selection size: none shows a toast, one opens that clip in
     * VideoHandlerActivity without merging, and two or more are merged into a new file.
     */
    private void mergeVideos() {
        final ArrayList<Moment> selectedMoments = mVideoAdapter.getSelectedDatas();
        // This runs before the size checks, so any clip with music added refuses the whole action,
        // even when it is the only clip selected.
        for (int i = 0; i < selectedMoments.size(); i++) {
            if (selectedMoments.get(i).isAddMusic()) {
                ToastUtils.longToast("已添加音乐的视频无法继续合成").show();
                return;

            }
        }

        if (selectedMoments.size()==0){
            ToastUtils.longToast("请选择要合成的视频").show();
            return;
        }else if (selectedMoments.size()== 1){
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_KEY_HANDLE_MOMENT", selectedMoments.get(0));
                StartActivityUtils.startActivity(getActivity(), VideoHandlerActivity.class, bundle);
                return;
        }else if ( selectedMoments.size() > 1){
            ArrayList<EpVideo> epVideos = new ArrayList<>();

            for (int i = 0; i < selectedMoments.size(); i++) {
                // The EpVideo list keeps the order in which getSelectedDatas returns the clips.
                epVideos.add(new EpVideo(selectedMoments.get(i).getPath()));
            }

            // The current time in milliseconds names the output, so merges made at different times
            // get distinct files under the merge directory.
            String MergePath = AppConfig.APPLICATION_MERGE_FILE_PATH + System.currentTimeMillis() + ".mp4";

            // The dialog cannot be cancelled; only one of the merge callbacks below dismisses it.
            showDialog("正在合成");
            VideoHandlerManager.mergeVideos(MergePath, getContext(), epVideos, new VideoHandlerListener() {
                /**
                 * 视频合并成功回调
                 *
                 * @param path
                 */
                @Override
                public void mergeVideoSuccess(final String path) {
                    // Builds a merge-type record for the new file. It reuses the first selected
                    // clip's thumbnail, takes the next index from getNextMomentIndex(mSportId,
                    // false, true) and reads its length from the merged file.
                    final Moment moment = new Moment();
                    moment.setSportId(mSportId);
                    final String id = UUID.randomUUID().toString();
                    moment.setMonmentId(id);
                    moment.setPath(path);
                    moment.setMerged(true);
                    moment.setVideoPicPath(selectedMoments.get(0).getVideoPicPath());
                    moment.setType(Moment.MOMENT_TYPE_MERGE);
                    moment.setIndex(mMomentDao.getNextMomentIndex(mSportId, false, true));
                    moment.setVideoLength(getMediaLength(path));
                    mMomentDao.creatOrupdate(moment);
                    // Views are touched only inside runOnUiThread, because the callback may arrive
                    // off the UI thread. The database write has already run on the callback's
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDIalog();
                            ToastUtils.makeText(getContext(), "合成成功", Toast.LENGTH_LONG).show();
                            refreshData();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("INTENT_KEY_HANDLE_MOMENT", moment);
                            StartActivityUtils.startActivity(getActivity(), VideoHandlerActivity.class, bundle);
                        }
                    });

                }

                /**
                 * 视频合并失败回调
                 */
                @Override
                public void mergeeVideoFail(final String path) {
                    File file = new File(path);
                    // A fail report is still treated as success when the output file exists and is
                    // non-empty; the same record is saved and opened as in mergeVideoSuccess.
                    if (file.exists()&&file.length()>0){
                        final Moment moment = new Moment();
                        moment.setSportId(mSportId);
                        final String id = UUID.randomUUID().toString();
                        moment.setMonmentId(id);
                        moment.setPath(path);
                        moment.setMerged(true);
                        moment.setVideoPicPath(selectedMoments.get(0).getVideoPicPath());
                        moment.setType(Moment.MOMENT_TYPE_MERGE);
                        moment.setIndex(mMomentDao.getNextMomentIndex(mSportId, false, true));
                        moment.setVideoLength(getMediaLength(path));
                        mMomentDao.creatOrupdate(moment);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDIalog();
                                ToastUtils.makeText(getContext(), "合成成功", Toast.LENGTH_LONG).show();
                                refreshData();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("INTENT_KEY_HANDLE_MOMENT", moment);
                                StartActivityUtils.startActivity(getActivity(), VideoHandlerActivity.class, bundle);
                            }
                        });
                    }else{
                        // Only a missing or empty output file shows the failure toast, after the
                        // dialog is closed.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDIalog();
                                ToastUtils.makeText(getContext(), "合成失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

                /**
                 * 切割视频失败
                 */
                @Override
                public void cutVideoFail() {

                }

                /**
                 * 切割视频成功
                 *
                 * @param path
                 */
                @Override
                public void cutVideoSuccess(String path) {

                }

                /**
                 * 添加音乐成功
                 *
                 * @param path
                 */
                @Override
                public void addMusicSuccess(String path) {

                }

                /**
                 * 添加音乐失败
                 *
                 * @param msg
                 */
                @Override
                public void addMusicfail(String msg) {

                }

                @Override
                public void addMusicError(Exception e) {

                }
            });
        }
    }

    /**
     * The file's length in milliseconds, or 0 when it can't be opened.
     */
    public static int getMediaLength(String strPath) {
        // Narrows the manager's result to int. Millisecond lengths up to about 24.8 days
        // (2147483647 ms) fit.
        return (int) VideoHandlerManager.getMediaLength(strPath);
    }

    private void showDialog(String msg) {
        // Created once and made non-cancelable; later calls only change the message and show it
        // again.
        if (downloadMusicProgressDialog == null) {
            downloadMusicProgressDialog = new ProgressDialog(getActivity());
            downloadMusicProgressDialog.setCancelable(false);
        }
        downloadMusicProgressDialog.setMessage(msg);
        downloadMusicProgressDialog.show();
    }

    private void dismissDIalog() {
        // The null check lets this run even when no dialog was ever shown.
        if (downloadMusicProgressDialog != null) {
            downloadMusicProgressDialog.dismiss();
        }
    }
}
