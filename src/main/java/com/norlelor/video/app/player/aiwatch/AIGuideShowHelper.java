/*
 * Keeps the AI-watch guide counters and flags in preferences. Each value lives in its own
 * preference file under a key of the same name, so every read and write builds a fresh
 * PreferenceHelper and nothing is held in memory. The entry count is stored as a string and capped
 * at five. The three boolean flags all read as true until something writes false.
 */
package com.norlelor.video.app.player.aiwatch;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

public final class AIGuideShowHelper {

    /**
     * 进入应用次数增加1
     */
    static void increaseEnterAppTimes(Context context) {
        // Stays 1 when the stored text is not a number or is negative, so such a value is
        // overwritten with "1" rather than incremented.
        int newTimes = 1;
        try {
            int oldTimes = Integer.valueOf(getEnterAppTimes(context));
            // Counts up to five and then stops writing: stored "3" becomes "4" and "4" becomes
            // "5", while "5" or higher returns early and leaves the stored value as it is.
            if (oldTimes >= 0 && oldTimes < 5) {
                newTimes = oldTimes + 1;
            } else if (oldTimes >= 0) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d("Player/AIGuideShowHelper", "<< increaseEnterAppTimes return " + oldTimes);
                }
                return;
            }
        } catch (NumberFormatException e) {
            // ignore
        }

        new PreferenceHelper(context, "user_enter_app_times").putString(
                "user_enter_app_times", String.valueOf(newTimes));

        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIGuideShowHelper", "<< increaseEnterAppTimes return " + newTimes);
        }
    }

    /**
     * 取得进入应用次数
     */
    public static String getEnterAppTimes(Context context) {
        // Returns "0" when nothing has been stored yet, which increaseEnterAppTimes then turns
        // into "1".
        return new PreferenceHelper(context, "user_enter_app_times").getString(
                "user_enter_app_times", "0");
    }

    /**
     * 标识用户第一次进入AI看
     */
    static void setFirstEnterAIWatch2(Context context, boolean flag) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIGuideShowHelper", ">> setFirstEnterAIWatch(" + flag + ")");
        }
        new PreferenceHelper(context, "user_first_enter_ai").putBoolean(
                "user_first_enter_ai", flag);
    }

    /**
     * 判断是否是第一次进入AI看
     */
    public static boolean isFirstEnterAIWatch(Context context) {
        // Defaults to true, so a user for whom nothing was ever written counts as entering for the
        // first time.
        boolean flag = new PreferenceHelper(context, "user_first_enter_ai").getBoolean(
                "user_first_enter_ai", true);
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIGuideShowHelper", "<< isFirstEnterAIWatch return " + flag);
        }
        return flag;
    }

    /**
     * 标识用户第一次播放AI看
     */
    public static void setFirstAIWatchVideo2(Context context, boolean flag) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIGuideShowHelper", ">> setFirstAIWatchVideo(" + flag + ")");
        }
        new PreferenceHelper(context, "user_first_aiwatch_video").putBoolean(
                "user_first_aiwatch_video", flag);
    }

    /**
     * 判断用户是否第一次播放AI看
     */
    public static boolean isFirstAIWatchVideo(Context context) {
        // Defaults to true until setFirstAIWatchVideo2 writes false.
        boolean flag = new PreferenceHelper(context, "user_first_aiwatch_video").getBoolean(
                "user_first_aiwatch_video", true);
        if (LogUtils.mIsDebug) {
            LogUtils.d("Player/AIGuideShowHelper", "<< isFirstAIWatchVideo return " + flag);
        }
        return flag;
    }

    /**
     * Whether the key guide may be shown; true until the first program switch turns it off.
     */
    public static boolean isGuideEnabled(Context context) {
        return new PreferenceHelper(context, "aiwatch_guide_enabled").getBoolean(
                "aiwatch_guide_enabled", true);
    }

    public static void setGuideEnabled(Context context, boolean enabled) {
        new PreferenceHelper(context, "aiwatch_guide_enabled").putBoolean(
                "aiwatch_guide_enabled", enabled);
    }
}
