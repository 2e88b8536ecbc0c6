/*
 * Binds the fragment container and the title of BeingEducatedStudentMainActivity, and wires the
 * back icon so that tapping it calls clickBack. It keeps a reference to the icon so that unbind
 * can remove the listener and release the views.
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

public class BeingEducatedStudentMainActivity_ViewBinding implements Unbinder {
  private BeingEducatedStudentMainActivity target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View headLeftView;

  @UiThread
  public BeingEducatedStudentMainActivity_ViewBinding(BeingEducatedStudentMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeingEducatedStudentMainActivity_ViewBinding(final BeingEducatedStudentMainActivity target,
      View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_activity_being_educated_student_main_fragment, "field 'constraintLayout'", ConstraintLayout.class);
    target.tvActivitybeing_educatedStudentTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_being_educated_student_main_title, "field 'tvActivitybeing_educatedStudentTitle'", TextView.class);
    View view;
    // The quoted text names the method that needs this view, and it appears in the error message
    // if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_activity_being_educated_student_main_head_left, "method 'clickBack'");
    headLeftView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap calls clickBack only once.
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
    BeingEducatedStudentMainActivity target = this.target;
    // Like the other binding class, a second unbind call throws once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.tvActivitybeing_educatedStudentTitle = null;

    // Removing the listener first ensures the icon no longer holds a callback into the activity
    // after unbind.
    headLeftView.setOnClickListener(null);
    headLeftView = null;
  }
}
