/*
 * Holds private static build settings with defaults: an enabled flag, build type, API version,
 * version name, package name and channel.
 */
package com.norlelor.tvapi.config;

public final class GlobalConfig {

    private static boolean enabled;

    private static String buildType = "release";

    private static int apiVersion = 1;

    private static String versionName = "1.0";

    private static String packageName = "com.norlelor.tvapi.tvapi";

    private static String channel = "";
}
