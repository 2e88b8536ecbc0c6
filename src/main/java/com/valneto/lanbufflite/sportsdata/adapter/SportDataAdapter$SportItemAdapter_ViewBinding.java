/*
 * Connects a SportDataAdapter.SportItemAdapter holder to the seven views of its row layout and
 * releases them again. The constructor resolves each id inside source and writes the view into the
 * holder field of the same name, which setData then uses. unbind nulls the same seven fields and
 * detaches this binding from its holder.
 */
package com.valneto.lanbufflite.sportsdata.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class SportDataAdapter$SportItemAdapter_ViewBinding implements Unbinder {
  private SportDataAdapter.SportItemAdapter target;

  @UiThread
  public SportDataAdapter$SportItemAdapter_ViewBinding(SportDataAdapter.SportItemAdapter target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the quoted field name, so
    // the row layout must define every id used here.
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvSportData = Utils.findRequiredViewAsType(source, R.id.tv_sport_data, "field 'mTvSportData'", TextView.class);
    target.mTvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'mTvTimeType'", TextView.class);
    target.mTvTimeBetween = Utils.findRequiredViewAsType(source, R.id.tv_time_between, "field 'mTvTimeBetween'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    target.mTvSportStatus = Utils.findRequiredViewAsType(source, R.id.tv_sport_status, "field 'mTvSportStatus'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataAdapter.SportItemAdapter target = this.target;
    // Throws on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClassName = null;
    target.mTvSportData = null;
    target.mTvTimeType = null;
    target.mTvTimeBetween = null;
    target.mDelete = null;
    target.mTvSportStatus = null;
    target.mContainer = null;
  }
}
