/*
 * Asks at run time for storage read and write permissions, then reacts when either is denied. The
 * singleton keeps the activity and HomeActivityProxy from the latest handlePerssionGranted call,
 * and the dialog and result code use them. That method must therefore run first, and the host
 * activity has to forward its onRequestPermissionsResult here. For a denied permission, the user
 * either gets a dialog that opens the app's system settings or the app exits at once, depending on
 * whether the system would still prompt for it.
 */
package com.norlelor.video.app.epg.home.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.HomeActivityProxy;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.utils.ActivityUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionsRequestUtil {
    private static final String TAG = "PermissionsRequestUtil";
    private static PermissionsRequestUtil instance;
    /**
     * Tags the request so onRequestPermissionsResult can ignore results for any other request
     * code.
     */
    private static final int REQUEST_CODE_REQUEST_PERMISSION = 1;
    private Activity mContext;
    GlobalDialog mGalaPermissionRequestDialog;
    /**
     * Static, so it is shared across the class and overwritten by each handlePerssionGranted call.
     */
    private static HomeActivityProxy mHomeActivityProxy;

    /**
     * Created lazily on the first call; the check inside the lock keeps two racing threads from
     * creating two instances.
     */
    public static PermissionsRequestUtil getInstance() {
        if (null == instance) {
            synchronized (PermissionsRequestUtil.class) {
                if (null == instance) {
                    instance = new PermissionsRequestUtil();
                }
            }
        }
        return instance;
    }

    public void handlePerssionGranted(Context context, HomeActivityProxy homeActivityProxy) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "handlePerssionGranted");
        }
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mContext = (Activity) context;
        mHomeActivityProxy = homeActivityProxy;

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> requestList = new ArrayList<>();
        // Below Android 6.0 there are no run-time permissions, so nothing is checked or requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, permission + " permission denied");
                    }
                    requestList.add(permission);
                } else {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, permission + "permission granted");
                    }
                }
            }
            // Only the missing permissions are requested; if both are already granted, no request
            // is made and no result comes back.
            if (!ListUtils.isEmpty(requestList)) {
                mContext.requestPermissions(requestList.toArray(new String[0]), REQUEST_CODE_REQUEST_PERMISSION);
            }
        }
    }

    public void showPermissionRequestDialog(String permission) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "showPermissionRequestDialog");
        }

        // After a denial this returns false once the system will no longer prompt for the
        // permission, so the user is sent to settings. When it returns true, the else branch
        // simply exits the app.
        if (!mContext.shouldShowRequestPermissionRationale(permission)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "require dialog show next time");
            }
            mGalaPermissionRequestDialog = new GlobalDialog(mContext);
            mGalaPermissionRequestDialog
                    .setParams(ResUtils.getString4(R.string.open_permission_manual_dialog),
                            ResUtils.getString4(R.string.go_to_open_permission),
                            new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogUtils.d(TAG, "click open");
                                    // Opens the system's details screen for this app's own
                                    // package, in a new task that clears any existing one.
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // Dismissing here also runs the dismiss listener set below,
                                    // which calls onExitApp as well.
                                    mGalaPermissionRequestDialog.dismiss();
                                    mHomeActivityProxy.onExitApp();
                                    ActivityUtils.startActivity(mContext, intent);
                                }
                            });
            mGalaPermissionRequestDialog.show();
            // Set after show but still applies to any later dismissal, including the back key, so
            // closing the dialog exits the app.
            mGalaPermissionRequestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "setOnDismissListener.onDismiss()");
                    }
                    mHomeActivityProxy.onExitApp();
                    dialog.dismiss();
                }
            });
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "require dialog not tick");
            }

            mHomeActivityProxy.onExitApp();
        }


    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onRequestPermissionsResult");
        }
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
            if (!ListUtils.isArrayEmpty(permissions)) {
                // grantResults is read in step with permissions. Example: permissions [WRITE,
                // READ] with results [GRANTED, DENIED] passes WRITE, then shows the dialog for
                // READ and returns.
                for (int i = 0; i < permissions.length; i++) {
                    switch (grantResults[i]) {
                        case PackageManager.PERMISSION_GRANTED:
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(TAG, "permission【" + permissions[i] + "】 granted");
                            }
                            break;
                        case PackageManager.PERMISSION_DENIED:
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(TAG, "permission【" + permissions[i] + "】 denied");
                            }
                            // Called for the first denied permission only, so at most one
                            // dialog is shown.
                            showPermissionRequestDialog(permissions[i]);
                            return;
                        // Any other result value is ignored and the loop continues.
                        default:
                    }
                }
            }
        }
    }
}
