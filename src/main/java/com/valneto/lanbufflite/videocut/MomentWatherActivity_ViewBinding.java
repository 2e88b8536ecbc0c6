/*
 * Assigns MomentWatherActivity's five view fields from views found by id, and clears them again in
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. unbind works once only: the first call sets
 * target to null, so a second call throws IllegalStateException.
 */
package com.valneto.lanbufflite.videocut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MomentWatherActivity_ViewBinding implements Unbinder {
  private MomentWatherActivity target;

  @UiThread
  public MomentWatherActivity_ViewBinding(MomentWatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentWatherActivity_ViewBinding(MomentWatherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in the error.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTabMoment = Utils.findRequiredViewAsType(source, R.id.tab_moment, "field 'mTabMoment'", MagicIndicator.class);
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    target.mToolbarContainerMain = Utils.findRequiredViewAsType(source, R.id.toolbar_container_main, "field 'mToolbarContainerMain'", ConstraintLayout.class);
    target.mVpSportMoment = Utils.findRequiredViewAsType(source, R.id.vp_sport_moment, "field 'mVpSportMoment'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentWatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTabMoment = null;
    target.mIvRecord = null;
    target.mToolbarContainerMain = null;
    target.mVpSportMoment = null;
  }
}
