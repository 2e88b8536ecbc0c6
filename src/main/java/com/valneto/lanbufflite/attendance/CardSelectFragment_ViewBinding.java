/*
 * ButterKnife binding for CardSelectFragment that fills its three view fields from the inflated
 * layout and nulls them again on unbind. findRequiredViewAsType fails if an id is missing or has
 * the wrong type, naming the field in the message.
 */
package com.valneto.lanbufflite.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class CardSelectFragment_ViewBinding implements Unbinder {
  private CardSelectFragment target;

  @UiThread
  public CardSelectFragment_ViewBinding(CardSelectFragment target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRvCards = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'mRvCards'", RecyclerView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSelectFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mRvCards = null;
    target.mTvCommit = null;
  }
}
