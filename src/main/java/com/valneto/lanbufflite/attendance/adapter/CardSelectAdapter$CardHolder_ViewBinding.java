/*
 * Connects the three views of a card list row to the fields of a CardSelectAdapter.CardHolder by
 * resource id, and clears those fields again on unbind.
 */
package com.valneto.lanbufflite.attendance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class CardSelectAdapter$CardHolder_ViewBinding implements Unbinder {
  private CardSelectAdapter.CardHolder target;

  @UiThread
  public CardSelectAdapter$CardHolder_ViewBinding(CardSelectAdapter.CardHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    target.mTvCartLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_cart_limit_time, "field 'mTvCartLimitTime'", TextView.class);
    target.mIvItemCheckInReach = Utils.findRequiredViewAsType(source, R.id.iv_item_check_in_reach, "field 'mIvItemCheckInReach'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSelectAdapter.CardHolder target = this.target;
    // A second unbind fails because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardType = null;
    target.mTvCartLimitTime = null;
    target.mIvItemCheckInReach = null;
  }
}
