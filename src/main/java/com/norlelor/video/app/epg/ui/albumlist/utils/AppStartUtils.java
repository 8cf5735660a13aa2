package com.norlelor.video.app.epg.ui.albumlist.utils;

import android.content.Context;

import com.norlelor.video.app.epg.home.utils.AppLauncherUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;

/** Starts a promoted app. */
public class AppStartUtils {

    /** Starts the installed app, else opens its download; false when neither can be done. */
    public static boolean startPromotionApp(Context context, PromotionAppInfo info) {
        if (info == null) {
            return false;
        }
        if (AppLauncherUtils.launchApp(context, info.getAppPckName())) {
            return true;
        }
        if (info.getAppDownloadUrl() == null) {
            return false;
        }
        AppLauncherUtils.startOuterApp(context, null, info.getAppDownloadUrl());
        return true;
    }
}
