/*
 * Connects the fragment's two ButterKnife-annotated fields to views in its inflated layout, and
 * clears them again on unbind. The constructor fills refreshLayout and mIvNoData from the source
 * view and fails if either id is missing or has the wrong type. Unbind may run only once, because
 * a second call throws IllegalStateException.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class ClientManagementMainFragment_ViewBinding implements Unbinder {
  private ClientManagementMainFragment target;

  @UiThread
  public ClientManagementMainFragment_ViewBinding(ClientManagementMainFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_client_management_main, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientManagementMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mIvNoData = null;
  }
}
