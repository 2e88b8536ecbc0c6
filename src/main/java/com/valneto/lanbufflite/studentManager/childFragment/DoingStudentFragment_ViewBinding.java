/*
 * Looks up the DoingStudentFragment's list, refresh layout, add and search-school labels, school
 * spinner, search box and header include view in an inflated layout, and stores each one in the
 * matching fragment field. unbind clears those fields again. The constructor must run on the
 * inflated root before the fragment uses any of these fields, and unbind may run only once.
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

public class DoingStudentFragment_ViewBinding implements Unbinder {
  private DoingStudentFragment target;

  @UiThread
  public DoingStudentFragment_ViewBinding(DoingStudentFragment target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if the id is absent from the layout or the view has
    // another class; the quoted field name is used in that failure message.
    target.mTlDoingStudents = Utils.findRequiredViewAsType(source, R.id.tl_doing_students, "field 'mTlDoingStudents'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvAddDoingStudent = Utils.findRequiredViewAsType(source, R.id.tv_add_doing_student, "field 'mTvAddDoingStudent'", TextView.class);
    target.mSpSearchSchool = Utils.findRequiredViewAsType(source, R.id.sp_search_school, "field 'mSpSearchSchool'", NiceSpinner.class);
    target.mTvSearchSchool = Utils.findRequiredViewAsType(source, R.id.tv_search_school, "field 'mTvSearchSchool'", TextView.class);
    target.etHeaderSearch = Utils.findRequiredViewAsType(source, R.id.et_header_search, "field 'etHeaderSearch'", EditText.class);
    // The header include is stored as a plain View, so its class is not checked.
    target.includeView = Utils.findRequiredView(source, R.id.doing_student_head_include, "field 'includeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingStudentFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlDoingStudents = null;
    target.mRefreshLayout = null;
    target.mTvAddDoingStudent = null;
    target.mSpSearchSchool = null;
    target.mTvSearchSchool = null;
    target.etHeaderSearch = null;
    target.includeView = null;
  }
}
