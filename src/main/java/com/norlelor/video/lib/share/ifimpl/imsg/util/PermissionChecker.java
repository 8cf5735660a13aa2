package com.norlelor.video.lib.share.ifimpl.imsg.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public class PermissionChecker {
    private ContextWrapper context;
    /**
     * Wraps the application context rather than the one passed in.
     */
    public PermissionChecker(Context context){
        this.context =new ContextWrapper(context.getApplicationContext());
    }

    /**
     * @param permissions
     * @return true if any of the given permissions is denied
     */
    public boolean hasPermissions(String... permissions){
        boolean hasPermission = false;
        // An empty list returns false. The loop stops at the first denied permission.
        for(String permission:permissions){
            if(hasPermission(permission)){
                hasPermission = true;
                break;
            }
        }
        return hasPermission;
    }

    // true if the permission is denied
    public boolean hasPermission(String permission) {
        // Checks the calling process during an IPC call, otherwise this app's own process.
        return    context.checkCallingOrSelfPermission(permission) ==  PackageManager.PERMISSION_DENIED;

    }
}
