package com.norlelor.video.lib.framework.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** Device facts: server-corrected time, MAC address, memory, CPU and model. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The server's clock, from the offset that the time API stored; the device clock before that. */
    public static long getServerTimeMillis() {
        long serverTime = ApiDataCache.getTimeDataCache().getServerTimeMillisecond();
        return serverTime > 0 ? serverTime : System.currentTimeMillis();
    }

    /** The first hardware address of a network interface, as lower-case hex without separators. */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(String.format(Locale.US, "%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            LogUtils.e("DeviceUtils", "getMacAddr failed: ", e);
        }
        return "";
    }

    /** Total memory in bytes, as the activity manager reports it. */
    public static long getTotalMemory() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return Runtime.getRuntime().maxMemory();
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    public static int getCpuCoreNums() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(getServerTimeMillis()));
    }

    public static String getArchType() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getPlatModel() {
        return Build.MODEL;
    }
}
