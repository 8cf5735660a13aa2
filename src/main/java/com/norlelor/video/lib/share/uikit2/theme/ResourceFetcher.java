package com.norlelor.video.lib.share.uikit2.theme;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.norlelor.cloudui.utils.CloudUtilsGala;

/**
 * Resources of a theme by name: the themed resource (name + theme suffix) where the app has it,
 * else the plain one.
 */
public class ResourceFetcher {
    private static final ResourceFetcher INSTANCE = new ResourceFetcher();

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
}
