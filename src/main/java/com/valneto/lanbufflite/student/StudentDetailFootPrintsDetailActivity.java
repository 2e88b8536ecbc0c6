/*
 * Shows one group of a student's footprints passed in by the calling screen, opens a footprint's
 * image or hand-sensor result, and deletes footprints through the server. The list arrives as a
 * parcelable extra and is shown without any network fetch. Each delete goes through
 * deleteFootprint, whose answer is forwarded to mDeleteFootprintListener; that listener drops the
 * row and records it in mDeletedFootPrints. On back, any deletions are returned to the caller with
 * the group key through setResult.
 */
package com.valneto.lanbufflite.student;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.lanband.activity.LanBandSportResultActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;
import com.valneto.lanbufflite.student.adapter.StudentDetailFootPrintsAdapter;
import com.valneto.lanbufflite.student.holder.OnFootPrintsActionListener;
import com.valneto.lanbufflite.student.http.DeleteFootPrintApi;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.valneto.lanbufflite.student.http.GetStudentAttendancesResponse;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;

import java.util.ArrayList;

public class StudentDetailFootPrintsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_foot_prints_detail_name)
    TextView tvName;
    @BindView(R.id.tv_foot_prints_detail_week)
    TextView tvWeek;
    @BindView(R.id.iv_foot_prints_detail_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_foot_prints_detail_date)
    TextView tvDate;
    @BindView(R.id.recycler_student_detail_foot_prints_detail)
    RecyclerView recyclerFootPrints;

    /**
     * Replaced in onCreate by the parcelable list from the intent.
     */
    private ArrayList<GetFootPrintsByPageResponse.FootPrintsBean> mThumbDetails = new ArrayList<>();
    /**
     * Footprints whose delete request answered successfully; returned to the caller on back.
     */
    private ArrayList<GetFootPrintsByPageResponse.FootPrintsBean> mDeletedFootPrints = new ArrayList<>();
    private StudentDetailFootPrintsAdapter mAdapter;

    private GetStudentsResponse.StudentsBean mStudentBean;
    /**
     * Group key from the "thumbKey" extra. It is shown as the date, used for the weekday and sent
     * back with the result.
     */
    private String mStyKey;
    /**
     * Holds the footprint of the delete request being answered. The success listener reads this
     * field; each request sets it to its own footprint before passing its answer on.
     */
    private GetFootPrintsByPageResponse.FootPrintsBean mDeletedFootPrintsBean;

    /**
     * Parses a page of footprints and only logs its size; it does not touch the adapter.
     */
    HttpOnNextListener mGetFootPrintsListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            GetFootPrintsByPageResponse gfp = GsonUtil.GsonToBean(result,
                    GetFootPrintsByPageResponse.class);
            Log.i("footprints.size",""+gfp.getFootPrints().size());
        }
    };

    HttpOnNextListener mDeleteFootprintListener = new HttpOnNextListener<String>(){
        @Override
        public void onNext(String result) {
            // Relies on mDeletedFootPrintsBean having just been set to this request's footprint.
            // After the toast, the row with that id is removed from the adapter.
            mDeletedFootPrints.add(mDeletedFootPrintsBean);
            ToastUtils.makeText(StudentDetailFootPrintsDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            mAdapter.deleteFootprint(mDeletedFootPrintsBean.getId());
        }
    };

    /**
     * The header's back icon goes through onBackPressed, so deletions are still reported to the
     * caller.
     */
    @OnClick(R.id.iv_foot_prints_detail_head_left)
    void clickBack(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent incomeIntent = getIntent();
        // The extras are read before setContentView. getExtras() must not be null and thumbDetails
        // must be present, since its size is logged at once.
        mStudentBean = (GetStudentsResponse.StudentsBean) incomeIntent.getSerializableExtra("extra_key_student");
        mStyKey = incomeIntent.getStringExtra("thumbKey");
        mThumbDetails = incomeIntent.getExtras().getParcelableArrayList("thumbDetails");
        Log.i("parcelablearray",""+mThumbDetails.size());
        setContentView(R.layout.activity_student_detail_foot_prints_detail);
        // Binding after setContentView fills the @BindView fields that the setup below uses.
        ButterKnife.bind(this);
        mAdapter = new StudentDetailFootPrintsAdapter(new OnFootPrintsActionListener() {
            @Override
            public void onFootPrintsClickImg(GetFootPrintsByPageResponse.FootPrintsBean fpb,ImageView imageView) {
                Intent intent = new Intent(StudentDetailFootPrintsDetailActivity.this,StudentDetailFootPrintsImgDetailActivity.class);
                Bundle data = new Bundle();
                data.putParcelable("extra_key_foot_print",fpb);
                intent.putExtras(data);
                // The tapped image becomes a shared element under the
                // share_elements_foot_prints_img name for the image screen's transition.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(StudentDetailFootPrintsDetailActivity.this, imageView,getString(R.string.share_elements_foot_prints_img));
                startActivity(intent, options.toBundle());
            }

            @Override
            public void onFootPrintsClickLessonRecord(GetStudentAttendancesResponse attendanceRecord) {

            }

            @Override
            public void onFootPrintsClickHandSensor(GetFootPrintsByPageResponse.FootPrintsBean fpb) {
                Intent intent = new Intent(StudentDetailFootPrintsDetailActivity.this, LanBandSportResultActivity.class);
                Bundle bundle = new Bundle();
                // The hand-sensor data is copied into a SportResult and the student's name and
                // picture are added. The begin and end times are also passed as longs under
                // start_time and end_time.
                SportResult sportResult = toSportReulstData(fpb.getHandSensorData());
                sportResult.setStudentName(mStudentBean.getStudentName());
                sportResult.setStudentPic(mStudentBean.getHeadPicUrl());
                bundle.putSerializable("INTENT_KEY_SPORT_RESULT", sportResult);
                bundle.putLong("start_time", Utility.convertTimeToLong(fpb.getHandSensorData().getBeginTime()));
                bundle.putLong("end_time", Utility.convertTimeToLong(fpb.getHandSensorData().getEndTime()));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFootprintClickDelete(GetFootPrintsByPageResponse.FootPrintsBean fb) {
                deleteFootprint(fb);
            }
        });
        recyclerFootPrints.setHasFixedSize(true);
        recyclerFootPrints.setLayoutManager(new LinearLayoutManager(this));
        recyclerFootPrints.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0){
                    // The first row gets 20 dp above and 10 below, and the others get 10 on each
                    // side, so rows end up 20 dp apart.
                    outRect.top = ConvertUtils.dp2px(20);
                    outRect.bottom = ConvertUtils.dp2px(10);
                }else {
                    outRect.top = ConvertUtils.dp2px(10);
                    outRect.bottom = ConvertUtils.dp2px(10);
                }
            }
        });
        recyclerFootPrints.setAdapter(mAdapter);

        // Drops the first five characters of the key, so the key must be at least five characters
        // long or substring throws.
        tvDate.setText(mStyKey.substring(5));
        String week = DateStrUtil.getWeek(mStyKey);
        tvWeek.setText("周"+week);
        tvName.setText(mStudentBean.getStudentName());
        // The avatar is circle-cropped with both disk and memory caching off, so it is loaded
        // fresh each time. If the load fails, the default avatar is shown.
        RequestOptions options0 = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        GlideApp.with(this)
                .load(mStudentBean.getHeadPicUrl())
                .error(R.drawable.default_avatar)
                .apply(options0)
                .into(ivAvatar);
        fetchFootPrints();
    }

    /**
     * Copies each hand-sensor field one by one into a new SportResult; the student name and
     * picture are left for the caller to set.
     */
    private SportResult toSportReulstData(GetFootPrintsByPageResponse.FootPrintsBean.HandSensorDataBean bean){
        SportResult result = new SportResult();
        result.setShoot(bean.getShoot());
        result.setShootingTime(bean.getShootingTime());
        result.setAvgAngle(bean.getAvgAngle());
        result.setAvgSpeed(bean.getAvgSpeed());
        result.setBeginTime(bean.getBeginTime());
        result.setDribble(bean.getDribble());
        result.setDribbleTime(bean.getDribbleTime());
        result.setEndTime(bean.getEndTime());
        result.setHandSensor(bean.getHandSensor());
        result.setLightTime(bean.getLightTime());
        result.setMiddleTime(bean.getMiddleTime());
        result.setPass(bean.getPass());
        result.setPassingTime(bean.getPassingTime());
        result.setId(bean.getId());
        result.setKcalArray(bean.getKcalArray());
        result.setKcal(bean.getKcal());
        result.setStopTime(bean.getStopTime());
        result.setHardTime(bean.getHardTime());
        result.setRun(bean.getRun());
        result.setRunDistance(bean.getRunDistance());
        result.setRunningTime(bean.getRunningTime());
        result.setWalk(bean.getWalk());
        result.setWalkingTime(bean.getWalkingTime());
        result.setTheUserId(bean.getTheUserId());
        return  result;
    }

    private void deleteFootprint(final GetFootPrintsByPageResponse.FootPrintsBean fpb){
        // Stored before sending, and again by this request's own answer, so the success listener
        // removes the footprint that this request deleted.
        mDeletedFootPrintsBean = fpb;
        // The per-request listener only restores the field and then delegates, so the list
        // bookkeeping and toast stay in mDeleteFootprintListener.
        DeleteFootPrintApi api = new DeleteFootPrintApi(new HttpOnNextListener<String>(){
            @Override
            public void onNext(String result) {
                mDeletedFootPrintsBean = fpb;
                mDeleteFootprintListener.onNext(result);
            }
        },this);
        // The id is read from the field that was just set to fpb.
        api.setFootprintItemId(""+mDeletedFootPrintsBean.getId());
        // The coach id comes from shared preferences under sp_coach_id and is an empty string when
        // none is stored.
        String coachId = SharedPreferencesUtils.getStringData(this, "sp_coach_id", "");
        api.setCoachId(coachId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void fetchFootPrints(){
        // Shows the list from the intent; no request is made.
        mAdapter.setData(mThumbDetails);

    }

    @Override
    public void onBackPressed() {
        // A result is set only when at least one delete succeeded; otherwise the caller receives
        // the default canceled result.
        if (mDeletedFootPrints.size() != 0){
            mAdapter.getDataSize();
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putParcelableArrayList("deletedFootPrint",mDeletedFootPrints);
            intent.putExtras(extras);
            intent.putExtra("deletedFootPrintKey",mStyKey);
            // setResult has to run before super.onBackPressed finishes the activity, or the caller
            // would not receive the data.
            this.setResult(RESULT_OK,intent);
        }
        super.onBackPressed();
    }
}
