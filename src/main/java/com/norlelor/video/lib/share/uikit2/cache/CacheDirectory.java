/*
 * Holds the absolute path of the home cache folder inside the app's internal files directory,
 * computed once at class load.
 */
package com.norlelor.video.lib.share.uikit2.cache;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

public class CacheDirectory {
    public static String cacheDirPath = (AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "home/home_cache/");
}
