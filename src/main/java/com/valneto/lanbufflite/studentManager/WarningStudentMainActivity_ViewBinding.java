/*
 * Finds the warning activity's fragment container and title under a root view and stores them in
 * its fields, and links the header back icon to clickBack without keeping the icon in a field.
 * unbind nulls those two fields, detaches the listener, and throws if called a second time.
 */
package com.valneto.lanbufflite.studentManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class WarningStudentMainActivity_ViewBinding implements Unbinder {
  private WarningStudentMainActivity target;

  private View view2131296643;

  @UiThread
  public WarningStudentMainActivity_ViewBinding(WarningStudentMainActivity target) {
    // Defaults the root to the window's decor view, which contains the layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningStudentMainActivity_ViewBinding(final WarningStudentMainActivity target,
      View source) {
    this.target = target;

    View view;
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_activity_warning_student_main_fragment, "field 'constraintLayout'", ConstraintLayout.class);
    target.tvActivitywarningStudentTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_warning_student_main_title, "field 'tvActivitywarningStudentTitle'", TextView.class);
    // The icon is looked up only to attach the click handler. The reference below is kept only so
    // unbind can remove that handler.
    view = Utils.findRequiredView(source, R.id.iv_activity_warning_student_main_head_left, "method 'clickBack'");
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningStudentMainActivity target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.tvActivitywarningStudentTitle = null;

    // Detaching the listener drops the anonymous listener's captured reference to the activity.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
  }
}
