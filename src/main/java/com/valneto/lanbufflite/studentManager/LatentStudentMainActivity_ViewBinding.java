/*
 * Generated ButterKnife binding for LatentStudentMainActivity. The constructor finds the two views
 * by id, assigns them to the activity's fields and wires the back icon to clickBack. unbind undoes
 * all of this and can run only once.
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

public class LatentStudentMainActivity_ViewBinding implements Unbinder {
  private LatentStudentMainActivity target;

  private View headLeftView;

  @UiThread
  public LatentStudentMainActivity_ViewBinding(LatentStudentMainActivity target) {
    // The single-argument form looks up views from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LatentStudentMainActivity_ViewBinding(final LatentStudentMainActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws at bind time, with the quoted field name
    // in the message.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_activity_latent_student_main_fragment, "field 'constraintLayout'", ConstraintLayout.class);
    target.tvActivityLatentStudentTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_latent_student_main_title, "field 'tvActivityLatentStudentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_latent_student_main_head_left, "method 'clickBack'");
    // The view is kept so unbind can remove its listener.
    headLeftView = view;
    // The debouncing listener drops a second tap that arrives in quick succession, so clickBack is
    // not run twice.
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
    LatentStudentMainActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.tvActivityLatentStudentTitle = null;

    // Removing the listener drops the inner class's hold on the activity.
    headLeftView.setOnClickListener(null);
    headLeftView = null;
  }
}
