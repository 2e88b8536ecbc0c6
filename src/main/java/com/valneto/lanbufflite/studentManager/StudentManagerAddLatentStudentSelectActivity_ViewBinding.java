/*
 * Looks up the select activity's header back icon, title and list views under a root view, stores
 * them in the activity's fields, and forwards back-icon clicks to onClickBack. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the fields and the click
 * listener, and it may run only once.
 */
package com.valneto.lanbufflite.studentManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class StudentManagerAddLatentStudentSelectActivity_ViewBinding implements Unbinder {
  private StudentManagerAddLatentStudentSelectActivity target;

  private View view2131296813;

  @UiThread
  public StudentManagerAddLatentStudentSelectActivity_ViewBinding(
      StudentManagerAddLatentStudentSelectActivity target) {
    // The decor view contains the whole content layout, so all three ids are found under it once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentManagerAddLatentStudentSelectActivity_ViewBinding(
      final StudentManagerAddLatentStudentSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_student_manager_add_latent_student_select_head_left, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_student_manager_add_latent_student_select_head_left, "field 'ivBack'", ImageView.class);
    view2131296813 = view;
    // DebouncingOnClickListener ignores rapid repeated taps before calling onClickBack, so a
    // double tap cannot trigger back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_student_manager_add_latent_student_select_title, "field 'tvTitle'", TextView.class);
    target.recyclerViewSelect = Utils.findRequiredViewAsType(source, R.id.recycler_student_manager_add_latent_student_select, "field 'recyclerViewSelect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentManagerAddLatentStudentSelectActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerViewSelect = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
