/*
 * Reads build facts from the application flags and the package manager of the shared runtime
 * context, and sets a view's background.
 */
package com.norlelor.video.lib.share.common.configs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** Facts about this app build. */
public class AppClientUtils {
    /** True for a debuggable build. */
    public static boolean isDebugMode() {
        // Tests the debuggable bit of the application flags; the runtime context has to be set
        // before this call, as it is used without a null test.
        return (AppRuntimeEnv.get().getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String getClientVersion() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        try {
            // Flags 0 asks for the basic package info only; a missing version name is returned as
            // "", the same as a failed lookup.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
