package com.norlelor.video.app.epg.home.data.config;

/** Settings of the home screen. */
public class HomeConfig {
    /** Comma-separated regular expressions of the CPU names that count as high performance. */
    public static String HighPerformanceConfig = "";
}
