package com.norlelor.video.lib.share.ifimpl.logrecord.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Logging for the log-record (feedback upload) feature: tagged log lines, the current feedback event
 * id and the QR map that goes with an upload.
 */
public final class LogRecordUtils {
    private static final LogRecordUtils INSTANCE = new LogRecordUtils();
    private static String sEventId = "";
    private static Map<String, String> sQRMap = new HashMap<String, String>();

    private LogRecordUtils() {
    }

    public static LogRecordUtils getInstance() {
        return INSTANCE;
    }

    public static void logd(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void logD(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void logW(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    public static void a(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    /** A log tag that tells instances apart: name@hash. */
    public static String a(Object owner, String name) {
        return buildTag(owner, name);
    }

    public static String buildTag(Object owner, String name) {
        return name + "@" + Integer.toHexString(System.identityHashCode(owner));
    }

    public static String buildLogTag(Object owner, String name) {
        return buildTag(owner, name);
    }

    public static String getEventId() {
        return sEventId;
    }

    public static void setEventId(String eventId) {
        sEventId = eventId;
    }

    public static void setQRMap(Map<String, String> map) {
        sQRMap = map;
    }

    public static void showLogRecordUnavailable(Context context) {
        ToastHelper.showToast(context, "Log record is not available", 2000);
    }

    /** The name shown for a user who is not logged in: the device's anonymous id. */
    public static String getDefaultUserName(Context context) {
        return AppRuntimeEnv.get().getDefaultUserId();
    }

    public static String getAppVersion() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Logs an exception for the log record under its tag and code. */
    public void recordException(String tag, String code, Object... details) {
        StringBuilder sb = new StringBuilder("exception code=").append(code);
        for (Object detail : details) {
            sb.append(", ").append(detail);
        }
        LogUtils.e(tag, sb.toString());
    }
}
