/*
 * Classifies a CPU string as high-performance by matching it against the comma-separated regular
 * expressions in HomeConfig.HighPerformanceConfig. It also stores and reads that flag as "High" in
 * the "Performance" preferences, and the read defaults to false.
 */
package com.norlelor.video.app.epg.home.performance;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.video.app.epg.home.data.config.HomeConfig;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.util.regex.Pattern;

public class HighPerformanceManager {
    public static boolean isHighPerformanceCpu(String cpu) {
        boolean high = false;
        LogRecordUtils.log("HighPerformanceManager", "cpu:" + cpu);
        for (String s : HomeConfig.HighPerformanceConfig.split(",")) {
            // Pattern.matches needs the whole string to match, and empty entries from a doubled
            // comma are skipped. Example: "MSM.*" matches "MSM8996" but not "xMSM8996".
            if (!TextUtils.isEmpty(s) && Pattern.matches(s, cpu)) {
                high = true;
                break;
            }
        }
        return high;
    }

    public static void setHighPerformance(Context context, boolean high) {
        LogRecordUtils.log("HighPerformanceManager", "high:" + high);
        AppPreference.get(context, "Performance").save("High", high);
    }

    public static boolean isHighPerformance(Context context) {
        return AppPreference.get(context, "Performance").getBoolean("High", false);
    }
}
