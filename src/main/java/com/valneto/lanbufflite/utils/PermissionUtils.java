/*
 * Runs runtime-permission checks for activities and routes each outcome to an IPermissionHandler:
 * handlerGranted when everything is already held or the platform predates Android M, and a system
 * request or halderDenyDesc otherwise. checkPersmission chooses among these using the rationale
 * flag, a per-request-code count in PERMISSION_MAP, and an exit marker stored under
 * PERMISSION_EXIT. DefaultSystemPermissionHandler writes that marker when the user leaves its
 * dialog, and checkPersmission clears it after a rationale pass, so the two share state through
 * SharedPreferencesUtils. checkWritePermission does the same routing for the system write-settings
 * permission.
 */
package com.valneto.lanbufflite.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.dialog.SystemPermissionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtils {

    public static final int MAINPAGE_PERMISSION_REQUEST_CODE = 0;
    public static final int SYSTEM_PERMISSION_REQUEST_CODE = 1;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int CONTACTS_PERMISSION_REQUEST_CODE = 6;
    public static final int START_ACTIVITY_WITH_FORRESULT = 0;
    public static final int START_ACTIVITY_WITHOUT_FORRESULT = 1;
    private static final String TAG = "PermissionUtils";
    /**
     * Counts, per request code, how often checkPersmission reached the request-or-describe branch;
     * once a code has an entry, later calls describe the denial instead of requesting again. Being
     * static, it is shared by every activity while the class stays loaded.
     */
    private static final HashMap<Integer, Integer> PERMISSION_MAP = new HashMap<>();
    /**
     * Preference key for the exit marker; a non-empty value makes the next rationale pass request
     * permissions directly instead of describing them.
     */
    private static final String PERMISSION_EXIT = "permission_exit";
    /**
     * Value stored under PERMISSION_EXIT when the user quits from the system permission dialog.
     */
    private static final String PERMISSION_EXIT_STR = "exit";
    public static final int PERMISSION_DENY_FIRST = 1;
    public final static String[] MAIN_PAGE_NEED_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static boolean IS_LOADING_SMART_SHARE = false;
    public static boolean IS_START_NEW_ACTIVITY = false;

    /**
     * Used when checkPersmission gets a null handler; both callbacks do nothing, so only the
     * system request itself, if any, is visible.
     */
    private static IPermissionHandler DEFAULT_PERMISSION_HANDLER = new DefaultPermissionHandler();

    /**
     * 一般权限框架
     */
    public interface IPermissionHandler {
        /**
         * 未获得权限时候的处理，一般是弹出框提示用户说明权限的用途
         *
         * @param permissionRequest  RC
         * @param activity           activity用来show dialog用的
         * @param permissions        缺少的权限
         */
        void halderDenyDesc(int permissionRequest, Activity activity, List<String> permissions);

        /**
         * 得到权限后做的事情
         *
         * @param activity
         */
        void handlerGranted(Activity activity);
    }

    /**
     * 返回被拒绝的权限
     *
     * @param activity
     * @param totalPermis
     */
    private static List<String> findDeniedPermissions(Activity activity, String... totalPermis) {
        List<String> deniedPermis = new ArrayList<>();
        // Keeps the input order; an empty or fully granted input gives an empty list.
        for (String grantPerm : totalPermis) {
            if (ContextCompat.checkSelfPermission(activity, grantPerm)
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermis.add(grantPerm);
            }
        }

        return deniedPermis;
    }

    /**
     * Returns true only when every permission is granted; an empty list gives true.
     */
    private static boolean checkAllGranted(Activity activity, String... totalPermis) {
        // Stops at the first missing permission without checking the rest.
        for (String grantPerm : totalPermis) {
            if (ContextCompat.checkSelfPermission(activity, grantPerm)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Public form of the same all-granted test; it makes no request and calls no handler.
     */
    public static boolean checkGrantedPermission(Activity activity, String... totalPermis) {
        return checkAllGranted(activity, totalPermis);
    }

    private static boolean checkShouldShowRequestPermissionRationale(final Activity activity
            , String... deniedPermis) {
        // True as soon as any listed permission should show a rationale, which the platform
        // reports after an earlier denial that was not marked as final.
        for (String perm : deniedPermis) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查运行权限
     *
     * @param requestCode
     * @param activity
     * @param permissionHandler
     * @param permissions
     */
    public static void checkPersmission(int requestCode, final Activity activity,
                                        IPermissionHandler permissionHandler, String... permissions) {
        // A null activity or an empty permission list returns without calling any handler.
        if (activity == null || permissions == null || permissions.length <= 0) {
            return;
        }

        if (permissionHandler == null) {
            permissionHandler = DEFAULT_PERMISSION_HANDLER;
        }

        // Before Android M permissions are granted at install, so the handler is told granted
        // without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissionHandler != null) {
                permissionHandler.handlerGranted(activity);
            }
            return;
        }

        if (checkAllGranted(activity, permissions)) {
            if (permissionHandler != null) {
                permissionHandler.handlerGranted(activity);
            }
            return;
        }

        // Collected before the rationale test so that both branches pass only the missing
        // permissions.
        List<String> deniedPermis = findDeniedPermissions(activity, permissions);

        // The rationale test runs over the full requested array, not only over deniedPermis.
        if (checkShouldShowRequestPermissionRationale(activity, permissions)) {
            // Read through the application instance, so the marker is shared across activities.
            String exitString = SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), PERMISSION_EXIT, "");
            // Example: after the user pressed exit in the system dialog the marker holds "exit",
            // so this pass requests directly; with the empty default the handler explains the
            // permissions first.
            if (!TextUtils.isEmpty(exitString)) {
                ActivityCompat.requestPermissions(activity,
                        deniedPermis.toArray(new String[deniedPermis.size()]),
                        requestCode);
            } else {
                if (permissionHandler != null) {
                    permissionHandler.halderDenyDesc(requestCode, activity, deniedPermis);
                }
            }
            // Clears the marker after every rationale pass, so only the first rationale pass after
            // an exit requests directly.
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), PERMISSION_EXIT, "");
            // Returning here skips the counter below, so rationale passes never change
            // PERMISSION_MAP.
            return;
        }

        // The first time a request code gets here it has no entry and the system dialog is shown;
        // from the second time on the handler describes the denial instead.
        if (PERMISSION_MAP.get(requestCode) != null) {
            if (permissionHandler != null) {
                permissionHandler.halderDenyDesc(requestCode, activity, deniedPermis);
            }
        } else {
            ActivityCompat.requestPermissions(activity, deniedPermis.toArray(new String[deniedPermis.size()]),
                    requestCode);
        }

        // The count goes 1, 2, 3 over calls with the same code; only its presence is read above,
        // never its value.
        Integer integer = PERMISSION_MAP.get(requestCode);
        if (integer != null) {
            PERMISSION_MAP.put(requestCode, integer.intValue()+1);
        } else {
            PERMISSION_MAP.put(requestCode, 1);
        }
    }

    private static IPermissionHandler DEFAULT_SYSTEM_PERMISSION_HANDLER = new DefaultSystemPermissionHandler();

    /**
     * Before API 23 this returns true without asking; from 23 on it reads Settings.System.canWrite
     * for the application context.
     */
    public static boolean hasWritePermission(Activity activity) {
        boolean has = true;
        if (Build.VERSION.SDK_INT >= 23) {
            has = Settings.System.canWrite(activity.getApplication());
        }

        return has;
    }

    /**
     * <p>
     *
     * @param permissionHandler，没有系统权限的处理
     */
    @SuppressLint("NewApi")
    public static void checkWritePermission(int permisionRequest, Activity activity, IPermissionHandler permissionHandler) {

        // A null handler falls back to the system handler, which shows the write-settings dialog,
        // unlike the no-op default in checkPersmission.
        if (permissionHandler == null) {
            permissionHandler = DEFAULT_SYSTEM_PERMISSION_HANDLER;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissionHandler != null) {
                // handlerGranted receives null here, so handlers used with this method must not
                // rely on the activity argument.
                permissionHandler.handlerGranted(null);
            }
            return;
        }

        // The activity must be non-null from here on; this method has no null guard on it.
        boolean has = Settings.System.canWrite(activity.getApplication());
        if (has) {
            if (permissionHandler != null) {
                permissionHandler.handlerGranted(null);
            }
            return;
        }

        if (permissionHandler != null) {
            // No permission list is passed, since the write-settings permission is granted in
            // system settings rather than through a runtime request.
            permissionHandler.halderDenyDesc(permisionRequest, activity, null);
        }

    }

    public static void handlerRequestPermissionsResult(int permissionRequest, Activity activity,
                                                       String[] permissions,
                                                       int[] grantResults,
                                                       IPermissionHandler permissionHandler) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }

        List<String> deniedPermis = new ArrayList<>();
        final int totalPermissionsSize = permissions.length;
        // grantResults must be at least as long as permissions, because both are indexed by the
        // same i.
        for (int i = 0; i < totalPermissionsSize; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermis.add(permissions[i]);
            }
        }
    }

    /**
     * Explains the missing write-settings permission with SystemPermissionDialog, then either
     * opens the system write-settings screen or finishes the activity.
     */
    public static class DefaultSystemPermissionHandler implements IPermissionHandler {

        @Override
        public void halderDenyDesc(final int requestCode, final Activity activity, List<String> permissions) {

            // Rechecks first, so no dialog appears once the permission is held.
            boolean has = PermissionUtils.hasWritePermission(activity);
            if (has) {
                return;
            }
            final SystemPermissionDialog perMissDialog = new SystemPermissionDialog(activity);
            // Only for SYSTEM_PERMISSION_REQUEST_CODE does a key press close the dialog, store the
            // exit marker and finish the activity; other codes keep the dialog's own key handling.
            if (requestCode == PermissionUtils.SYSTEM_PERMISSION_REQUEST_CODE) {
                perMissDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        if (requestCode == PermissionUtils.SYSTEM_PERMISSION_REQUEST_CODE) {
                            perMissDialog.dismiss();
                            SystemTintBarUtils.setSystemBarColor(activity);
                            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), PERMISSION_EXIT, PERMISSION_EXIT_STR);
                            activity.finish();
                        }
                        // Returning false leaves the key event unconsumed.
                        return false;
                    }
                });
            }

            // The first listener opens the write-settings screen for this package with
            // requestCode, so the result comes back to the activity's onActivityResult; the second
            // stores the exit marker and finishes the activity.
            perMissDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    perMissDialog.dismiss();
                    SystemTintBarUtils.setSystemBarColor(activity);
                    perMissDialog.cancel();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, requestCode);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    perMissDialog.dismiss();
                    SystemTintBarUtils.setSystemBarColor(activity);
                    perMissDialog.cancel();
                    // Sets the marker that makes the next rationale pass in checkPersmission
                    // request directly.
                    SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), PERMISSION_EXIT, PERMISSION_EXIT_STR);
                    activity.finish();
                }
            });


        }

        @Override
        public void handlerGranted(Activity activity) {

        }
    }

    /**
     * No-op handler that checkPersmission uses when it is given null.
     */
    public static class DefaultPermissionHandler implements IPermissionHandler {

        @Override
        public void halderDenyDesc(int requestCode, Activity activity, List<String> permissions) {
        }


        @Override
        public void handlerGranted(Activity activity) {
        }
    }
}
