package com.norlelor.video.app.epg.appstore.detail;

/** Holds the package name under which the app store's detail pages are opened. */
public class AppStoreDetailHelper {
    private static String sPackageName;

    public static void setPackageName(String packageName) {
        sPackageName = packageName;
    }
}
