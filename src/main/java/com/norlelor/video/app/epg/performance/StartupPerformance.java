/*
 * Keeps startup timings in static fields that separate calls set, and logs them together in one
 * line. Fields that were never set read as 0.
 */
package com.norlelor.video.app.epg.performance;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class StartupPerformance
{
  private static long initTime;
  private static long homeBuildStart;
  private static long homeBuildEnd;
  private static long deviceCheckTime;
  private static long tabRequestTime;
  
  public static void setInitTime(long time)
  {
    initTime = time;
  }
  
  public static void setHomeBuildStart(long time)
  {
    homeBuildStart = time;
  }
  
  public static void setHomeBuildEnd(long time)
  {
    homeBuildEnd = time;
  }
  
  public static void setDeviceCheckTime(long time)
  {
    deviceCheckTime = time;
  }
  
  public static void setTabRequestTime(long time)
  {
    tabRequestTime = time;
  }
  
  public static void logPerformance()
  {
    // The total is initTime plus the home build span. Device check and tab request times are
    // printed but not added. Example: init 300, build start 1000 and build end 1800 give a total
    // of 1100.
    LogUtils.d("StartPerformance", "[start performance] total cost :" + (initTime + homeBuildEnd - homeBuildStart) + " ms, init: " + initTime + " ms, ,home build : " + (homeBuildEnd - homeBuildStart) + " ms, device check : " + deviceCheckTime + " ms, Tab Request : " + tabRequestTime + " ms");
  }
}
