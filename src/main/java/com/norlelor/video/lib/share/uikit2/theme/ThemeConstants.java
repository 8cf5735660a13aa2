package com.norlelor.video.lib.share.uikit2.theme;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

/** Where the downloaded themes live: one folder per theme under THEME_DIR, and the download's zip. */
public class ThemeConstants {
    private static final String FILES_DIR = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath();
    public static final String THEME_DIR = FILES_DIR + File.separator + "theme";
    public static final String ZIP_FILE_PATH = FILES_DIR + File.separator + "theme.zip";
}
