/*
 * Butter Knife binding for ClientManagementClientAddActivity. The constructor finds each view by
 * id in the source view, casts it to the declared type and assigns it to the matching activity
 * field. It then hooks three views to clickAvatar, clickBack and clickFinish through
 * DebouncingOnClickListener. unbind reverses all of this, and it can run only once per binding.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class ClientManagementClientAddActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the binding as already released.
   */
  private ClientManagementClientAddActivity target;

  /**
   * view2131296670, view2131296671 and view2131297193 keep the three clickable views so that
   * unbind can detach their listeners.
   */
  private View view2131296670;

  private View view2131296671;

  private View view2131297193;

  @UiThread
  public ClientManagementClientAddActivity_ViewBinding(ClientManagementClientAddActivity target) {
    // With no source given, views are looked up from the activity window's decor view, so
    // setContentView must already have run; onCreate calls ButterKnife.bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientManagementClientAddActivity_ViewBinding(final ClientManagementClientAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description string names
    // the field and method in that error. The avatar view is found once and serves both as a field
    // and as the clickAvatar target.
    view = Utils.findRequiredView(source, R.id.iv_client_management_client_detail_avatar, "field 'ivClientDetailAvatar' and method 'clickAvatar'");
    target.ivClientDetailAvatar = Utils.castView(view, R.id.iv_client_management_client_detail_avatar, "field 'ivClientDetailAvatar'", ImageView.class);
    view2131296670 = view;
    // A debounced listener ignores a click that arrives before the previous click's reset has run
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, so a view of the wrong type
    // fails here and not when it is first used.
    target.etClientDetailName = Utils.findRequiredViewAsType(source, R.id.et_client_management_client_detail_client_name, "field 'etClientDetailName'", TextView.class);
    target.etHandSensorNum = Utils.findRequiredViewAsType(source, R.id.et_client_management_client_detail_client_hand_sensor_num, "field 'etHandSensorNum'", EditText.class);
    target.tvClientHeight = Utils.findRequiredViewAsType(source, R.id.ruler_text_client_management_client_detail_client_height, "field 'tvClientHeight'", TextView.class);
    target.tvClientHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_client_management_client_detail_client_height_unit, "field 'tvClientHeightUnit'", TextView.class);
    target.tvClientWeight = Utils.findRequiredViewAsType(source, R.id.ruler_text_client_management_client_detail_client_weight, "field 'tvClientWeight'", TextView.class);
    target.tvClientWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_client_management_client_detail_client_weight_unit, "field 'tvClientWeightUnit'", TextView.class);
    target.llBgHandSensorName = Utils.findRequiredViewAsType(source, R.id.bg_client_management_client_detail_client_hand_sensor_name, "field 'llBgHandSensorName'", LinearLayout.class);
    target.tvHandSensorNameHint = Utils.findRequiredViewAsType(source, R.id.tv_client_management_client_detail_client_hand_sensor_name_hint, "field 'tvHandSensorNameHint'", TextView.class);
    target.tvHandSensorName = Utils.findRequiredViewAsType(source, R.id.tv_client_management_client_detail_client_hand_sensor_name, "field 'tvHandSensorName'", TextView.class);
    target.dividerHandSensorName = Utils.findRequiredViewAsType(source, R.id.divider_client_management_client_detail_client_hand_sensor_name, "field 'dividerHandSensorName'", LinearLayout.class);
    target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.spinner_client_management_client_detail_client_gender, "field 'spinnerGender'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.iv_client_management_client_detail_head_left, "method 'clickBack'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_client_management_client_detail_head_right, "method 'clickFinish'");
    view2131297193 = view;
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
    ClientManagementClientAddActivity target = this.target;
    // A second call throws because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.ivClientDetailAvatar = null;
    target.etClientDetailName = null;
    target.etHandSensorNum = null;
    target.tvClientHeight = null;
    target.tvClientHeightUnit = null;
    target.tvClientWeight = null;
    target.tvClientWeightUnit = null;
    target.llBgHandSensorName = null;
    target.tvHandSensorNameHint = null;
    target.tvHandSensorName = null;
    target.dividerHandSensorName = null;
    target.spinnerGender = null;

    // Removing the listeners drops their references to the activity.
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
  }
}
