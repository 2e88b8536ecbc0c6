/*
 * Generated ButterKnife binding for StudentManagerFragment. It fills the fragment's tab layout and
 * view pager fields from its root view, and unbind clears both fields. There are no click
 * listeners to wire.
 */
package com.valneto.lanbufflite.studentManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class StudentManagerFragment_ViewBinding implements Unbinder {
  private StudentManagerFragment target;

  @UiThread
  public StudentManagerFragment_ViewBinding(StudentManagerFragment target, View source) {
    this.target = target;

    target.mTbContent = Utils.findRequiredViewAsType(source, R.id.tb_content, "field 'mTbContent'", TabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentManagerFragment target = this.target;
    // Calling unbind a second time throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbContent = null;
    target.mVpContent = null;
  }
}
