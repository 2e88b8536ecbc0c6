/*
 * Wires the header holder's class-type text view from an inflated row and clears it on unbind;
 * unbind works once per binding, since the first call nulls the stored target and a second call
 * throws.
 */
package com.valneto.lanbufflite.attendance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class CheckInStudentAdapter$ClassLevelHolder_ViewBinding implements Unbinder {
  private CheckInStudentAdapter.ClassLevelHolder target;

  @UiThread
  public CheckInStudentAdapter$ClassLevelHolder_ViewBinding(CheckInStudentAdapter.ClassLevelHolder target,
      View source) {
    this.target = target;

    // Throws if source has no tv_class_type view or that view is not a TextView.
    target.mTvClassType = Utils.findRequiredViewAsType(source, R.id.tv_class_type, "field 'mTvClassType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInStudentAdapter.ClassLevelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClassType = null;
  }
}
