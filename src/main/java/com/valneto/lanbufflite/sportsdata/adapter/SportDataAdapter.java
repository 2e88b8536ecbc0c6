/*
 * Lists SportData sessions in a RecyclerView, one row per session, and forwards row taps and
 * delete taps to a CoachCourseItemActionListener. The caller supplies the list through setDatas
 * and the listener through setListener. onBindViewHolder passes both to the holder's setData,
 * which fills the row. setData also asks the SportRecordDao built in the constructor how many
 * records the session has.
 */
package com.valneto.lanbufflite.sportsdata.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.sportsdata.db.SportData;
import com.valneto.lanbufflite.sportsdata.db.SportRecord;
import com.valneto.lanbufflite.sportsdata.db.SportRecordDao;
import com.valneto.lanbufflite.utils.DateStrUtil;

import java.util.ArrayList;
import java.util.Date;

public class SportDataAdapter extends RecyclerView
    .Adapter<SportDataAdapter.SportItemAdapter> {

  private ArrayList<SportData> mDatas;
  private Context mContext;
  private CoachCourseItemActionListener mListener;
  private SportRecordDao mRecordDao;

  public SportDataAdapter(Context context) {
    mContext = context;
    mRecordDao = new SportRecordDao(mContext);
  }

  public ArrayList<SportData> getDatas() {
    return mDatas;
  }

  /**
   * Keeps the given reference and does not refresh the view; until a list is set, getItemCount
   * reports 0.
   */
  public void setDatas(ArrayList<SportData> mDatas) {
    this.mDatas = mDatas;
  }

  public void setListener(CoachCourseItemActionListener listener) {
    this.mListener = listener;
  }

  @NonNull
  @Override
  public SportItemAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coach_sport_data, parent, false);
    return new SportItemAdapter(view);
  }

  @Override
  public void onBindViewHolder(@NonNull SportItemAdapter holder, int position) {
    holder.setData(mDatas.get(position), mListener);
  }

  @Override
  public int getItemCount() {
    return mDatas == null ? 0 : mDatas.size();
  }

  /**
   * Non-static so that setData can reach the adapter's mRecordDao.
   */
  class SportItemAdapter extends RecyclerView.ViewHolder {


    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.tv_sport_data)
    TextView mTvSportData;
    @BindView(R.id.tv_time_type)
    TextView mTvTimeType;
    @BindView(R.id.tv_time_between)
    TextView mTvTimeBetween;
    @BindView(R.id.delete)
    ImageView mDelete;
    @BindView(R.id.tv_sport_status)
    TextView mTvSportStatus;
    @BindView(R.id.container)
    ConstraintLayout mContainer;


    SportItemAdapter(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    public void setData(final SportData result, final CoachCourseItemActionListener listener) {
      // Queried on every bind; only the size is used, for the count in the class name.
      ArrayList<SportRecord> sportRecords = mRecordDao.getAllRecordBySportId(result.getSportId());
      // Status 2 marks a session in progress: it shows the status label and only the start time,
      // while any other status shows a start-end range and hides the label.
      boolean isProcess = result.getSportStatus() == 2 ? true : false;

      if (isProcess) {
        mTvSportStatus.setVisibility(View.VISIBLE);
        mTvTimeType.setText(R.string.begin_time);
        mTvTimeBetween.setText(DateStrUtil.getHHSS(result.getSportBegin()));
      } else {
        mTvTimeType.setText(R.string.got_time);
        mTvSportStatus.setVisibility(View.GONE);
        mTvTimeBetween.setText(DateStrUtil.getHHSS(result.getSportBegin()) + " - " + DateStrUtil.getHHSS(result.getSportEnd()));
      }

      // Appends the record count, e.g. class "A" with 3 records shows "A(3)"; a null record list
      // counts as 0.
      mTvClassName.setText(result.getClassName() + String.format("(%d)", sportRecords == null ? 0 : sportRecords.size()));
      mTvSportData.setText(DateStrUtil.dateToStr(new Date(result.getSportBegin()), "MM月dd日"));
      // The listener passed at bind time is called directly, so setListener must be called before
      // a row or its delete icon is tapped.
      mContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onItemCoachCourseClick(result);
        }
      });
      mDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onItemCoachCourseClickDelete(result);
        }
      });
    }
  }

  public interface CoachCourseItemActionListener {
    void onItemCoachCourseClick(SportData sportData);

    void onItemCoachCourseClickDelete(SportData sportData);

  }
}
