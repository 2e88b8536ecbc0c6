/*
 * Binds the edit activity's views. The constructor looks up each required view under the source,
 * assigns it to the activity's field and, for the avatar, height, weight and back views, installs
 * a DebouncingOnClickListener that calls the matching click method. Those four views are kept in
 * fields so unbind can remove their listeners, and unbind also nulls every bound field on the
 * activity.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class ClientManagementClientEditActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private ClientManagementClientEditActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can detach them.
     */
    private View avatarView;
    private View heightView;
    private View weightView;
    private View headLeftView;

    @UiThread
    public ClientManagementClientEditActivity_ViewBinding(ClientManagementClientEditActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClientManagementClientEditActivity_ViewBinding(final ClientManagementClientEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.iv_client_management_client_detail_avatar, "field 'ivClientDetailAvatar' and method 'clickAvatar'");
        target.ivClientDetailAvatar = Utils.castView(view, R.id.iv_client_management_client_detail_avatar, "field 'ivClientDetailAvatar'", ImageView.class);
        avatarView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after the first, so a quick double tap does not open two pickers or two ruler dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAvatar();
            }
        });

        target.etClientDetailName = Utils.findRequiredViewAsType(source, R.id.et_client_management_client_detail_client_name, "field 'etClientDetailName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ruler_text_client_management_client_detail_client_height, "field 'tvClientHeight' and method 'clickHeight'");
        target.tvClientHeight = Utils.castView(view, R.id.ruler_text_client_management_client_detail_client_height, "field 'tvClientHeight'", TextView.class);
        heightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHeight();
            }
        });

        view = Utils.findRequiredView(source, R.id.ruler_text_client_management_client_detail_client_weight, "field 'tvClientWeight' and method 'clickWeight'");
        target.tvClientWeight = Utils.castView(view, R.id.ruler_text_client_management_client_detail_client_weight, "field 'tvClientWeight'", TextView.class);
        weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeight();
            }
        });

        target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.spinner_client_management_client_detail_client_gender, "field 'spinnerGender'", Spinner.class);
        target.headRight = Utils.findRequiredViewAsType(source, R.id.tv_client_management_client_detail_head_right, "field 'headRight'", TextView.class);
        target.etHandSensorNum = Utils.findRequiredViewAsType(source, R.id.et_client_management_client_detail_client_hand_sensor_num, "field 'etHandSensorNum'", EditText.class);
        target.tvHandSensorName = Utils.findRequiredViewAsType(source, R.id.tv_client_management_client_detail_client_hand_sensor_name, "field 'tvHandSensorName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_client_management_client_detail_title, "field 'tvTitle'", TextView.class);

        // The back button has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.iv_client_management_client_detail_head_left, "method 'clickBack'");
        headLeftView = view;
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
        ClientManagementClientEditActivity target = this.target;
        // A second unbind fails fast instead of touching fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClientDetailAvatar = null;
        target.etClientDetailName = null;
        target.tvClientHeight = null;
        target.tvClientWeight = null;
        target.spinnerGender = null;
        target.headRight = null;
        target.etHandSensorNum = null;
        target.tvHandSensorName = null;
        target.tvTitle = null;

        // Detaching the listeners before dropping the references means the views no longer call
        // into the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;
        heightView.setOnClickListener(null);
        heightView = null;
        weightView.setOnClickListener(null);
        weightView = null;
        headLeftView.setOnClickListener(null);
        headLeftView = null;
    }
}
