/*
 * Binds one entry of the workbench feature grid: a background layout, an icon and a name. The
 * constructor caches the three child views and the item's context once. setData runs on every
 * bind. It picks a bundled drawable from the menu code, loads it through GlideApp, shows the menu
 * name, and sends a tap on the background to the given listener along with the same bean.
 */
package com.valneto.lanbufflite.multimain.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;

public class MultiMainFeatureHolder extends RecyclerView.ViewHolder {

    ConstraintLayout constraintBg;
    ImageView ivFeatureIcon;
    TextView tvFeatureName;
    /**
     * Context of the item view, used as the GlideApp request scope in setData.
     */
    Context mContext;

    public MultiMainFeatureHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        constraintBg = itemView.findViewById(R.id.constraint_multi_main_feature);
        ivFeatureIcon = itemView.findViewById(R.id.iv_item_multi_main_feature_icon);
        tvFeatureName = itemView.findViewById(R.id.tv_item_multi_main_feature_name);
    }

    /**
     * bean and its code must be non-null, because a switch on a null String throws
     * NullPointerException. The click listener is replaced on every call, so a recycled holder
     * reports the bean from its latest bind.
     */
    public void setData(final CheckCoachStatusResponse.MenusBean bean, final OnMultiMainWorkbenchHolderActionListener listener) {
        // Set before the load so the drawable fills the icon view, cropped if needed, whatever its
        // own aspect ratio.
        ivFeatureIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Matching is exact and case-sensitive. For example, "more" gets the more icon, while
        // "More" or an unlisted code falls through to default. The same table appears in
        // MultiMainFeatureMoreDetailHolder and must be kept in step with it.
        switch (bean.getCode()) {
            case "kechengbiao":
                // 课程表图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_schedule).into(ivFeatureIcon);
                break;
            case "banjiguanli":
                // 班级管理图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_management_class).into(ivFeatureIcon);
                break;
            case "xiaoquguanli":
                // 校区管理图标
                GlideApp.with(mContext).load(R.drawable.icon_icon_multi_main_workbench_feature_management_campus).into(ivFeatureIcon);
                break;
            case "zaiduxueyuan":
                // 在读学员图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_being_educated_student).into(ivFeatureIcon);
                break;
            case "qianzaixueyuan":
                // 潜在学员图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_latent_student).into(ivFeatureIcon);
                break;
            case "yuangongguanli":
                // 员工管理图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_management_person).into(ivFeatureIcon);
                break;
            case "shoufukuanguanli":
                // 收付款管理图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_management_payment).into(ivFeatureIcon);
                break;
            case "yujingxueyuan":
                // 预警学员图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_renewal_warning).into(ivFeatureIcon);
                break;
            case "kaoqintongji":
                // 考勤统计图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_attendance_statistics).into(ivFeatureIcon);
                break;
            case "baomingguanli":
                // 报名管理图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_management_registration).into(ivFeatureIcon);
                break;
            case "banjichuqin":
                // 班级出勤图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_attendance_class).into(ivFeatureIcon);
                break;
            case "jiaolianchuqin":
                // 教练出勤图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_attendance_coach).into(ivFeatureIcon);
                break;
            case "xiaolanmo":
                // 小蓝膜图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_band).into(ivFeatureIcon);
                break;
            case "shipin":
                // 视频图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_video).into(ivFeatureIcon);
                break;
            case "more":
                // 更多图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_more).into(ivFeatureIcon);
                break;
            // Any code not listed above gets the not-select drawable, so every bind loads some
            // image and a recycled view never keeps the previous entry's icon.
            default:
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_not_select).into(ivFeatureIcon);
                break;
        }
        // The name comes from the bean as is, independent of which icon case matched.
        tvFeatureName.setText(bean.getName());
        constraintBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is captured at bind time. A null listener does not fail here; it fails
                // only when the entry is tapped.
                listener.onWorkbenchHolderClick(bean);
            }
        });
    }
}
