/*
 * Links VideoRecordActivity's fields to views in its layout and routes clicks on six views to
 * activity methods. The constructor resolves each id in the given root, or the window's decor view
 * by default, and stores the view in the matching activity field. For the six clickable views it
 * also keeps its own reference and attaches a debounced click listener. unbind must run once,
 * after the constructor: it nulls every activity field, then detaches the six listeners through
 * the kept references and drops those too.
 */
package com.valneto.lanbufflite.videoRecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videoRecord.ui.RecordButton;
import com.garbeto.sopcastsdk.ui.CameraLivingView;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  private VideoRecordActivity target;

  /**
   * These six references exist so unbind can detach the click listeners. The activity fields for
   * the same views are already nulled by then, so they cannot be used for that step.
   */
  private View mIvBlueDeviceView;
  private View mTvUploadFlagView;
  private View mTvUploadSelectAllView;
  private View mTvUploadDropView;
  private View mIvSimulateGoalView;
  private View mIvUploadDropArrowView;

  @UiThread
  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    // Uses the decor view as root so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    // Kept so unbind can reach the activity; the parameter is final because the click listeners
    // below capture it.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type. A layout that drops any of these ids therefore fails at bind
    // time, not later.
    target.mClRecord = Utils.findRequiredViewAsType(source, R.id.cl_record, "field 'mClRecord'", CameraLivingView.class);
    target.mIvFunctionBackground = Utils.findRequiredViewAsType(source, R.id.iv_function_background, "field 'mIvFunctionBackground'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // Reused for each clickable view. Each one is fetched untyped first because the same View is
    // needed both for the cast into the field and for attaching the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_blue_device, "field 'mIvBlueDevice' and method 'clickBluetooth'");
    target.mIvBlueDevice = Utils.castView(view, R.id.iv_blue_device, "field 'mIvBlueDevice'", ImageView.class);
    mIvBlueDeviceView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a rapid double tap calls clickBluetooth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBluetooth();
      }
    });
    target.mTvBluePower = Utils.findRequiredViewAsType(source, R.id.tv_blue_power, "field 'mTvBluePower'", TextView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mTvPowerPower = Utils.findRequiredViewAsType(source, R.id.tv_power_power, "field 'mTvPowerPower'", TextView.class);
    target.mIvRecordUp = Utils.findRequiredViewAsType(source, R.id.iv_record_up, "field 'mIvRecordUp'", ImageView.class);
    target.mIvRecordUsing = Utils.findRequiredViewAsType(source, R.id.iv_record_using, "field 'mIvRecordUsing'", RecordButton.class);
    target.mIvRecordDown = Utils.findRequiredViewAsType(source, R.id.iv_record_down, "field 'mIvRecordDown'", ImageView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mIvBreathingLight = Utils.findRequiredViewAsType(source, R.id.iv_breathing_light, "field 'mIvBreathingLight'", ImageView.class);
    target.mIvCapture = Utils.findRequiredViewAsType(source, R.id.iv_capture, "field 'mIvCapture'", ImageView.class);
    target.recyclerAutoUpload = Utils.findRequiredViewAsType(source, R.id.recycler_video_record_auto_upload, "field 'recyclerAutoUpload'", RecyclerView.class);
    // Same pattern as the bluetooth icon: taps on the auto-upload flag label go to
    // clickAutoSyncFlag.
    view = Utils.findRequiredView(source, R.id.tv_video_record_auto_upload_flag, "field 'tvUploadFlag' and method 'clickAutoSyncFlag'");
    target.tvUploadFlag = Utils.castView(view, R.id.tv_video_record_auto_upload_flag, "field 'tvUploadFlag'", TextView.class);
    mTvUploadFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAutoSyncFlag();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_record_auto_upload_select_all, "field 'tvUploadSelectAll' and method 'clickSelectAll'");
    target.tvUploadSelectAll = Utils.castView(view, R.id.tv_video_record_auto_upload_select_all, "field 'tvUploadSelectAll'", TextView.class);
    mTvUploadSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    // The drop label and the arrow image further down are separate views with separate handlers,
    // clickAutoSyncDrop and clickAutoSyncDropArrow.
    view = Utils.findRequiredView(source, R.id.tv_video_record_auto_upload_drop, "field 'tvUploadDrop' and method 'clickAutoSyncDrop'");
    target.tvUploadDrop = Utils.castView(view, R.id.tv_video_record_auto_upload_drop, "field 'tvUploadDrop'", TextView.class);
    mTvUploadDropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAutoSyncDrop();
      }
    });
    // Routes taps on the simulate-goal image to clickSimulateGoal.
    view = Utils.findRequiredView(source, R.id.iv_video_record_simulate_goal, "field 'ivSimulateGoal' and method 'clickSimulateGoal'");
    target.ivSimulateGoal = Utils.castView(view, R.id.iv_video_record_simulate_goal, "field 'ivSimulateGoal'", ImageView.class);
    mIvSimulateGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSimulateGoal();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_record_upload_drop_arrow, "field 'ivUploadDropArrow' and method 'clickAutoSyncDropArrow'");
    target.ivUploadDropArrow = Utils.castView(view, R.id.iv_video_record_upload_drop_arrow, "field 'ivUploadDropArrow'", ImageView.class);
    mIvUploadDropArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAutoSyncDropArrow();
      }
    });
    target.mTvHandVideo = Utils.findRequiredViewAsType(source, R.id.tv_hand_video, "field 'mTvHandVideo'", TextView.class);
    // Group is a ConstraintLayout helper that applies its visibility to a set of referenced views,
    // so toggling mGpHandCut affects several widgets at once.
    target.mGpHandCut = Utils.findRequiredViewAsType(source, R.id.gp_hand_cut, "field 'mGpHandCut'", Group.class);
    target.mCbAllShoots = Utils.findRequiredViewAsType(source, R.id.cb_all_shoots, "field 'mCbAllShoots'", CheckBox.class);
    target.mTvAllShoots = Utils.findRequiredViewAsType(source, R.id.tv_all_shoots, "field 'mTvAllShoots'", TextView.class);
    target.tvVideoRecordUp = Utils.findRequiredViewAsType(source, R.id.tv_video_record_up, "field 'tvVideoRecordUp'", TextView.class);
    target.tvVideoRecordUsing = Utils.findRequiredViewAsType(source, R.id.tv_video_record_using, "field 'tvVideoRecordUsing'", TextView.class);
    target.tvVideoRecordDown = Utils.findRequiredViewAsType(source, R.id.tv_video_record_down, "field 'tvVideoRecordDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordActivity target = this.target;
    // Clearing target first makes a second unbind throw here. Otherwise the listener cleanup below
    // would hit already-null references and fail with NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references, and the binding's own ones below, leaves neither object holding
    // the layout's views after unbind.
    target.mClRecord = null;
    target.mIvFunctionBackground = null;
    target.mIvClose = null;
    target.mIvBlueDevice = null;
    target.mTvBluePower = null;
    target.mIvPhone = null;
    target.mTvPowerPower = null;
    target.mIvRecordUp = null;
    target.mIvRecordUsing = null;
    target.mIvRecordDown = null;
    target.mTvRecordTime = null;
    target.mIvBreathingLight = null;
    target.mIvCapture = null;
    target.recyclerAutoUpload = null;
    target.tvUploadFlag = null;
    target.tvUploadSelectAll = null;
    target.tvUploadDrop = null;
    target.ivSimulateGoal = null;
    target.ivUploadDropArrow = null;
    target.mTvHandVideo = null;
    target.mGpHandCut = null;
    target.mCbAllShoots = null;
    target.mTvAllShoots = null;
    target.tvVideoRecordUp = null;
    target.tvVideoRecordUsing = null;
    target.tvVideoRecordDown = null;

    // Detaching each listener removes the view's hold on the anonymous listener, which captures
    // the activity; the kept reference is then nulled.
    mIvBlueDeviceView.setOnClickListener(null);
    mIvBlueDeviceView = null;
    mTvUploadFlagView.setOnClickListener(null);
    mTvUploadFlagView = null;
    mTvUploadSelectAllView.setOnClickListener(null);
    mTvUploadSelectAllView = null;
    mTvUploadDropView.setOnClickListener(null);
    mTvUploadDropView = null;
    mIvSimulateGoalView.setOnClickListener(null);
    mIvSimulateGoalView = null;
    mIvUploadDropArrowView.setOnClickListener(null);
    mIvUploadDropArrowView = null;
  }
}
