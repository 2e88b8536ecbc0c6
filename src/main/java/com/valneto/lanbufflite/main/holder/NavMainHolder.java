/*
 * Binds one navigation menu row: it shows a NavMainBean's name and icon, loads the icon through
 * Glide, and sends clicks on the row's container to a NavMainItemActionListener with the bean and
 * the row's current adapter position. Rows whose name matches either trial-period string get the
 * primary color. All other rows get the colors captured at construction, so a recycled holder does
 * not keep the previous row's color.
 */
package com.valneto.lanbufflite.main.holder;

import android.content.res.ColorStateList;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.main.bean.NavMainBean;

public class NavMainHolder extends RecyclerView.ViewHolder {
    private final ImageView ivItem;
    private final TextView tvItem;
    private final ConstraintLayout container;
    private final ColorStateList defaultTextColors;

    public NavMainHolder(View itemView) {
        super(itemView);
        tvItem = itemView.findViewById(R.id.tv_item_nav_main_text);
        ivItem = itemView.findViewById(R.id.iv_item_nav_main_icon);
        container = itemView.findViewById(R.id.container_item_nav_main);
        // Captured once, before any setData call, so non-trial rows can restore the layout's full
        // original color list, state colors included.
        defaultTextColors = tvItem.getTextColors();
    }

    public void setData(final NavMainBean navMainBean, final NavMainItemActionListener listener) {

        if (navMainBean.getItemName().equals(itemView.getResources().getString(R.string.trial_period_to_buy))
                || navMainBean.getItemName().equals(itemView.getResources().getString(R.string.trial_period_to_show))){
            tvItem.setText(navMainBean.getItemName());
            // The primary text color is set only in this branch.
            tvItem.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
            ivItem.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).load(navMainBean.getItemResourceId()).into(ivItem);
        }else {
            tvItem.setText(navMainBean.getItemName());
            tvItem.setTextColor(defaultTextColors);
            ivItem.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).load(navMainBean.getItemResourceId()).into(ivItem);
        }
        // Each bind replaces the previous listener, so a recycled row never reports an earlier
        // bean.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not at bind time, so it follows
                // later moves. During removal it can be RecyclerView.NO_POSITION.
                listener.onNavMainItemClick(navMainBean, getAdapterPosition());
            }
        });
    }
}
