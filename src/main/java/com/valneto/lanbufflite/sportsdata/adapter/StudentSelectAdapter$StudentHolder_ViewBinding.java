/*
 * Binds the avatar, selection mark and name views of a StudentSelectAdapter.StudentHolder by
 * resource id, and clears them in unbind. A second unbind throws because target is already null.
 */
package com.valneto.lanbufflite.sportsdata.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videocut.ui.RoundImageView;

public class StudentSelectAdapter$StudentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Null after unbind, which marks the bindings as cleared.
   */
  private StudentSelectAdapter.StudentHolder target;

  @UiThread
  public StudentSelectAdapter$StudentHolder_ViewBinding(StudentSelectAdapter.StudentHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from source or has a different view
    // type.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RoundImageView.class);
    target.mConvent = Utils.findRequiredViewAsType(source, R.id.convent, "field 'mConvent'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can be cleared after this.target is nulled.
    StudentSelectAdapter.StudentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mConvent = null;
    target.mName = null;
  }
}
