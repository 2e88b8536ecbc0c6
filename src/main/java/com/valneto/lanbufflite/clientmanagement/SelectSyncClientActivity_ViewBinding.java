/*
 * Binds the views of SelectSyncClientActivity to its fields and routes three clicks to its
 * methods, then undoes that binding. The constructor finds each required view by id under a source
 * view, stores typed views on the activity, and keeps each clickable view in a private field so
 * that unbind can detach its listener. unbind may run only once, after construction.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class SelectSyncClientActivity_ViewBinding implements Unbinder {
  private SelectSyncClientActivity target;

  private View view2131230878;

  private View view2131231604;

  private View view2131230958;

  @UiThread
  public SelectSyncClientActivity_ViewBinding(SelectSyncClientActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSyncClientActivity_ViewBinding(final SelectSyncClientActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_select_sync_client_detail, "field 'recyclerView'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_select_sync_client, "field 'constraintLayout'", ConstraintLayout.class);
    // The sync button is both a field and a click target, so it is found untyped, then cast; the
    // message names both for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_select_sync_client, "field 'btnSync' and method 'clickButtonSyncStudent'");
    target.btnSync = Utils.castView(view, R.id.btn_select_sync_client, "field 'btnSync'", Button.class);
    view2131230878 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not start clickButtonSyncStudent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtonSyncStudent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_sync_client_head_right, "field 'tvHeadRight' and method 'clickSelectAll'");
    target.tvHeadRight = Utils.castView(view, R.id.tv_select_sync_client_head_right, "field 'tvHeadRight'", TextView.class);
    view2131231604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    // The head-left icon has no activity field, only a click handler, so it is kept here just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_select_sync_client_head_left, "method 'clickFinish'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSyncClientActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.constraintLayout = null;
    target.btnSync = null;
    target.tvHeadRight = null;

    // Removing the listeners stops the views from holding listeners that reference the activity.
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131231604.setOnClickListener(null);
    view2131231604 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
  }
}
