/*
 * Connects PictureDisPlayActivity to its layout. The constructor finds the ViewPager by id in the
 * given root (the window's decor view by default) and stores it in the activity field; unbind
 * clears that field.
 */
package com.valneto.lanbufflite.videoPlay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class PictureDisPlayActivity_ViewBinding implements Unbinder {
  private PictureDisPlayActivity target;

  @UiThread
  public PictureDisPlayActivity_ViewBinding(PictureDisPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureDisPlayActivity_ViewBinding(PictureDisPlayActivity target, View source) {
    this.target = target;

    target.mVpPictures = Utils.findRequiredViewAsType(source, R.id.vp_pictures, "field 'mVpPictures'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureDisPlayActivity target = this.target;
    // Because target is nulled just below, a second unbind fails here instead of writing to a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPictures = null;
  }
}
