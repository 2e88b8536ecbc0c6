/*
 * Lists the pictures of one sport session in a two-column grid, where they can be selected,
 * deleted, sent to SelectSyncClientActivity or shared. The session id and SportMoment arrive
 * through the arguments built by newInstance and are read in onCreate. Views are bound in
 * onCreateView, and onResume creates the PictureAdapter once and reloads the moments from
 * MomentTableDao every time. mMoments holds the loaded list, and tapping a picture opens
 * PictureDisPlayActivity with every path from it plus the tapped index.
 */
package com.valneto.lanbufflite.videocut;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.SelectSyncClientActivity;
import com.valneto.lanbufflite.share.ShareActivity;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videoPlay.PictureDisPlayActivity;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.MomentTableDao;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.valneto.lanbufflite.videoRecord.db.SportMomentDao;
import com.valneto.lanbufflite.videocut.adapter.PictureAdapter;

import java.util.ArrayList;

public class PictureListFragment extends Fragment implements View.OnClickListener, PictureAdapter.OnItemClickListener {
    /**
     * Number of columns in the picture grid.
     */
    private static final int GRID_SPAN_COUNT = 2;
    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    private static final String ARG_SPORT_MOMENT = "ARG_SPORT_MOMENT";
    @BindView(R.id.rv_sport_pictures)
    RecyclerView mRvSportPictures;
    @BindView(R.id.cb_all_check)
    CheckBox mCbAllCheck;
    @BindView(R.id.tv_select_video_count)
    TextView mTvSelectVideoCount;
    @BindView(R.id.btn_sync_video)
    Button mBtnSyncVideo;
    @BindView(R.id.btn_delete_video)
    Button mBtnDeleteVideo;
    @BindView(R.id.v_select_line)
    View mVSelectLine;
    @BindView(R.id.cl_function)
    ConstraintLayout mClFunction;
    Unbinder unbinder;

    private String mSportId;
    private SportMomentDao mSportMomentDao;
    private PictureAdapter mPictureAdapter;
    private MomentTableDao mMomentDao;
    private ArrayList<Moment> mMoments;
    private SportMoment mSportMoment;

    public PictureListFragment() {
    }

    public static PictureListFragment newInstance(String sportId, SportMoment sportMoment) {
        PictureListFragment fragment = new PictureListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SPORT_ID, sportId);
        // SportMoment travels as a Serializable, so the fragment receives a deserialized instance,
        // not the caller's object.
        bundle.putSerializable(ARG_SPORT_MOMENT, sportMoment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built without newInstance; the session id
        // and SportMoment then stay null.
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
        View view = inflater.inflate(R.layout.fragment_picture_list, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    private void initEvent() {
        mCbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter is created in onResume; a state restore before then has nothing to
                // select yet.
                if (mPictureAdapter != null) {
                    mPictureAdapter.changeAllSelected(isChecked);
                }
            }
        });
        mBtnDeleteVideo.setOnClickListener(this);
        mBtnSyncVideo.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPictureAdapter == null) {
            mPictureAdapter = new PictureAdapter(getActivity());
            mRvSportPictures.setAdapter(mPictureAdapter);
            mRvSportPictures.setLayoutManager(new GridLayoutManager(getActivity(), GRID_SPAN_COUNT));
            mPictureAdapter.setClickListener(this);
        }
        // Reloading on every resume keeps the grid in step with the database each time the
        // fragment comes back to the foreground.
        mMoments = (ArrayList<Moment>) mMomentDao.getMomentsByClass(mSportId, true);
        mPictureAdapter.setmDatas(mMoments);
        mPictureAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the moments but swaps the adapter's data only when the count differs. For example,
     * the adapter holds 5, 2 are deleted and the DAO returns 3: since 3 differs from 5, the data
     * is replaced and refreshChecked runs. When the counts are equal, nothing is redrawn.
     */
    private void refreshData() {
        mMoments = (ArrayList<Moment>) mMomentDao.getMomentsByClass(mSportId, true);
        ArrayList<Moment> moments = mPictureAdapter.getmData();
        if (moments == null || mMoments == null || moments.size() != mMoments.size()) {
            mPictureAdapter.setmDatas(mMoments);
            mPictureAdapter.notifyDataSetChanged();
            mPictureAdapter.refreshChecked();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete_video:
                deletePictures();
                // Clearing select-all after an action calls the change listener only if the box
                // was checked, because CompoundButton reports real state changes only.
                mCbAllCheck.setChecked(false);
                break;
            case R.id.btn_sync_video:
                syncPictures();
                mCbAllCheck.setChecked(false);
                break;
        }
    }

    private void syncPictures() {
        ArrayList<Moment> selectedMoments = mPictureAdapter.getSelectedDatas();
        // With nothing selected, a toast is shown and no screen is opened.
        if (selectedMoments.size() == 0) {
            ToastUtils.longToast("请选择要分享的视频").show();
        } else {
            mPictureAdapter.changeAllSelected(false);
            Intent showLabel = new Intent(getContext(), SelectSyncClientActivity.class);
            showLabel.putExtra("extra_key_class_id", mSportMoment.getSportClassId());
            // Moment must be Parcelable, since the selection is passed as a parcelable list under
            // "IMAGE" together with the session's class id.
            showLabel.putParcelableArrayListExtra("IMAGE", selectedMoments);
            startActivity(showLabel);
        }
    }

    private void deletePictures() {
        ArrayList<Moment> selectedMoments = mPictureAdapter.getSelectedDatas();
        if (selectedMoments.size() == 0) {
            ToastUtils.longToast("请选择要删除的视频").show();
        } else {
            for (int j = 0; j < selectedMoments.size(); j++) {
                mMomentDao.deleteOne(selectedMoments.get(j));
            }
            // The count is read after the deletions; zero means the session has no moments left,
            // so its SportMoment is removed and the host activity closes, since both of its tabs
            // show this session.
            if (mMomentDao.getSportMomentCount(mSportId) == 0) {
                mSportMomentDao.deleteOne(mSportMoment);
                getActivity().finish();
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void onCLick(int position, Moment data) {
        ArrayList<Moment> moments = new ArrayList<>();
        ArrayList<String> picturePaths = new ArrayList<>();
        // Paths are collected in mMoments order, so position indexes this path list at the tapped
        // picture.
        for (int i = 0; i < mMoments.size(); i++) {
            String path = mMoments.get(i).getPath();
            picturePaths.add(path);
        }
        Bundle extras = new Bundle();
        extras.putStringArrayList("INTENT_KEY_PICTURE_PATH", picturePaths);
        extras.putInt("INTENT_KEY_CURRENT_INDEX", position);
        StartActivityUtils.startActivity(getActivity(), PictureDisPlayActivity.class, extras);
        moments.add(data);
    }

    @Override
    public void onDataSelectedChanged(ArrayList<Moment> selectedDatas) {
        // The selected count fills the format placeholder of the video_list_video_select_count
        // string resource.
        mTvSelectVideoCount.setText(String.format(getContext().getResources().getString(R.string.video_list_video_select_count), selectedDatas
                .size()));
    }

    @Override
    public void onClickShare(int position, Moment moment) {
        // Shares only the one moment whose share control was tapped, passed as a Parcelable under
        // "moment".
        Intent showLabel = new Intent(getActivity(), ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("moment", moment);
        showLabel.putExtras(bundle);
        startActivity(showLabel);
    }
}
