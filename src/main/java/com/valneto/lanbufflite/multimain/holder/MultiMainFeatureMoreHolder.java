/*
 * Binds one titled section of the workbench "more" view, made of a heading and a nested
 * three-column grid of menu entries. setData shows the title, builds a
 * MultiMainFeatureMoreDetailAdapter around the listener and fills it with the section's menus,
 * then attaches it with a grid layout manager. Taps in the nested grid therefore reach the
 * listener passed to setData.
 */
package com.valneto.lanbufflite.multimain.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;
import com.valneto.lanbufflite.multimain.adapter.MultiMainFeatureMoreDetailAdapter;

import java.util.List;

public class MultiMainFeatureMoreHolder extends RecyclerView.ViewHolder {

    Context mContext;
    ImageView ivFeatureHead;
    TextView tvFeatureTitle;
    RecyclerView recycleFeatureMoreDetail;

    public MultiMainFeatureMoreHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ivFeatureHead = itemView.findViewById(R.id.iv_multi_main_feature_more_head);
        tvFeatureTitle = itemView.findViewById(R.id.tv_multi_main_feature_more_title);
        recycleFeatureMoreDetail = itemView.findViewById(R.id.recycle_multi_main_feature_more_detail);
    }

    /**
     * A fresh adapter and layout manager are made on every bind, so nothing from a previously
     * bound section carries over when this holder is reused. For example, seven menus at three
     * columns lay out as rows of 3, 3 and 1.
     */
    public void setData(String title, List<CheckCoachStatusResponse.MenusBean> mDatas, OnMultiMainWorkbenchFeatureMoreHolderActionListener listener) {
        this.tvFeatureTitle.setText(title);
        MultiMainFeatureMoreDetailAdapter mAdapter = new MultiMainFeatureMoreDetailAdapter(listener);
        mAdapter.setData(mDatas);
        recycleFeatureMoreDetail.setAdapter(mAdapter);
        // Tells the nested RecyclerView that changes to the adapter's content do not change its
        // own size, which lets it skip a full relayout on updates.
        recycleFeatureMoreDetail.setHasFixedSize(true);
        GridLayoutManager recycleLayoutManager = new GridLayoutManager(mContext, 3);
        recycleFeatureMoreDetail.setLayoutManager(recycleLayoutManager);


    }
}
