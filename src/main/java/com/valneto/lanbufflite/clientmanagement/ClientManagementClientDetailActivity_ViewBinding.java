/*
 * Connects the activity's bound fields and click handlers to views found under a root view, and
 * disconnects them in unbind. The one-argument constructor uses the window's decor view as that
 * root. The two clickable views are kept in fields so unbind can clear their listeners.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class ClientManagementClientDetailActivity_ViewBinding implements Unbinder {
  private ClientManagementClientDetailActivity target;

  private View view2131296672;

  private View view2131297197;

  @UiThread
  public ClientManagementClientDetailActivity_ViewBinding(
      ClientManagementClientDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientManagementClientDetailActivity_ViewBinding(
      final ClientManagementClientDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view is not of the expected type, and names the field
    // in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_client_management_detail, "field 'recyclerView'", RecyclerView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_client_management_title, "field 'tvClassName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_client_management_head_left, "method 'clickBack'");
    view2131296672 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the current one is
    // handled, so clickBack or clickAdd cannot fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_client_management_head_right, "method 'clickAdd'");
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientManagementClientDetailActivity target = this.target;
    // unbind may run only once per binding. A second call throws, because target is cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvClassName = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
  }
}
