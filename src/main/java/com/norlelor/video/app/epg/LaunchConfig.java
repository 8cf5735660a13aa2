package com.norlelor.video.app.epg;

/**
 * How the app was launched: the EPG runs as the app itself (not as a plugin of a host) and
 * without the separate LaunchActivity.
 */
public class LaunchConfig {
    public static boolean isPluginMode = false;
    public static boolean useLaunchActivity = false;
}
