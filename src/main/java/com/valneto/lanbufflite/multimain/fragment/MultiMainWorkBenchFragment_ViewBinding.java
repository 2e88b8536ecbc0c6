/*
 * Connects the workbench fragment's view fields to the views of its inflated layout, then later
 * disconnects them. The constructor looks up each id under source and assigns the result to the
 * matching field of target, checking the expected view type on all but the status bar view. unbind
 * releases the fragment and nulls the same fields. The constructor must run before unbind, and
 * unbind succeeds only once per instance.
 */
package com.valneto.lanbufflite.multimain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class MultiMainWorkBenchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks this binding as
   * already cleared.
   */
  private MultiMainWorkBenchFragment target;

  /**
   * Reads the view hierarchy, so it must run on the UI thread. Each required lookup throws if the
   * id is absent under source, and the quoted field name goes into that error message.
   */
  @UiThread
  public MultiMainWorkBenchFragment_ViewBinding(MultiMainWorkBenchFragment target, View source) {
    this.target = target;

    // Kept as a plain View, so unlike the lookups below no type check is made for this field.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.recyclerViewPerformance = Utils.findRequiredViewAsType(source, R.id.recycle_multi_main_workbench_weekly_performance, "field 'recyclerViewPerformance'", RecyclerView.class);
    target.ivWeeklyPerformanceEmpty = Utils.findRequiredViewAsType(source, R.id.iv_multi_main_workbench_weekly_performance_empty, "field 'ivWeeklyPerformanceEmpty'", ImageView.class);
    target.tvWeeklyPerformanceEmpty = Utils.findRequiredViewAsType(source, R.id.tv_multi_main_workbench_weekly_performance_empty, "field 'tvWeeklyPerformanceEmpty'", TextView.class);
    target.recyclerViewFeature = Utils.findRequiredViewAsType(source, R.id.recycle_multi_main_workbench_feature, "field 'recyclerViewFeature'", RecyclerView.class);
    target.tvMultiMainWeeklyPerformanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_multi_main_workbench_weekly_performance_title, "field 'tvMultiMainWeeklyPerformanceTitle'", TextView.class);
    target.tvMultiMainWeeklyReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_multi_main_workbench_weekly_report_title, "field 'tvMultiMainWeeklyReportTitle'", TextView.class);
    target.ivMultiMainWeeklyReportMore = Utils.findRequiredViewAsType(source, R.id.iv_multi_main_workbench_weekly_report_more, "field 'ivMultiMainWeeklyReportMore'", ImageView.class);
    target.tvMultiMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_multi_main_workbench_title, "field 'tvMultiMainTitle'", TextView.class);
    target.tvMultiMainFeatureTitle = Utils.findRequiredViewAsType(source, R.id.tv_multi_main_workbench_feature_title, "field 'tvMultiMainFeatureTitle'", TextView.class);
    target.swipeMultiMain = Utils.findRequiredViewAsType(source, R.id.swipe_multi_main_workbench, "field 'swipeMultiMain'", SwipeRefreshLayout.class);
    target.ivMultiMainWeeklyMore = Utils.findRequiredViewAsType(source, R.id.iv_multi_main_workbench_weekly_more, "field 'ivMultiMainWeeklyMore'", ImageView.class);
    target.constraintLayoutWeeklyReport = Utils.findRequiredViewAsType(source, R.id.constraint_multi_main_workbench_weekly_report, "field 'constraintLayoutWeeklyReport'", ConstraintLayout.class);
  }

  /**
   * Subclasses that override this must call it so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MultiMainWorkBenchFragment target = this.target;
    // A second call fails loudly instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a failure partway through still leaves this binding
    // marked as unbound.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so the fragment keeps no views after
    // unbind. A binding added there needs a matching line here.
    target.mViewStatusBar = null;
    target.recyclerViewPerformance = null;
    target.ivWeeklyPerformanceEmpty = null;
    target.tvWeeklyPerformanceEmpty = null;
    target.recyclerViewFeature = null;
    target.tvMultiMainWeeklyPerformanceTitle = null;
    target.tvMultiMainWeeklyReportTitle = null;
    target.ivMultiMainWeeklyReportMore = null;
    target.tvMultiMainTitle = null;
    target.tvMultiMainFeatureTitle = null;
    target.swipeMultiMain = null;
    target.ivMultiMainWeeklyMore = null;
    target.constraintLayoutWeeklyReport = null;
  }
}
