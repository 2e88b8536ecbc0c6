/*
 * Binds one row of the "me" list, where the row is chosen by a string label. setData shows the
 * divider on every row except the last and shows the trailing arrow by default. Then, for each
 * known label, it loads an icon, sets the row text, and routes a tap on the row to the matching
 * one of the listener's five callbacks.
 */
package com.valneto.lanbufflite.multimain.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.Utility;

import java.util.List;

public class MultiMainMeFeatureHolder extends RecyclerView.ViewHolder {

    ImageView ivFeatureIcon, ivFeatureMore;
    TextView tvFeatureName;
    ConstraintLayout constraintMeFeature;
    View dividerFeature;

    public MultiMainMeFeatureHolder(@NonNull View itemView) {
        super(itemView);
        constraintMeFeature = itemView.findViewById(R.id.constraint_multi_main_me_feature);
        ivFeatureIcon = itemView.findViewById(R.id.iv_item_multi_main_me_feature_icon);
        ivFeatureMore = itemView.findViewById(R.id.iv_item_multi_main_me_feature_more);
        tvFeatureName = itemView.findViewById(R.id.tv_item_multi_main_me_feature_name);
        dividerFeature = itemView.findViewById(R.id.divider_item_multi_main_me_feature);


    }

    /**
     * position is this row's index in mDatas and is used only for the divider. bean must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    public void setData(String bean, List<String> mDatas, int position, final OnMultiMainMeFeatureHolderActionListener
            listener) {
        // For example, with five labels, position 4 gives 4 + 1 == 5, so the divider is hidden;
        // positions 0 to 3 show it. Both branches set the visibility because holders are recycled
        // between positions.
        if (position + 1 == mDatas.size()) {
            dividerFeature.setVisibility(View.GONE);
        } else {
            dividerFeature.setVisibility(View.VISIBLE);
        }
        // Reset before the switch, so the GONE set by the version row does not persist when this
        // holder is reused for another label.
        ivFeatureMore.setVisibility(View.VISIBLE);
        // Labels are matched exactly, and each known label gets its own callback on the listener.
        switch (bean) {
            case "上传列表":
                GlideApp.with(itemView.getContext()).load(R.drawable.icon_multi_main_me_upload).into(ivFeatureIcon);
                tvFeatureName.setText("上传列表");
                constraintMeFeature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMeFeatureHolderClickUpload();
                    }
                });
                break;
            case "版本号":
                GlideApp.with(itemView.getContext()).load(R.drawable.icon_multi_main_me_info).into(ivFeatureIcon);
                // Unlike the other rows, the text is not the label itself: the version_name string
                // resource is used as a format with the app's version name from
                // Utility.getVerName.
                tvFeatureName.setText(String.format(itemView.getContext().getResources().getString(R.string
                                .version_name
                        ),
                        Utility.getVerName(itemView.getContext())));
                constraintMeFeature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMeFeatureHolderClickVersionCode();
                    }
                });
                // The version row hides the trailing arrow; the other rows show it.
                ivFeatureMore.setVisibility(View.GONE);
                break;
            case "检查更新":
                GlideApp.with(itemView.getContext()).load(R.drawable.icon_multi_main_me_update).into(ivFeatureIcon);
                tvFeatureName.setText("检查更新");
                constraintMeFeature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMeFeatureHolderClickUpdate();
                    }
                });
                break;
            case "演示家长端":
                GlideApp.with(itemView.getContext()).load(R.drawable.icon_multi_main_me_applets).into(ivFeatureIcon);
                tvFeatureName.setText("演示家长端");
                constraintMeFeature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMeFeatureHolderClickToApplet();
                    }
                });
                break;
            case "购买本产品":
                GlideApp.with(itemView.getContext()).load(R.drawable.icon_multi_main_me_to_buy).into(ivFeatureIcon);
                tvFeatureName.setText("购买本产品");
                constraintMeFeature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMeFeatureHolderClickToBuy();
                    }
                });
                break;
            // Any unknown label is shown with the upload row's icon and text.
            default:
                GlideApp.with(itemView.getContext()).load(R.drawable.icon_multi_main_me_upload).into(ivFeatureIcon);
                tvFeatureName.setText("上传列表");
                break;
        }
    }
}
