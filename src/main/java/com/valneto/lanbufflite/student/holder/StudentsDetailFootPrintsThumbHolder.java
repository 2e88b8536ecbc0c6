/*
 * Shows one day of footprints: a header with the date and weekday, both derived from the day name,
 * and a horizontal nested list of that day's entries. The constructor sets up the nested
 * RecyclerView's layout and spacing once. Each setData call then builds a fresh
 * StudentDetailFootPrintsDetailAdapter from the student, day name and listener and gives it the
 * day's list. A tap on the day's container reports the same name and list to the listener.
 */
package com.valneto.lanbufflite.student.holder;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.student.adapter.StudentDetailFootPrintsDetailAdapter;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.valneto.lanbufflite.utils.DateStrUtil;

import java.util.List;

public class StudentsDetailFootPrintsThumbHolder extends RecyclerView.ViewHolder {
    private final RecyclerView recyclerThumb;
    private final TextView tvWeek;
    private final TextView tvDate;
    private final ConstraintLayout container;
    private StudentDetailFootPrintsDetailAdapter studentDetailFootPrintsDetailAdapter;

    public StudentsDetailFootPrintsThumbHolder(@NonNull View itemView) {
        super(itemView);
        tvWeek = itemView.findViewById(R.id.tv_item_foot_prints_thumb_week);
        tvDate = itemView.findViewById(R.id.tv_item_foot_prints_thumb_date);
        recyclerThumb = itemView.findViewById(R.id.recycler_foot_prints_thumb);
        container = itemView.findViewById(R.id.container_item_foot_prints_thumb);

        // Fixed size lets the nested list skip measuring itself again when its items change.
        recyclerThumb.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerThumb.setLayoutManager(layoutManager);

        // Every tile gets 10dp above and below. Each side gets 5dp, except that the first tile
        // gets 10dp on the left, so the row starts indented and neighbouring tiles sit 10dp apart
        // (5 + 5).
        recyclerThumb.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ConvertUtils.dp2px(10);
                    outRect.bottom = ConvertUtils.dp2px(10);
                    outRect.left = ConvertUtils.dp2px(10);
                    outRect.right = ConvertUtils.dp2px(5);
                } else {
                    outRect.top = ConvertUtils.dp2px(10);
                    outRect.bottom = ConvertUtils.dp2px(10);
                    outRect.left = ConvertUtils.dp2px(5);
                    outRect.right = ConvertUtils.dp2px(5);
                }
            }
        });
    }

    public void setData(final GetStudentsResponse.StudentsBean studentsBean, final String name, final List<GetFootPrintsByPageResponse.FootPrintsBean> footPrintsBeans, final OnFootPrintsThumbActionListener listener) {
        // name must be at least five characters long, or substring throws
        // StringIndexOutOfBoundsException. For a name in the form YYYY-MM-DD, this leaves MM-DD.
        tvDate.setText(name.substring(5));
        Log.i("subFootPrints.size", footPrintsBeans.size() + "");

        // The weekday is worked out by DateStrUtil from the same name and shown after a fixed
        // prefix character.
        String week = DateStrUtil.getWeek(name);
        tvWeek.setText("周" + week);

        // A new adapter is made on every bind, so a recycled row never keeps the previous day's
        // adapter or data. The field only holds the latest one.
        studentDetailFootPrintsDetailAdapter = new StudentDetailFootPrintsDetailAdapter(studentsBean, name, listener);
        studentDetailFootPrintsDetailAdapter.setData(footPrintsBeans);
        recyclerThumb.setAdapter(studentDetailFootPrintsDetailAdapter);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFootPrintsThumbClick(name, footPrintsBeans);
            }
        });
    }


}
