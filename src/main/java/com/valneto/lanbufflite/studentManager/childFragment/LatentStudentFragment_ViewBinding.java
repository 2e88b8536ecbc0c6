/*
 * Finds the LatentStudentFragment's list, add label, refresh layout, search box and header include
 * view in its inflated layout, stores them in the fragment's fields, and nulls them on unbind.
 * After unbind the fragment sees null in these fields, which is why its network callbacks check
 * mRefreshLayout before using it.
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

public class LatentStudentFragment_ViewBinding implements Unbinder {
  private LatentStudentFragment target;

  @UiThread
  public LatentStudentFragment_ViewBinding(LatentStudentFragment target, View source) {
    this.target = target;

    // Each lookup throws during binding if the id is absent or the view has another class.
    target.mTlLatentStudents = Utils.findRequiredViewAsType(source, R.id.tl_latent_students, "field 'mTlLatentStudents'", RecyclerView.class);
    target.mTvAddLatentStudent = Utils.findRequiredViewAsType(source, R.id.tv_add_latent_student, "field 'mTvAddLatentStudent'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.etHeaderSearch = Utils.findRequiredViewAsType(source, R.id.et_header_search, "field 'etHeaderSearch'", EditText.class);
    target.includeView = Utils.findRequiredView(source, R.id.latent_student_head_include, "field 'includeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LatentStudentFragment target = this.target;
    // this.target is cleared before the fields, so a repeated unbind throws instead of clearing
    // them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlLatentStudents = null;
    target.mTvAddLatentStudent = null;
    target.mRefreshLayout = null;
    target.etHeaderSearch = null;
    target.includeView = null;
  }
}
