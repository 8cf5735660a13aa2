/*
 * Calendar helpers in the default time zone: one truncates a timestamp to local midnight, the
 * other tests whether two timestamps fall on the same calendar day.
 */
package com.norlelor.sdk.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils
{
  private static String logTag = "player/TimeUtils";

  public static long getDayStartTimeStamp(long timestamp)
  {
    if (LogUtils.mIsDebug)
      LogUtils.d(logTag, ">> getDayStartTimeStamp(), timestamp=" + timestamp);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timestamp);
    // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; zeroing them leaves
    // midnight of that day.
    calendar.set(11, 0);
    calendar.set(12, 0);
    calendar.set(13, 0);
    calendar.set(14, 0);
    timestamp = calendar.getTimeInMillis();
    if (LogUtils.mIsDebug)
      LogUtils.d(logTag, "<< getDayStartTimeStamp(), dayStartTimeStamp=" + timestamp);
    return timestamp;
  }

  public static boolean isTimeStampTheSameDay(long start, long end)
  {
	  boolean isTheSameTime = false;
    if (LogUtils.mIsDebug)
      LogUtils.d(logTag, ">> isTimeStampTheSameDay(), start=" + start + ", end=" + end);
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    startCalendar.setTime(new Date(start));
    endCalendar.setTime(new Date(end));
    // Fields 1 and 6 are YEAR and DAY_OF_YEAR. Both must match, so day 40 of two different years
    // counts as different days.
    if ((startCalendar.get(1) == endCalendar.get(1)) && (startCalendar.get(6) == endCalendar.get(6)))
    	isTheSameTime = true;
    if (LogUtils.mIsDebug)
      LogUtils.d(logTag, "<< isTimeStampTheSameDay return " + isTheSameTime);
    return isTheSameTime;
  }
}
