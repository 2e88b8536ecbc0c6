/*
 * Shows a leaderboard of up to ten SportResult entries in a RecyclerView, ranked by one chosen
 * metric. The caller hands in the list with setDatas and then picks the metric with setRankType,
 * which sorts the shared list in place and refreshes the view; setDatas alone neither sorts nor
 * refreshes. onBindViewHolder reads the same list and rank type to draw a medal icon or a rank
 * number, the metric value, the name and the avatar.
 */
package com.valneto.lanbufflite.sportsdata.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RankAdapter extends RecyclerView
    .Adapter<RankAdapter.RankViewHolder> {

  /**
   * Metric selectors for setRankType; any other value leaves the order unchanged in sortData and
   * sets no score text in onBindViewHolder.
   */
  public static final int RANK_TYPE_DIRIBBLE = 0,
      RANK_TYPE_SHOOT = 1,
      RANK_TYPE_DISTANCE = 2,
      RANK_TYPE_KAL = 3;

  private int mRankType = RANK_TYPE_DIRIBBLE;

  private Context mContext;
  private ArrayList<SportResult> datas = new ArrayList<>();

  public RankAdapter(Context context) {
    mContext = context;
  }

  public ArrayList<SportResult> getDatas() {
    return datas;
  }

  /**
   * Stores the caller's list itself, so later sorting reorders the caller's list too.
   */
  public void setDatas(ArrayList<SportResult> datas) {
    this.datas = datas;
  }

  public void setRankType(int type) {
    mRankType = type;
    sortData();
    notifyDataSetChanged();
  }

  /**
   * Sorts highest first: for dribble values "12" and "30", compare returns 30 - 12 = 18, which
   * places the "30" entry ahead. Each metric string is parsed with Integer.parseInt, so a
   * non-numeric or empty value throws NumberFormatException.
   */
  private void sortData() {
    Collections.sort(datas, new Comparator<SportResult>() {
      @Override
      public int compare(SportResult sportResult, SportResult t1) {
        switch (mRankType) {
          case RANK_TYPE_DIRIBBLE:
            return Integer.parseInt(t1.getDribble()) - Integer.parseInt(sportResult.getDribble());
          case RANK_TYPE_SHOOT:
            return Integer.parseInt(t1.getShoot()) - Integer.parseInt(sportResult.getShoot());
          case RANK_TYPE_DISTANCE:
            return Integer.parseInt(t1.getRunDistance()) - Integer.parseInt(sportResult.getRunDistance());
          case RANK_TYPE_KAL:
            return Integer.parseInt(t1.getKcal()) - Integer.parseInt(sportResult.getKcal());
          default:
            return 0;
        }

      }
    });
  }

  @NonNull
  @Override
  public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_rank, parent, false);
    return new RankViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
    // Both rank views are hidden first because a recycled holder may still show the icon or number
    // from an earlier position.
    holder.mTvRank.setVisibility(View.GONE);
    holder.mIvRank.setVisibility(View.GONE);
    switch (position) {
      case 0:
        holder.mIvRank.setVisibility(View.VISIBLE);
        Glide.with(mContext)
            .load(R.drawable.icon_rank_one)
            .into(holder.mIvRank);
        break;
      case 1:
        holder.mIvRank.setVisibility(View.VISIBLE);
        Glide.with(mContext)
            .load(R.drawable.icon_rank_two)
            .into(holder.mIvRank);
        break;
      case 2:
        holder.mIvRank.setVisibility(View.VISIBLE);
        Glide.with(mContext)
            .load(R.drawable.icon_rank_three)
            .into(holder.mIvRank);
        break;
      // Positions from 3 on show a plain number, e.g. position 3 shows "4".
      default:
        holder.mTvRank.setVisibility(View.VISIBLE);
        holder.mTvRank.setText(String.valueOf(position + 1));
    }

    // The score shows the raw string of the same metric that drives the sort order.
    switch (mRankType) {
      case RANK_TYPE_DIRIBBLE:
        holder.mTvScore.setText(datas.get(position).getDribble());
        break;
      case RANK_TYPE_SHOOT:
        holder.mTvScore.setText(datas.get(position).getShoot());
        break;
      case RANK_TYPE_DISTANCE:
        holder.mTvScore.setText(datas.get(position).getRunDistance());
        break;
      case RANK_TYPE_KAL:
        holder.mTvScore.setText(datas.get(position).getKcal());
        break;
    }

    holder.mTvStudentName.setText(datas.get(position).getStudentName());
    // An empty or null picture string loads the default avatar instead of a picture address.
    if (StringUtils.isEmpty(datas.get(position).getStudentPic())) {
      Glide.with(mContext)
          .load(R.drawable.default_avatar)
          .into(holder.mIvStudentPic);
    } else {
      Glide.with(mContext)
          .load(datas.get(position).getStudentPic())
          .into(holder.mIvStudentPic);
    }
  }

  @Override
  public int getItemCount() {
    // Caps the list at ten rows: 25 results show ranks 1 to 10, while 4 results show four rows.
    return datas.size() <= 10 ? datas.size() : 10;
  }

  static class RankViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.iv_rank)
    ImageView mIvRank;
    @BindView(R.id.iv_student_pic)
    ImageView mIvStudentPic;
    @BindView(R.id.tv_student_name)
    TextView mTvStudentName;
    @BindView(R.id.tv_score)
    TextView mTvScore;

    RankViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
