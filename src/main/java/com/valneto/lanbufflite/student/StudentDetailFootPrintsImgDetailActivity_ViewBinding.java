/*
 * Binds the image detail activity's single PhotoView to its photoImgDetail field and clears it on
 * unbind. The one-argument constructor uses the window's decor view as the search root.
 */
package com.valneto.lanbufflite.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.github.chrisbanes.photoview.PhotoView;

public class StudentDetailFootPrintsImgDetailActivity_ViewBinding implements Unbinder {
  private StudentDetailFootPrintsImgDetailActivity target;

  @UiThread
  public StudentDetailFootPrintsImgDetailActivity_ViewBinding(
      StudentDetailFootPrintsImgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDetailFootPrintsImgDetailActivity_ViewBinding(
      StudentDetailFootPrintsImgDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a PhotoView.
    target.photoImgDetail = Utils.findRequiredViewAsType(source, R.id.photo_foot_prints_img_detail, "field 'photoImgDetail'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDetailFootPrintsImgDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImgDetail = null;
  }
}
