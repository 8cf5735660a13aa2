/*
 * Works out message-scheduling periods from server time. A period is one calendar day, or ten
 * minutes when message debugging is on, and each period ends at a fixed clock time taken from its
 * own start. getDayTime joins a clock string to the date of a timestamp and parses the result back
 * to epoch millis. getFromTimeDistance turns that into the milliseconds still left, or -1.
 * isInPeriod and getPeriodIndex build on that distance, and the new-user and app-start checks
 * apply them to stamps read from MessageHelper.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.util;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.imsg.config.MessageConfig;
import com.norlelor.video.lib.share.ifimpl.imsg.db.MessageHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgTimeUtils {

    /**
     * Either 600000 ms or 86400000 ms. The two clock helpers below choose their clock string by
     * testing this exact value.
     */
    public static final long periodMillis = MessageConfig.debugEnabled ? 10 * 60 * 1000 : 24 * 60 * 60 * 1000; // 默认周期

    /**
     * Milliseconds from now until the delay clock on today's date (23:50:00 in daily mode), or -1
     * once that moment has been reached.
     */
    public static long getFromTimeDistanceNow() {
        String delayTimeClock = getDelayTimeClock();
        return getFromTimeDistance(DeviceUtils.getServerTimeMillis(), delayTimeClock);
    }

    /**
     * Returns the epoch millis of the delay clock on the current server date, not a distance from
     * now.
     */
    public static long getDelayTimeDistanceNow() {
        return getServerDayTime(getDelayTimeClock());
    }

    /**
     * Uses 23:50:00 on the stamp's own date whatever the period length, so a stamp at 23:55 gives
     * true.
     */
    public static boolean isPastDelayTime(long startAppStamp) {
        long delayTimeDayTime = getDayTime(startAppStamp, "23:50:00");
        return startAppStamp > delayTimeDayTime;
    }

    public static boolean isInNextPeriod(long startAppStamp, long serverTimeMillis) {
        return isInPeriod(startAppStamp, serverTimeMillis, 1);
    }

    public static boolean isInCurrentPeriod(long startAppStamp) {
        // A negative stamp counts as unset and gives false without reading server time.
        if (startAppStamp >= 0) {
            long serverTimeMillis = DeviceUtils.getServerTimeMillis();
            return isInPeriod(startAppStamp, serverTimeMillis, 0);
        }
        return false;
    }

    /**
     * after=0 tests the period containing fromStamp and after=1 the one following it. Daily
     * example: with fromStamp at 10:00, the distance to 23:59:59 is about 14h. For after=0 the
     * window runs from 23:59:59 the day before up to 23:59:59 the same day. For after=1 it runs
     * from 23:59:59 that day up to 23:59:59 the next day. Times before fromStamp, and a fromStamp
     * already at its end clock, give false.
     */
    public static boolean isInPeriod(long fromStamp, long serverTimeMillis, int after) {
        if (serverTimeMillis >= fromStamp) {
            long fromTimeDistanceClock = getFromTimeDistance(fromStamp, getPeriodEndClock(fromStamp));
            if (fromTimeDistanceClock != -1) {
                long afterPeriodTime = fromTimeDistanceClock + after * periodMillis + fromStamp;
                //now >= nextStart && now < nextEnd
                long nextStart = fromTimeDistanceClock + (after - 1) * periodMillis + fromStamp;
                return serverTimeMillis >= nextStart && serverTimeMillis < afterPeriodTime;
            }
        }
        return false;
    }

    public static long getFromTimeDistance(long serverTimeMillis, String delayTime) {
        long dayTime = MsgTimeUtils.getDayTime(serverTimeMillis, delayTime);
        // -1 from getDayTime must not be subtracted, or it would yield a large negative distance.
        long distanceTime = dayTime != -1 ? dayTime - serverTimeMillis : -1;
        LogUtils.d("iMsg/MsgTimeUtils", "getFromTimeDistance: delayTime -> " + dayTime + ", distanceTime -> " + distanceTime);
        // Being exactly at the clock time counts as passed, so callers never receive zero.
        if (distanceTime <= 0) {
            distanceTime = -1;
        }
        return distanceTime;
    }

    public static long getServerDayTime(String hourTime) {
        long serverTimeMillis = DeviceUtils.getServerTimeMillis();
        return getDayTime(serverTimeMillis, hourTime);
    }

    /**
     * Formats and parses in the default time zone. A parse failure prints the stack trace and
     * returns -1 instead of throwing.
     */
    public static long getDayTime(long serverTimeMillis, String hourTime) {
        String timeFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        String curYMDTime = sdf.format(new Date(serverTimeMillis));

        String delayTime = curYMDTime + " " + hourTime;
        SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date toDate = null;
        try {
            toDate = toDateFormat.parse(delayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long toDayTime = toDate != null ? toDate.getTime() : -1;
        LogUtils.d("iMsg/MsgTimeUtils", "getDayTime: delayTime -> " + delayTime + ", toDayTime -> " + toDayTime);
        return toDayTime;
    }

    /**
     * Returns 0 until fromStamp's first period end, then how many period boundaries have been
     * crossed since. Daily example: from 10:00 (distance 14h), a server time of 12:00 the next day
     * gives elapsed 26h, and ceil((26h-14h)/24h) = 1. Any failure returns -1.
     */
    public static int getPeriodIndex(long fromStamp, long serverTimeMillis) {
        if (fromStamp <= serverTimeMillis) {
            String periodEndClock = getPeriodEndClock(fromStamp);
            long fromTimeDistance = getFromTimeDistance(fromStamp, periodEndClock);

            if (fromTimeDistance != -1) {
                long periodTimeMillis = serverTimeMillis - fromStamp;
                if (periodTimeMillis < fromTimeDistance) {
                    return 0;
                }
                // The float division keeps the fraction so that ceil counts a partly elapsed
                // period as a whole one. Exactly at the first end this gives 0.
                return (int) Math.ceil((float) (periodTimeMillis - fromTimeDistance) / periodMillis);
            }
        }
        return -1;
    }

    public static long parseDayTime(String delayTime) {
        SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date toDate = null;
        try {
            toDate = toDateFormat.parse(delayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long toDayTime = toDate != null ? toDate.getTime() : -1;
        return toDayTime;
    }

    public static long getPeriodEndDistance() {
        // Reads server time twice, once for the clock string and once as the start of the
        // distance.
        return getFromTimeDistance(DeviceUtils.getServerTimeMillis(), getPeriodEndClock(DeviceUtils.getServerTimeMillis()));
    }

    public static boolean isNewUserNextDay() {
        long newUserTimeStamp = MessageHelper.getInstance().queryNewUserTimestamp(AppRuntimeEnv.get().getApplicationContext());
        long serverTimeMillis = DeviceUtils.getServerTimeMillis();
        boolean isNewUserNextDay = isInPeriod(newUserTimeStamp, DeviceUtils.getServerTimeMillis(), 1);

        LogUtils.d("iMsg/MsgTimeUtils", "isNewUserNextDay: newUserTimeStamp -> " + newUserTimeStamp + ", serverTimeMillis -> " + serverTimeMillis
                + ", isNewUserNextDay -> " + isNewUserNextDay);

        return isNewUserNextDay;
    }

    public static boolean isNewUser() {
        long newUserTimeStamp = MessageHelper.getInstance().queryNewUserTimestamp(AppRuntimeEnv.get().getApplicationContext());
        long serverTimeMillis = DeviceUtils.getServerTimeMillis();
        boolean isNewUser = isInPeriod(newUserTimeStamp, DeviceUtils.getServerTimeMillis(), 0);
        LogUtils.d("iMsg/MsgTimeUtils", "isNewUser: newUserTimeStamp -> " + newUserTimeStamp + ", serverTimeMillis -> " + serverTimeMillis + ", isNewUser -> "
                + isNewUser);
        return isNewUser;
    }

    public static boolean isTodayStartApp() {
        long startAppStamp = MessageHelper.getInstance().getStartAppStamp(AppRuntimeEnv.get().getApplicationContext());
        boolean isToday = false;
        // An unset stamp returns false without logging.
        if(startAppStamp >= 0) {
            long serverTimeMillis = DeviceUtils.getServerTimeMillis();
            isToday = isInPeriod(startAppStamp, serverTimeMillis, 0);
            LogUtils.d("iMsg/MsgTimeUtils", "isTodayStartApp: startAppStamp -> " + startAppStamp + ", serverTimeMillis -> " + serverTimeMillis
                    + ", isToday -> " + isToday);
        }
        return isToday;
    }

    /**
     * In ten-minute mode substring(0,4) keeps "HH:m", so 14:37:12 ends at "14:39:59". In daily
     * mode the result is always 23:59:59.
     */
    private static String getPeriodEndClock(long serverTimeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String time = sdf.format(serverTimeMillis);
        String delayClock = "23:59:59";
        if (periodMillis == 24 * 60 * 60 * 1000) {
            delayClock = "23:59:59";
        } else if (periodMillis == 60 * 60 * 1000) {
            delayClock = time.substring(0, 2) + ":59:59";
        } else if (periodMillis == 10 * 60 * 1000) {
            delayClock = time.substring(0, 4) + "9:59";
        }

        return delayClock;
    }

    /**
     * Always based on the current server time. In ten-minute mode 14:37:12 gives "14:38:00", two
     * minutes before that slot's end.
     */
    private static String getDelayTimeClock() {
        long serverTimeMillis = DeviceUtils.getServerTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String time = sdf.format(serverTimeMillis);
        String delayTime = "23:50:00";
        if (periodMillis == 24 * 60 * 60 * 1000) {
            delayTime = "23:50:00";
        } else if (periodMillis == 60 * 60 * 1000) {
            delayTime = time.substring(0, 2) + ":50:00";
        } else if (periodMillis == 10 * 60 * 1000) {
            delayTime = time.substring(0, 4) + "8:00";
        }

        return delayTime;
    }
}
