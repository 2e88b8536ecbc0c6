/*
 * Connects the fragment's view fields to the views found by ID in its inflated layout, and clears
 * them again on unbind. The fragment's onCreateView creates this binding through ButterKnife.bind,
 * and its onDestroyView calls unbind.
 */
package com.valneto.lanbufflite.studentManager.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

public class WarnIngStudentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private WarnIngStudentFragment target;

  /**
   * Each lookup throws with the quoted field name if the ID is missing from the layout or the view
   * has a different type, so every one of these views is required.
   */
  @UiThread
  public WarnIngStudentFragment_ViewBinding(WarnIngStudentFragment target, View source) {
    this.target = target;

    target.mVHeadContent = Utils.findRequiredView(source, R.id.v_head_content, "field 'mVHeadContent'");
    target.mSpSearchType = Utils.findRequiredViewAsType(source, R.id.sp_search_type, "field 'mSpSearchType'", NiceSpinner.class);
    target.mTvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'mTvSearchType'", TextView.class);
    target.mTvSearchCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'mTvSearchCount'", TextView.class);
    target.mSpSearchSchool = Utils.findRequiredViewAsType(source, R.id.sp_search_school, "field 'mSpSearchSchool'", NiceSpinner.class);
    target.mTvSearchSchool = Utils.findRequiredViewAsType(source, R.id.tv_search_school, "field 'mTvSearchSchool'", TextView.class);
    target.mTlWarningStudents = Utils.findRequiredViewAsType(source, R.id.tl_warning_students, "field 'mTlWarningStudents'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvWarningStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_warning_student_count, "field 'tvWarningStudentCount'", TextView.class);
    target.etHeaderSearch = Utils.findRequiredViewAsType(source, R.id.et_header_search, "field 'etHeaderSearch'", EditText.class);
    target.includeView = Utils.findRequiredView(source, R.id.warning_student_head_include, "field 'includeView'");
  }

  /**
   * Can run only once: the first call clears target, and any later call throws
   * IllegalStateException. Setting each field to null lets the fragment's callbacks see that its
   * views are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    WarnIngStudentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVHeadContent = null;
    target.mSpSearchType = null;
    target.mTvSearchType = null;
    target.mTvSearchCount = null;
    target.mSpSearchSchool = null;
    target.mTvSearchSchool = null;
    target.mTlWarningStudents = null;
    target.mRefreshLayout = null;
    target.tvWarningStudentCount = null;
    target.etHeaderSearch = null;
    target.includeView = null;
  }
}
