/*
 * Lists workout results fetched from the server for the SportRecords passed in the intent, and
 * lets the user pick some to sync or open one in detail. getSportRecords joins the record ids into
 * one request, and its listener copies each record's student name, picture and sync state onto the
 * matching result before handing the list to the adapter. Selection mode is shown by mClFunction
 * being visible: the sync button opens it, and SyncSportData sends one request per checked record
 * and closes it. Each sync reply is matched by id back to mRecords, saved through mSportRecordDao
 * and reflected in the adapter.
 */
package com.valneto.lanbufflite.lanband.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.lanband.adapter.LanBandSportResultReviewAdapter;
import com.valneto.lanbufflite.lanband.adapter.LanBandSportResultReviewListener;
import com.valneto.lanbufflite.lanband.fhttp.GetSportDataApi;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.sportsdata.SportDataRankActivity;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;
import com.valneto.lanbufflite.sportsdata.db.SportData;
import com.valneto.lanbufflite.sportsdata.db.SportRecord;
import com.valneto.lanbufflite.sportsdata.db.SportRecordDao;
import com.valneto.lanbufflite.sportsdata.http.SyncSportDataApi;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LanBandSportResultReviewActivity extends BaseActivity {
    RecyclerView recyclerview;
    LanBandSportResultReviewAdapter adapter;
    /**
     * Local records from the intent; both listeners link them to server results by comparing ids
     * as strings.
     */
    public ArrayList<SportRecord> mRecords;
    private SportData mTestReslutList;
    public static final String INTENT_KEY_SPORT_RECORD = "INTENT_KEY_SPORT_RECORD";
    public static final String INTENT_KEY_TEXT_INFFO = "INTENT_KEY_TEXT_INFFO";
    @BindView(R.id.tv_select_video_count)
    TextView mTvSelectVideoCount;
    @BindView(R.id.cb_all_check)
    CheckBox mCbAllCheck;
    @BindView(R.id.btn_sync_video)
    Button mBtnSyncVideo;
    @BindView(R.id.cl_function)
    ConstraintLayout mClFunction;
    @BindView(R.id.btn_sync)
    Button mTvSync;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    private SportRecordDao mSportRecordDao;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_band_sport_result_review);
        // Binding must happen before any of the @BindView fields are used below.
        ButterKnife.bind(this);
        //返回按钮
        findViewById(R.id.iv_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSportRecordDao = new SportRecordDao(this);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_review_lan_band_sport_result);
        // The extras must be present; a null or empty record list is handled later by
        // getSportRecords with a toast and no request.
        mRecords = (ArrayList<SportRecord>) getIntent().getExtras().getSerializable(INTENT_KEY_SPORT_RECORD);
        mTestReslutList= (SportData) getIntent().getExtras().getSerializable(INTENT_KEY_TEXT_INFFO);
        adapter=new LanBandSportResultReviewAdapter(new LanBandSportResultReviewListener() {
            @Override
            public void onReviewItemClickListener(SportResult result) {
                // While the function bar is shown, a click toggles the item's check and refreshes
                // the count. Otherwise it opens the detail screen for that result, with its begin
                // and end times converted to longs for the time extras.
                if (mClFunction.getVisibility() == View.VISIBLE) {
                    result.setCheck(!result.isCheck());
                    mTvSelectVideoCount.setText(String.format("选择片段(%d)个", adapter.getCheckCount()));
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(LanBandSportResultReviewActivity.this, LanBandSportResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(LanBandSportResultActivity.INTENT_KEY_SPORT_RESULT, result);
                    bundle.putLong(LanBandSportResultActivity.INTENT_START_TIME_INFO_KEY, Utility.convertTimeToLong(result.getBeginTime()));
                    bundle.putLong(LanBandSportResultActivity.INTENT_END_TIME_INFO_KEY, Utility.convertTimeToLong(result.getEndTime()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Called after the adapter is attached, because the reply replaces the adapter's data.
        getSportRecords();

        mTvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters selection mode with nothing checked: the function bar appears, and this
                // button hides until a sync is started.
                adapter.setAllCheck(false);
                mClFunction.setVisibility(View.VISIBLE);
                mTvSync.setVisibility(View.GONE);
            }
        });


        mCbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks or clears every item and refreshes the count label in the same format
                // that single clicks use.
                adapter.setAllCheck(isChecked);
                mTvSelectVideoCount.setText(String.format("选择片段(%d)个", adapter.getCheckCount()));
            }
        });

        mBtnSyncVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty selection shows a toast and stays in selection mode. Otherwise the sync
                // runs, which hides the function bar, and the sync button is shown again to leave
                // the mode.
                ArrayList<SportResult> checkResult = adapter.getAllChecked();
                if (checkResult == null || checkResult.size() == 0) {
                    ToastUtils.shortToast("请选择要同步的记录").show();
                    return;
                }

                SyncSportData(checkResult);
                mTvSync.setVisibility(View.VISIBLE);

            }
        });

        mTvRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the adapter's whole current list to the ranking screen, not only the
                // checked items; a null or empty list stops with a toast.
                ArrayList<SportResult> result = adapter.getData();
                if (result == null || result.size() == 0) {
                    ToastUtils.shortToast("缺少排名数据").show();
                    return;
                }
                Intent intent = new Intent(LanBandSportResultReviewActivity.this, SportDataRankActivity.class);
                intent.putExtra("INTENT_KEY_SPORT_DATAS", result);
                startActivity(intent);
            }
        });
    }

    /**
     * Compares each checked result with every record by id string, and each matching pair sends
     * its own request, so checked results with ids 4 and 9 produce two requests. The checks are
     * cleared and the bar hidden here, but sync state only changes in mSyncSportDataListener when
     * replies arrive.
     */
    private void SyncSportData(ArrayList<SportResult> checkResult) {
        for (int i = 0; i < checkResult.size(); i++) {
            for (int j = 0; j < mRecords.size(); j++) {
                if (String.valueOf(mRecords.get(j).getId()).equals(checkResult.get(i).getId())) {
                    SyncSportDataApi api = new SyncSportDataApi(mSyncSportDataListener, this);
                    // The coach id comes from shared preferences, and the sync time is the current
                    // moment formatted by DateStrUtil.
                    api.setCoachId(SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), "sp_coach_id", ""));
                    api.setDataIds(mRecords.get(j).getId() + "");
                    api.setStudentIds(mRecords.get(j).getStudentUserId());
                    api.setSyncTime(DateStrUtil.dateToStrSS(new Date()));
                    HttpManager.getInstance().doHttpDeal(api);
                }
            }
        }
        adapter.setAllCheck(false);
        mClFunction.setVisibility(View.GONE);
        ToastUtils.shortToast("同步完成").show();
    }

    /**
     * Each reply must be JSON with an id field. Every record with that id is marked synced (1) and
     * saved, then only the first matching adapter item is marked and the list is redrawn. A
     * JSONException, including one from a missing id, is printed and changes nothing.
     */
    HttpOnNextListener mSyncSportDataListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String id = jsonObject.getString("id");
                for (int i = 0; i < mRecords.size(); i++) {
                    if (String.valueOf(mRecords.get(i).getId()).equals(id)) {
                        SportRecord record = mRecords.get(i);
                        record.setSyncState(1);
                        mSportRecordDao.creatOrupdate(record);
                    }
                }

                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getId().equals(id)) {
                        adapter.getData().get(i).setSyncState(1);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Parses the reply as a list of SportResult. For each result whose id matches a record id in
     * string form, it copies that record's student name, picture and sync state; unmatched results
     * keep what the reply gave. The list then replaces the adapter's data.
     */
    HttpOnNextListener mGetSportDataListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            ArrayList<SportResult> resultEntities = (ArrayList<SportResult>) GsonUtil.GsonToList(result, SportResult.class);
            for (int i = 0; i < resultEntities.size(); i++) {
                for (int j = 0; j < mRecords.size(); j++) {
                    if (resultEntities.get(i).getId().equals(mRecords.get(j).getId() + "")) {
                        resultEntities.get(i).setStudentName(mRecords.get(j).getStudentName());
                        resultEntities.get(i).setStudentPic(mRecords.get(j).getStudentPic());
                        resultEntities.get(i).setSyncState(mRecords.get(j).getSyncState());
                    }
                }
            }
            adapter.setData(resultEntities);
            adapter.notifyDataSetChanged();
        }

    };


    public void getSportRecords() {
        // With no records, no request is made: a toast shows and the list stays empty.
        if (mRecords == null || mRecords.size() == 0) {
            ToastUtils.longToast("未收集运动数据").show();
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas and none after the last one; records 3, 7 and 9 give "3,7,9".
        for (int i = 0; i < mRecords.size(); i++) {
            if (i == mRecords.size() - 1) {
                sb.append(mRecords.get(i).getId() + "");
            } else {
                sb.append(mRecords.get(i).getId() + ",");
            }
        }

        GetSportDataApi api = new GetSportDataApi(mGetSportDataListener, this);
        api.setIds(sb.toString());
        HttpManager.getInstance().doHttpDeal(api);
    }


    private ProgressDialog progressDialog;

    /**
     * The dialog is created on first use and reused after that. The user cannot cancel it, so
     * cancelDialog must be called to close it.
     */
    private void showDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void cancelDialog() {
        // Does nothing if showDialog was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

}
