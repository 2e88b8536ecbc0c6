/*
 * Shows one workout summary from its intent extras in a list. While open, it listens on EventBus
 * for live band readings, appends some of them to the SportRelation it was given, and toasts each
 * one while in the foreground. onCreate must read the extras and create mRelationDao before either
 * exit path runs, because both exit paths save mRelation through that DAO and then ask
 * ClientManager to disconnect the band by its mac. The header's right button posts command events
 * over EventBus for the band at mRelation's mac. Registration with the bus in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.valneto.lanbufflite.lanband.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.lanband.adapter.LanBandSportResultAdapter;
import com.valneto.lanbufflite.sportsdata.bean.MessageEvent;
import com.valneto.lanbufflite.sportsdata.bean.ShouhuanInfo;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;
import com.valneto.lanbufflite.sportsdata.db.SportRelation;
import com.valneto.lanbufflite.sportsdata.db.SportRelationDao;
import com.valneto.lanbufflite.sportsdata.manager.ClientManager;
import com.valneto.lanbufflite.utils.LogUtil;
import com.valneto.lanbufflite.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanBandSportResultActivity extends BaseActivity {
    /**
     * Extra key for the Serializable SportResult that the list displays.
     */
    public static final String INTENT_KEY_SPORT_RESULT = "INTENT_KEY_SPORT_RESULT";
    private RecyclerView recyclerView;
    private SportRelation mRelation;
    private SportRelationDao mRelationDao;
    /**
     * Cleared in onPause and set in onResume; while false, onMessageEvent still records readings
     * into mRelation but skips the toast.
     */
    private boolean isFront=true;

    /**
     * Extra keys for the session's start and end as long values, handed to the adapter together
     * with the result.
     */
    public static final String INTENT_START_TIME_INFO_KEY = "start_time";
    public static final String INTENT_END_TIME_INFO_KEY = "end_time";
    /**
     * Extra key for the SportRelation that live readings are appended to and that is saved when
     * the screen is left.
     */
    public static final String INTENT_RECORD_ITEM = "INTENT_RECORD_ITEM";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_band_sport_result);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_lan_band_sport_result);
        LanBandSportResultAdapter adapter = new LanBandSportResultAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        //返回按钮
        findViewById(R.id.iv_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the relation with any appended readings, then disconnects the band and
                // closes; the confirm button of the back-press dialog runs the same sequence.
                mRelationDao.creatOrupdate(mRelation);
                if (mRelation != null) {
                    ClientManager.getClient().disconnect(mRelation.getMac());
                }
                finish();
            }
        });

        //练习模式按钮
        findViewById(R.id.iv_head_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the command chosen by the current isDribbleMode to the band addressed by
                // its mac, then flips the flag. The first press therefore sends "aecb" (start
                // dribble mode) and the next sends "beda" (stop it).
                if (isDribbleMode) {
                    MessageEvent event = new MessageEvent();
                    event.setType("BLUE_COMMOM");
                    event.setInfo(mRelation.getMac());
                    event.setObject("beda");
                    EventBus.getDefault().post(event);
                } else {
                    MessageEvent event = new MessageEvent();
                    event.setType("BLUE_COMMOM");
                    event.setInfo(mRelation.getMac());
                    event.setObject("aecb");
                    EventBus.getDefault().post(event);
                }
                isDribbleMode = !isDribbleMode;
            }
        });

        // getExtras() must be non-null and hold a SportResult, because result is dereferenced by
        // the logging below; a missing time extra reads as 0.
        Bundle intentInfo = getIntent().getExtras();
        SportResult result = (SportResult) intentInfo.getSerializable(INTENT_KEY_SPORT_RESULT);
        long startTime = intentInfo.getLong(INTENT_START_TIME_INFO_KEY);
        long endTime = intentInfo.getLong(INTENT_END_TIME_INFO_KEY);

        // The DAO is created after the click listeners are set, but it is only used when those
        // listeners fire, and by then onCreate has finished.
        mRelationDao = new SportRelationDao(this);
        mRelation = (SportRelation) intentInfo.getSerializable(INTENT_RECORD_ITEM);
        // Registered only after mRelation is read, because onMessageEvent appends readings to it.
        EventBus.getDefault().register(this);

        LogUtil.i("运球" + result.getDribble());
        LogUtil.i("传球" + result.getPass());
        LogUtil.i("投篮" + result.getShoot());
        LogUtil.i("跑步" + result.getRun());
        LogUtil.i("走路" + result.getWalk());
        LogUtil.i("休息时间" + result.getStopTime());
        LogUtil.i("轻度时间" + result.getLightTime());
        LogUtil.i("中度时间" + result.getMiddleTime());
        LogUtil.i("强度时间" + result.getHardTime());

        // The adapter gets the result and time range once; later events change mRelation, not what
        // the list shows.
        adapter.setData(result, startTime, endTime);
    }

    /**
     * Starts false, so the first press of the right header button sends "aecb".
     */
    private boolean isDribbleMode=false;

    /**
     * Replaces the default back behaviour with a confirmation dialog. Only the positive button
     * saves, disconnects and finishes; the negative button just dismisses, and the screen stays
     * open.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this, R.style.AutoSizeAlertDialog)
                .setTitle("确定要退出吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRelationDao.creatOrupdate(mRelation);
                        if (mRelation != null) {
                            ClientManager.getClient().disconnect(mRelation.getMac());
                        }
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs on the main thread, so it can change mRelation and show toasts directly; three event
     * types are handled and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("SPORT_DATA_BROADCAST_FLAG_TIME".equals(event.getType())) {
            ShouhuanInfo shouhuanInfo = (ShouhuanInfo) event.getObject();
            String tempActionTypeString = null;
            StringBuilder sb = new StringBuilder();
            // Codes 1, 2 and 20 append a reading to the relation: code 1 to the shoot string,
            // codes 2 and 20 to the pass string. Codes 3, 4 and 5 only pick the label, and any
            // other code leaves the label null in the toast.
            switch (shouhuanInfo.getActionType()) {
                case 1:
                    tempActionTypeString = "投篮";
                    // Each reading is stored as speed|angle|acceleration, and readings are joined
                    // by commas. For example, speed 5, angle 30 and acceleration 2 on an empty
                    // string give "5|30|2", and a next reading of 6, 28, 3 gives "5|30|2,6|28|3".
                    // Nothing is appended once the string is 1200 characters or longer, and a null
                    // string is never started.
                    if (mRelation.getShoot() != null && mRelation.getShoot().length() < 1200) {
                        tempActionTypeString = "投篮";
                        if (StringUtils.isEmpty(mRelation.getShoot())) {
                            mRelation.setShoot(shouhuanInfo.getSpeed() + "|" + shouhuanInfo.getAngle() + "|" + shouhuanInfo.getAcceleration());
                        } else {
                            String str = mRelation.getShoot() + "," + (shouhuanInfo.getSpeed() + "|" + shouhuanInfo.getAngle() + "|" + shouhuanInfo.getAcceleration());
                            mRelation.setShoot(str);
                        }
                    }
                    break;
                case 2:
                    tempActionTypeString = "运球";
                    // Same append rule as for shooting, applied to the pass string.
                    if (mRelation.getPass() != null && mRelation.getPass().length() < 1200) {
                        tempActionTypeString = "运球";
                        if (StringUtils.isEmpty(mRelation.getPass())) {
                            mRelation.setPass(shouhuanInfo.getSpeed() + "|" + shouhuanInfo.getAngle() + "|" + shouhuanInfo.getAcceleration());
                        } else {
                            String str = mRelation.getPass() + "," + (shouhuanInfo.getSpeed() + "|" + shouhuanInfo.getAngle() + "|" + shouhuanInfo.getAcceleration());
                            mRelation.setPass(str);
                        }
                    }
                    break;
                case 3:
                    tempActionTypeString = "传球";
                    break;
                case 4:
                    tempActionTypeString = "跑步";
                    break;
                case 5:
                    tempActionTypeString = "走路";
                    break;
                // Handled exactly like code 2, appending to the pass string.
                case 20:
                    tempActionTypeString = "运球";
                    if (mRelation.getPass() != null && mRelation.getPass().length() < 1200) {
                        tempActionTypeString = "运球";
                        if (StringUtils.isEmpty(mRelation.getPass())) {
                            mRelation.setPass(shouhuanInfo.getSpeed() + "|" + shouhuanInfo.getAngle() + "|" + shouhuanInfo.getAcceleration());
                        } else {
                            String str = mRelation.getPass() + "," + (shouhuanInfo.getSpeed() + "|" + shouhuanInfo.getAngle() + "|" + shouhuanInfo.getAcceleration());
                            mRelation.setPass(str);
                        }
                    }
                    break;

            }
            // The reading is already recorded at this point; only the toast is skipped while the
            // screen is paused.
            if(!isFront){
                return;
            }
            ToastUtils.longToast(sb.append("运动类型：" + tempActionTypeString).append("\n")
                    .append("角度：" + shouhuanInfo.getAngle()).append("\n")
                    .append("加速度：" + shouhuanInfo.getAcceleration()).append("\n")
                    .append("速度：" + shouhuanInfo.getSpeed()).append("\n")
                    .append("用时：" + shouhuanInfo.getTimes()).toString()
            ).show();
        }
        if ("EVENT_KEY_DRIBBLE_MODE_FINISHED".equals(event.getType())) {
            // The object must be a boxed Integer, which is unboxed here and passed as the single
            // format argument of the dribble_mode_hint string.
            int driCount = (int) event.getObject();
            String rawStr = getString(R.string.dribble_mode_hint);
            ToastUtils.longToast(String.format(rawStr, driCount)).show();
        }

        // Matched ignoring case, unlike the other two types; the event's info string is toasted as
        // it is.
        if ("EVENT_KEY_START_DRIBBLE_MODE_SUCCESS".equalsIgnoreCase(event.getType())) {
            ToastUtils.longToast(event.getInfo()).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront=true;
    }
}
