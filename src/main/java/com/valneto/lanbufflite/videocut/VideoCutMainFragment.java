/*
 * Shows the stored sport records as a two-column grid with an empty-state image, and offers a
 * shoot button that leads through class choice to recording. onCreateView inflates the layout,
 * sets up the shoot button, creates both DAOs and binds the views. refreshData then reloads
 * records from SportMomentDao on each onResume and after each deletion, and builds the adapter and
 * its listeners on first use. Tapping a record opens MomentWatherActivity with the record's id; an
 * item's delete action asks for confirmation and then removes the record together with its
 * moments.
 */
package com.valneto.lanbufflite.videocut;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.main.ui.ShadowShootView;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.videoRecord.VideoRecordActivity;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.MomentTableDao;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.valneto.lanbufflite.videoRecord.db.SportMomentDao;
import com.valneto.lanbufflite.videocut.adapter.SportMomentAdapter;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class VideoCutMainFragment extends BaseFragment implements View.OnClickListener {


    //每行两个
    private static final int GRID_SPAN_COUNT = 2;

    @BindView(R.id.rv_sport_moments)
    RecyclerView mRvSportMoments; //爷们儿的记录列表
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;//没有数据时显示
    private SportMomentAdapter mSportsAdapter; //爷们儿的记录列表的数据适配器，
    private SportMomentDao mSportMomentDao;
    private ArrayList<SportMoment> mSportMoments; //爷们儿的记录列表的数据源
    Unbinder unbinder;


    //拍摄按钮
    private ShadowShootView shadowShootView;
    private MomentTableDao mMomentTableDao;


    /**
     * 用来记录 setUserVisibleHint() 和 onCreate() 的执行顺序的 flag
     */
    private boolean isStarted = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_cut_main, container, false);
        // The shoot button is looked up by hand before ButterKnife.bind. Its icon drawable is
        // turned into a Bitmap through drawable2Bitmap, and its clicks go to this fragment's
        // onClick.
        shadowShootView = (ShadowShootView) view.findViewById(R.id.btn_shadow_shoot);
        shadowShootView.setResources(drawable2Bitmap(ContextCompat.getDrawable(getContext(), R.drawable.icon_shoot_main)));
        shadowShootView.setOnClickListener(this);

        mSportMomentDao = new SportMomentDao(getActivity());
        mMomentTableDao = new MomentTableDao(getActivity());
        // The Unbinder is kept for onDestroyView, which clears the bound list and image fields.
        unbinder = ButterKnife.bind(this, view);


        //设置item间的间距
        mRvSportMoments.addItemDecoration(new RecyclerView.ItemDecoration() {
            int dpVal = (int) getContext().getResources().getDimension(R.dimen.dp_12);
            // getDimension already returns pixels for the current display, and applyDimension with
            // COMPLEX_UNIT_PX returns its input unchanged. For example, a dimension that resolves
            // to 36.0 px gives dpVal 36 and mItemSpace 36.
            int mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dpVal, getContext().getResources().getDisplayMetrics());

            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Only the bottom edge gets space, so each grid item has mItemSpace below it and
                // none beside it, and the two columns sit flush.
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = mItemSpace;
            }
        });


        return view;
    }


    /**
     * 刷新数据，
     */
    private void refreshData() {
        //取出数据
        mSportMoments = (ArrayList<SportMoment>) mSportMomentDao.getAllSportMoments();

        // The adapter, grid layout manager and click listener are built only while mSportsAdapter
        // is null; later calls reuse them and only hand over new data.
        if (mSportsAdapter == null) {
            mSportsAdapter = new SportMomentAdapter(getActivity());
            mRvSportMoments.setAdapter(mSportsAdapter);
            mRvSportMoments.setLayoutManager(new GridLayoutManager(getActivity(), GRID_SPAN_COUNT));
            mSportsAdapter.setClickListener(new SportMomentAdapter.OnItemClickListener() {

                @Override
                public void onCLick(int pos, SportMoment sportMoment) {
                    Bundle bundle = new Bundle();
                    //记录id传递给播放界面
                    bundle.putString("INTENT_KEY_SPORT_MOMENT_ID", sportMoment.getSportId());
                    StartActivityUtils.startActivity(getActivity(), MomentWatherActivity.class, bundle);
                }

                //删除某一个
                @Override
                public void onItemDelete(int pos, SportMoment sportMoment) {
                    AlertDialog alertDialog;
                    // Deletion waits for the positive button; the negative button only dismisses
                    // the dialog and leaves the record untouched.
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.AutoSizeAlertDialog)
                            .setTitle("确定要删除此目录吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteSportMoment(sportMoment);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alertDialog.show();
                }
            });
        }
        //没有内容时显示
        if (mSportMoments == null || mSportMoments.size() == 0) {
            mIvNoData.setVisibility(View.VISIBLE);
            mRvSportMoments.setVisibility(View.GONE);
        } else {
            mIvNoData.setVisibility(View.GONE);
            mRvSportMoments.setVisibility(View.VISIBLE);
            mSportsAdapter.setmDatas(mSportMoments);
            mSportsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除
     */
    private void deleteSportMoment(SportMoment sportMoment) {
        // Moments filed under this record's sport id are deleted one by one before the record
        // itself. The grid is then reloaded, which shows the no-data image if the last record was
        // removed.
        List<Moment> moments = mMomentTableDao.getAllMoments(sportMoment.getSportId());
        for (Moment moment : moments) {
            mMomentTableDao.deleteOne(moment);
        }
        mSportMomentDao.deleteOne(sportMoment);
        refreshData();
    }

    @Override
    public void onResume() {
        // Reloading here picks up records that were added or removed while another activity, such
        // as recording or the watcher, was on top.
        super.onResume();
        refreshData();
    }

    /**
     * 是否调用onCreate 和 setUserVisibleHint的顺序是不一定的
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment becomes visible and the isStarted flag is true; if either
        // is false, nothing happens.
        if (isVisibleToUser && isStarted) {
            refreshData();
        }
    }

    public static VideoCutMainFragment newInstance() {
        VideoCutMainFragment videoStudyFragment = new VideoCutMainFragment();
        Bundle bundle = new Bundle();
        videoStudyFragment.setArguments(bundle);
        return videoStudyFragment;
    }


    /**
     * drawable 转bitmap
     */
    public Bitmap drawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable that already holds a bitmap is returned directly; any other drawable is
        // painted onto a new bitmap.
        if (drawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        // A drawable with no intrinsic size, such as a ColorDrawable that reports -1, gets a 1x1
        // bitmap; otherwise the bitmap matches its intrinsic size, for example 96x96. The config
        // is RGB_565 only for an opaque drawable, and ARGB_8888 when transparency may occur.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), drawable.getOpacity() !=
                            PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the canvas size makes the drawable stretch to fill the whole
        // bitmap when it is drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    @Override
    public void onClick(View v) {
        // Only the shoot button's id is handled; clicks from any other view fall through the
        // switch.
        switch (v.getId()) {
            case R.id.btn_shadow_shoot:
                //先选课再进入录制
                showClasses();
                break;
        }
    }

    private void showClasses() {
        // Fragment.instantiate creates the chooser by class name, and it is shown through the
        // activity's fragment manager. The listener is set right after show, before the user can
        // pick a class.
        ClassChooseFragment chooseFragment = (ClassChooseFragment) Fragment.instantiate(getActivity(), ClassChooseFragment.class.getName());
        chooseFragment.show(getActivity().getSupportFragmentManager(), "ClassChooseFragment");
        chooseFragment.setOnDoneistener(new ClassChooseFragment.OnDoneistener() {
            @Override
            public void onDone(ClassBean bean) {
                // Choosing a class closes the chooser and starts VideoRecordActivity with the
                // class id, name and time as extras.
                chooseFragment.dismiss();
                Intent intent = new Intent(getActivity(), VideoRecordActivity.class);
                intent.putExtra("INTENT_KEY_CLASS_ID", bean.getClassId());
                intent.putExtra("INTENT_KEY_CLASS_NAME", bean.getClassName());
                intent.putExtra("INTENT_KEY_CLASS_TIME", bean.getClassTime());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields once the view is gone; other state, such as
        // mSportsAdapter and the DAOs, stays on the fragment.
        unbinder.unbind();
    }
}
