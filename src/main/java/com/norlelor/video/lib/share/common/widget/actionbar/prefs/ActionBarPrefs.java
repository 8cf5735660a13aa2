/*
 * Reads and writes two values, a count and a flag, in the preferences named action_bar through
 * PreferenceHelper.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.prefs;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

/** The action bar's stored count and flag. */
public class ActionBarPrefs {
    private static final String PREF_NAME = "action_bar";
    private static final String KEY_COUNT = "count";
    private static final String KEY_FLAG = "flag";

    public static int getCount(Context context) {
        // 0 when no count has been saved yet.
        return PreferenceHelper.get(context, PREF_NAME).getInt(KEY_COUNT, 0);
    }

    public static void setCount(Context context, int count) {
        PreferenceHelper.get(context, PREF_NAME).save(KEY_COUNT, count);
    }

    public static boolean getFlag(Context context) {
        // false until a flag has been saved.
        return PreferenceHelper.get(context, PREF_NAME).getBoolean(KEY_FLAG, false);
    }

    public static void setFlag(Context context, boolean flag) {
        PreferenceHelper.get(context, PREF_NAME).save(KEY_FLAG, flag);
    }
}
