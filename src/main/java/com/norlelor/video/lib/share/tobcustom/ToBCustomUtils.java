/*
 * Decides whether the app is in the background by asking ActivityManager two questions. The first
 * is whether this package owns the top activity of the most recent task. The second is whether the
 * process named after the package is at foreground importance. Failing either check reports
 * background.
 */
package com.norlelor.video.lib.share.tobcustom;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ToBCustomUtils {
    public static boolean isAppBackground(Context context) {
        // If another app's activity is on top, that alone means background, even when the process
        // is still at foreground importance.
        if (!isTopActivity(context) || isProcessBackground(context)) {
            return true;
        }
        return false;
    }

    private static boolean isTopActivity(Context context) {
        boolean z = false;
        // Only the single most recent task is requested; with no tasks returned, z stays false and
        // the app counts as not on top.
        List<ActivityManager.RunningTaskInfo> tasksInfo = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            ComponentName componentName = tasksInfo.get(0).topActivity;
            Log.d("ToBCustomUtils", "isTopActivity = " + componentName.getClassName());
            // A substring match, so a top activity from any package whose name contains this
            // package name also counts as on top.
            if (componentName.getPackageName().contains(context.getPackageName())) {
                z = true;
            }
        }
        Log.d("ToBCustomUtils", "isTop = " + z);
        return z;
    }

    private static boolean isProcessBackground(Context context) {
        // Only the process whose name equals the package name is checked. Processes with a suffix
        // such as ":remote" do not match. When no process matches, the result is false, meaning
        // not background.
        for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i("ToBCustomUtils", "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // 100 is the foreground importance level
                if (appProcess.importance != 100) {
                    Log.i("ToBCustomUtils", "处于后台" + appProcess.processName);
                    return true;
                }
                Log.i("ToBCustomUtils", "处于前台" + appProcess.processName);
                return false;
            }
        }
        return false;
    }
}
