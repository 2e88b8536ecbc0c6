/*
 * Lists student search results with avatar, name, tenant name and course-card details, and lets a
 * tap select a row only while no other row is selected. Each bind loads the avatar, chooses the
 * card text from the card state and fee type, and installs a click handler that toggles the bean's
 * select flag. The select flag lives on the beans in data, so after setData the rows show whatever
 * the new beans carry, and every toggle is reported to the listener with the bean and its new
 * flag.
 */
package com.valneto.lanbufflite.attendance.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.holder.CheckInStudentSearchHolder;
import com.valneto.lanbufflite.attendance.holder.OnCheckInStudentSearchItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostStudentCheckInSearchResponse;
import com.valneto.lanbufflite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckInStudentSearchAdapter extends RecyclerView.Adapter<CheckInStudentSearchHolder> {

    private final String flagFrom;
    List<PostStudentCheckInSearchResponse> data = new ArrayList<>();
    OnCheckInStudentSearchItemActionListener listener;

    public CheckInStudentSearchAdapter(String fromFlag, OnCheckInStudentSearchItemActionListener listener) {
        this.flagFrom = fromFlag;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CheckInStudentSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()
        ).inflate(R.layout.item_check_in_student_search, parent, false);
        return new CheckInStudentSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckInStudentSearchHolder holder, int position) {
        // Circle-cropped avatar with no disk cache and the memory cache skipped, so the image is
        // fetched again on every bind; a failed load shows the default avatar.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        GlideApp.with(holder.itemView).load(data.get(position).getHeadPicUrl())
                .apply(options)
                .error(R.drawable.default_avatar)
                .into(holder.ivStudentAvatar);

        holder.tvStudentnName.setText(data.get(position).getStudentName());
        holder.tvClassName.setText(data.get(position).getTenantName());

        // 隐藏课程卡信息
        holder.mTvClassCount.setVisibility(View.GONE);
        holder.mTvUsefulDate.setVisibility(View.GONE);

        // 课程卡类型
        boolean isClassType = false;
        // 显示课程卡
        if (!TextUtils.isEmpty(data.get(position).getCardState()) &&
                !data.get(position).getCardState().equals("0")) {
            // A valid card with fee type "1" shows the remaining-count view; any other fee type
            // shows the expiry view.
            isClassType = data.get(position).getFeeType().equals("1");
            if (isClassType) {
                holder.mTvClassCount.setVisibility(View.VISIBLE);
            } else {
                holder.mTvUsefulDate.setVisibility(View.VISIBLE);
            }
        }

        // 无有效课程卡
        if (TextUtils.isEmpty(data.get(position).getCardState()) ||
                data.get(position).getCardState().equals("0")) {
            // An empty or "0" card state means no valid card: the name is greyed, and the count
            // view is reused in red for the no-card text and made visible.
            holder.tvStudentnName.setTextColor(
                    holder.itemView.getResources().getColor(R.color.color_9b9b9b));
            holder.mTvClassCount.setTextColor(
                    Color.parseColor("#D0021B"));
            holder.mTvClassCount.setText("暂无课程卡");

            holder.mTvClassCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvStudentnName.setTextColor(
                    holder.itemView.getResources().getColor(R.color.color_000000));
            holder.mTvClassCount.setTextColor(
                    holder.itemView.getResources().getColor(R.color.color_999999));
            // The select text and cover are hidden only for rows that have a card.
            holder.tvSelectState.setVisibility(View.GONE);
            holder.ivSelectCover.setVisibility(View.GONE);

            // 课程卡信息
            if (isClassType) {
                // The count is wrapped in an orange font tag, so 5 remaining renders as 剩余5课时 with
                // the 5 in orange.
                holder.mTvClassCount.setText(
                        Html.fromHtml("剩余<font color=\'#FD7B00\'>" +
                                data.get(position).getRemainCounts() + "</font>课时"));
            } else {
                holder.mTvUsefulDate.setText(
                        Html.fromHtml("有效期:<font color=\'#FD7B00\'>" +
                                data.get(position).getFinalEndTime() + "</font>"));
            }
        }

        // 选中状态
        if (data.get(position).isSelect()) {
            holder.ivSelectState.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelectState.setVisibility(View.GONE);
        }

        // The handler reads the position captured at bind time. Example: with row 2 selected,
        // tapping row 4 shows the single-student toast and changes nothing, while tapping row 2
        // again deselects it.
        holder.containerSearchResult.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 单个点击添加，单个点击解除
                        if (!data.get(position).isSelect()) {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).isSelect()) {
                                    ToastUtils.shortToast("暂支持单个学员添加").show();
                                    return;
                                }
                            }
                        }

                        // Only this holder's icon is updated, with no adapter notify, so other
                        // rows keep their drawn state.
                        data.get(position).setSelect(!data.get(position).isSelect());

                        if (data.get(position).isSelect()) {
                            holder.ivSelectState.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivSelectState.setVisibility(View.GONE);
                        }

                        // Called on both select and deselect; listener must not be null here.
                        listener.onCheckInStudentSearchItemClick(data.get(position), data.get(position).isSelect());
                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces all rows and redraws them from the new beans.
     */
    public void setData(List<PostStudentCheckInSearchResponse> responseList) {
        data.clear();
        data.addAll(responseList);
        notifyDataSetChanged();
    }



}
