package com.norlelor.video.lib.share.uikit2.theme;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

import java.io.File;

/**
 * Resources of a theme by name: the themed resource (name + theme suffix) where the app has it,
 * else the plain one.
 */
public class ResourceFetcher {
    private static final ResourceFetcher INSTANCE = new ResourceFetcher();
    private static final String PREF_NAME = "theme";
    private static final String KEY_THEME_SOURCE = "theme_source";

    public static ResourceFetcher getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(String name, String theme) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Drawable themed = TextUtils.isEmpty(theme) ? null : CloudUtilsGala.getDrawable(name + theme);
        return themed != null ? themed : CloudUtilsGala.getDrawable(name);
    }

    public int getColor(String name, String theme) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int themed = TextUtils.isEmpty(theme) ? 0 : CloudUtilsGala.getColorFromResidStr(name + theme);
        return themed != 0 ? themed : CloudUtilsGala.getColorFromResidStr(name);
    }

    /** Remembers the source of the theme now in use ("" for none). */
    public void saveThemeSource(String url) {
        prefs().save(KEY_THEME_SOURCE, url);
    }

    /** Whether the theme at url is not yet the one in use or its folder is gone. */
    public boolean isNeedDownload(String url) {
        return !url.equals(prefs().getString(KEY_THEME_SOURCE, ""))
                || !new File(ThemeConstants.THEME_DIR, StringUtils.md5(url)).isDirectory();
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), PREF_NAME);
    }
}
