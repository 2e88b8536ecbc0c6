/*
 * Sets PictureDisplayFragment's mIvPhoto to the PhotoView with id iv_photo inside the given root,
 * and unbind sets it back to null. unbind nulls target the first time it runs, so a second call
 * throws IllegalStateException.
 */
package com.valneto.lanbufflite.videocut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PictureDisplayFragment_ViewBinding implements Unbinder {
  private PictureDisplayFragment target;

  @UiThread
  public PictureDisplayFragment_ViewBinding(PictureDisplayFragment target, View source) {
    this.target = target;

    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureDisplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
  }
}
