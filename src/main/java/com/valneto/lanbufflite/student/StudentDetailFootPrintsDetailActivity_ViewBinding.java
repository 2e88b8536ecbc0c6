/*
 * Wires the footprint detail activity's views to its fields and routes taps on the header's left
 * icon to its clickBack method, then undoes all of that in unbind. The one-argument constructor
 * searches under the window's decor view and hands off to the two-argument one. unbind works only
 * once, because a second call finds the target cleared and throws.
 */
package com.valneto.lanbufflite.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class StudentDetailFootPrintsDetailActivity_ViewBinding implements Unbinder {
  private StudentDetailFootPrintsDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field of its own
   * for this view.
   */
  private View viewHeadLeft;

  @UiThread
  public StudentDetailFootPrintsDetailActivity_ViewBinding(
      StudentDetailFootPrintsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDetailFootPrintsDetailActivity_ViewBinding(
      final StudentDetailFootPrintsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.recyclerFootPrints = Utils.findRequiredViewAsType(source, R.id.recycler_student_detail_foot_prints_detail, "field 'recyclerFootPrints'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_foot_prints_detail_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_foot_prints_detail_name, "field 'tvName'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_foot_prints_detail_week, "field 'tvWeek'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_foot_prints_detail_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_foot_prints_detail_head_left, "method 'clickBack'");
    viewHeadLeft = view;
    // ButterKnife's debouncing listener filters out repeated taps that arrive in quick succession,
    // so clickBack is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDetailFootPrintsDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast instead of silently
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerFootPrints = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvWeek = null;
    target.tvDate = null;

    // Removing the listener drops the anonymous class's hold on the activity it calls back into.
    viewHeadLeft.setOnClickListener(null);
    viewHeadLeft = null;
  }
}
