/*
 * Binds one entry of the nested grid shown inside each section of the workbench "more" view: a
 * background layout, an icon and a name. The constructor caches the child views and the item
 * context. setData chooses a bundled drawable from the menu code, using the same code-to-drawable
 * table as MultiMainFeatureHolder, and loads it through GlideApp. It then shows the menu name and
 * sends a tap on the background to the listener with the bound bean.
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

public class MultiMainFeatureMoreDetailHolder extends RecyclerView.ViewHolder {

    ImageView ivFeatureMoreDetailIcon;
    TextView tvFeatureMoreDetailName;
    /**
     * Context of the item view, used only to scope the GlideApp image requests made in setData.
     */
    Context mContext;
    ConstraintLayout constraintBg;

    public MultiMainFeatureMoreDetailHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        constraintBg = itemView.findViewById(R.id.constraint_multi_main_feature_more_detail);
        ivFeatureMoreDetailIcon = itemView.findViewById(R.id.iv_item_multi_main_feature_more_detail_icon);
        tvFeatureMoreDetailName = itemView.findViewById(R.id.tv_item_multi_main_feature_more_detail_name);
    }
    /**
     * bean and bean.getCode() must be non-null, since switching on a null String throws
     * NullPointerException. The listener is the one MultiMainFeatureMoreHolder passes into its
     * detail adapter, so taps here reach whoever bound that section.
     */
    public void setData(final CheckCoachStatusResponse.MenusBean bean, final OnMultiMainWorkbenchFeatureMoreHolderActionListener listener) {
        // Centre crop is applied before loading, so icons of any aspect ratio fill the view
        // instead of leaving margins.
        ivFeatureMoreDetailIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Codes are compared exactly and case-sensitively. For example, "shipin" loads the video
        // drawable, but "Shipin" or any new code goes to default. Adding a code here needs the
        // same case in MultiMainFeatureHolder so both grids show matching icons.
        switch (bean.getCode()) {
            case "kechengbiao":
                // 课程表图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_schedule).into(ivFeatureMoreDetailIcon);
                break;
            case "banjiguanli":
                // 班级管理图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_management_class).into(ivFeatureMoreDetailIcon);
                break;
            case "xiaoquguanli":
                // 校区管理图标
                GlideApp.with(mContext).load(R.drawable.icon_icon_multi_main_workbench_feature_management_campus).into(ivFeatureMoreDetailIcon);
                break;
            case "zaiduxueyuan":
                // 在读学员图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_being_educated_student).into(ivFeatureMoreDetailIcon);
                break;
            case "qianzaixueyuan":
                // 潜在学员图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_latent_student).into(ivFeatureMoreDetailIcon);
                break;
            case "yuangongguanli":
                // 员工管理图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_management_person).into(ivFeatureMoreDetailIcon);
                break;
            case "shoufukuanguanli":
                // 收付款管理图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_management_payment).into(ivFeatureMoreDetailIcon);
                break;
            case "yujingxueyuan":
                // 预警学员图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_renewal_warning).into(ivFeatureMoreDetailIcon);
                break;
            case "kaoqintongji":
                // 考勤统计图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_attendance_statistics).into(ivFeatureMoreDetailIcon);
                break;
            case "baomingguanli":
                // 报名管理图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_management_registration).into(ivFeatureMoreDetailIcon);
                break;
            case "banjichuqin":
                // 班级出勤图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_attendance_class).into(ivFeatureMoreDetailIcon);
                break;
            case "jiaolianchuqin":
                // 教练出勤图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_attendance_coach).into(ivFeatureMoreDetailIcon);
                break;
            case "xiaolanmo":
                // 小蓝膜图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_band).into(ivFeatureMoreDetailIcon);
                break;
            case "shipin":
                // 视频图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_video).into(ivFeatureMoreDetailIcon);
                break;
            case "more":
                // 更多图标
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_feature_more).into(ivFeatureMoreDetailIcon);
                break;
            // Unknown codes load the not-select drawable rather than leaving the image untouched,
            // so a recycled holder cannot keep an icon from an earlier bind.
            default:
                GlideApp.with(mContext).load(R.drawable.icon_multi_main_workbench_not_select).into(ivFeatureMoreDetailIcon);
                break;
        }
        // The display name comes straight from the bean, whatever icon branch was taken.
        tvFeatureMoreDetailName.setText(bean.getName());
        // A new click listener replaces the old one on every bind, so a reused holder reports only
        // its current bean.
        constraintBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is not detected at bind time; it throws only when the entry is
                // tapped.
                listener.onWorkbenchHolderClick(bean);
            }
        });
    }
}
