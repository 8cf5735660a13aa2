package com.norlelor.video.app.player.utils;

import android.content.Context;

import com.norlelor.sdk.utils.TimeUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * How often each kind of tip was shown: today and in all, stored per kind in the preferences
 * "player_tip_show_count". The day count starts again on a new server-time day. Counts once read
 * are kept in memory until clear().
 */
public class ShowCountStore {
    private static final String PREF_NAME = "player_tip_show_count";
    private final Map<String, int[]> counts = new HashMap<String, int[]>();

    /** {shows today, shows in all} of this kind of tip. */
    public int[] getCount(Context context, String type) {
        int[] count = counts.get(type);
        if (count == null) {
            PreferenceHelper prefs = new PreferenceHelper(context, PREF_NAME);
            boolean today = TimeUtils.isTimeStampTheSameDay(prefs.getLong(type + "_day", 0L),
                    DeviceUtils.getServerTimeMillis());
            count = new int[] {today ? prefs.getInt(type + "_day_count", 0) : 0, prefs.getInt(type + "_total", 0)};
            counts.put(type, count);
        }
        return count;
    }

    public void saveCount(Context context, String type, int dayCount, int totalCount) {
        PreferenceHelper prefs = new PreferenceHelper(context, PREF_NAME);
        prefs.save(type + "_day", DeviceUtils.getServerTimeMillis());
        prefs.save(type + "_day_count", dayCount);
        prefs.save(type + "_total", totalCount);
        counts.put(type, new int[] {dayCount, totalCount});
    }

    /** Forgets the counts read, so the next getCount reads the stored ones again. */
    public void clear() {
        counts.clear();
    }
}
