/*
 * Wires each view field of a StudentAdapter.StudentHolder to its view in the row layout, looking
 * each one up by resource id under source, and releases them again in unbind. The constructor
 * stores the holder and fills all thirteen fields. unbind then works once per instance, because a
 * second call finds target null and throws.
 */
package com.valneto.lanbufflite.sportsdata.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class StudentAdapter$StudentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, so it also marks whether the bindings are
   * still live.
   */
  private StudentAdapter.StudentHolder target;

  @UiThread
  public StudentAdapter$StudentHolder_ViewBinding(StudentAdapter.StudentHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from source or names a view of
    // another type. The quoted field description is what appears in that error.
    target.tvHandSensorNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvHandSensorNum'", TextView.class);
    target.mTvBindStudentName = Utils.findRequiredViewAsType(source, R.id.tv_bind_student_name, "field 'mTvBindStudentName'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceName'", TextView.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.tv_device_power, "field 'battery'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_device_power_icon, "field 'icon'", ImageView.class);
    target.updateStatus = Utils.findRequiredViewAsType(source, R.id.iv_update_status, "field 'updateStatus'", ImageView.class);
    target.tvUnBind = Utils.findRequiredViewAsType(source, R.id.tv_un_bind, "field 'tvUnBind'", TextView.class);
    target.bluetoothContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'bluetoothContainer'", ConstraintLayout.class);
    target.mTvChangeDevice = Utils.findRequiredViewAsType(source, R.id.tv_change_device, "field 'mTvChangeDevice'", TextView.class);
    target.mTvFinishTask = Utils.findRequiredViewAsType(source, R.id.tv_finish_task, "field 'mTvFinishTask'", TextView.class);
    target.mTvDeleteUser = Utils.findRequiredViewAsType(source, R.id.tv_delete_user, "field 'mTvDeleteUser'", TextView.class);
    target.mClFunction = Utils.findRequiredViewAsType(source, R.id.cl_function, "field 'mClFunction'", ConstraintLayout.class);
    target.mShowFunction = Utils.findRequiredViewAsType(source, R.id.iv_more_function, "field 'mShowFunction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the holder into a local before clearing this.target, so its fields can still be
    // nulled below.
    StudentAdapter.StudentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views. After this the holder
    // must not touch them until it is bound again.
    target.tvHandSensorNum = null;
    target.mTvBindStudentName = null;
    target.deviceName = null;
    target.battery = null;
    target.icon = null;
    target.updateStatus = null;
    target.tvUnBind = null;
    target.bluetoothContainer = null;
    target.mTvChangeDevice = null;
    target.mTvFinishTask = null;
    target.mTvDeleteUser = null;
    target.mClFunction = null;
    target.mShowFunction = null;
  }
}
