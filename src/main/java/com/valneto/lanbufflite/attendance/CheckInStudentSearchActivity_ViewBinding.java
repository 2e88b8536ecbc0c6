/*
 * Connects CheckInStudentSearchActivity to its layout: the constructor finds the result list and
 * the search field, stores them in the activity's fields, and wires the commit button, search icon
 * and back icon to clickSearchBack, clickSearch and clickFinish through debouncing listeners.
 * unbind clears those fields and detaches all three listeners, and calling it twice throws.
 */
package com.valneto.lanbufflite.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class CheckInStudentSearchActivity_ViewBinding implements Unbinder {
  private CheckInStudentSearchActivity target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners.
   */
  private View view7f090391;

  private View view7f090195;

  private View view7f090196;

  @UiThread
  public CheckInStudentSearchActivity_ViewBinding(CheckInStudentSearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInStudentSearchActivity_ViewBinding(final CheckInStudentSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups throw when the activity binds.
    target.recyclerSearchResult = Utils.findRequiredViewAsType(source, R.id.recycler_check_in_student_search, "field 'recyclerSearchResult'", RecyclerView.class);
    target.etCheckStudent = Utils.findRequiredViewAsType(source, R.id.et_check_in_student_search, "field 'etCheckStudent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_check_in_student_search_commit, "method 'clickSearchBack'");
    view7f090391 = view;
    // Debouncing drops a click that comes right after another, so a double tap on commit does not
    // return the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check_in_student_search_head, "method 'clickSearch'");
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check_in_student_search_head_left, "method 'clickFinish'");
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInStudentSearchActivity target = this.target;
    // A null target means unbind already ran; the field is cleared before the views, so a later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSearchResult = null;
    target.etCheckStudent = null;

    view7f090391.setOnClickListener(null);
    view7f090391 = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
  }
}
