/*
 * Binds the five views of SportSelectStuActivity (back, title, select-all label, grid and Next) by
 * id and type, and clears them again on unbind. The one-argument constructor searches the Activity
 * window's decor view.
 */
package com.valneto.lanbufflite.sportsdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class SportSelectStuActivity_ViewBinding implements Unbinder {
  private SportSelectStuActivity target;

  @UiThread
  public SportSelectStuActivity_ViewBinding(SportSelectStuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportSelectStuActivity_ViewBinding(SportSelectStuActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvSelectStudent = Utils.findRequiredViewAsType(source, R.id.tv_select_student, "field 'mTvSelectStudent'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", RecyclerView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
  }

  /**
   * The first call nulls target and every bound field; any further call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SportSelectStuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mTvSelectStudent = null;
    target.mGridView = null;
    target.mOk = null;
  }
}
